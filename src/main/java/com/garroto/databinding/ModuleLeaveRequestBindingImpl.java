/*
 * Fills one leave-request card from a LeaveRequestItemModule and sends card taps to a
 * LeaveFragment. executeBindings reads the item's LeaveRequestItemUiModel for type text, date
 * title, type icon, comment icon and a LeaveStatusType. The status supplies a text resource and
 * two color resource ids. Those ids are resolved through ContextCompat against the root view's
 * context before the status text color and the card background are set. The frag value is used
 * only when the card is clicked, through the callback OnClickListener. Three dirty bits decide
 * what a pass rewrites, and only the full-invalidate pass that the constructor requests attaches
 * the click listener.
 */
package com.garroto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garroto.generated.callback.OnClickListener;

public class ModuleLeaveRequestBindingImpl extends ModuleLeaveRequestBinding implements com.garroto.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the circle image is found by id, in slot 6; the other views come from their binding
        // tags.
        sViewsWithIds.put(com.garroto.R.id.leave_request_item_circle, 6);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Single click callback with source id 1, built in the constructor and shared by every bind.
     */
    private final View.OnClickListener mCallback11;

    public ModuleLeaveRequestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 7-slot array: 0 is the card, 1 the type icon, 2 the comment icon, 3 the title, 4
        // the type, 5 the status and 6 the circle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ModuleLeaveRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.leaveRequestCommentIcon.setTag(null);
        this.leaveRequestItemStatus.setTag(null);
        this.leaveRequestItemTitle.setTag(null);
        this.leaveRequestItemType.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full invalidate, and it is the only bit that also reattaches the
                // click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 routes to setItem and id 1 to setFrag; other ids return false, and a value of the
        // wrong type fails the cast.
        if (3 == variableId) {
            setItem((com.garroto.ui.leave.leaverequests.LeaveRequestItemModule) variable);
        }
        else if (1 == variableId) {
            setFrag((com.garroto.ui.leave.LeaveFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garroto.ui.leave.leaverequests.LeaveRequestItemModule Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setFrag(@Nullable com.garroto.ui.leave.LeaveFragment Frag) {
        // Sets bit 0x2 and notifies property 1. executeBindings draws nothing from this bit, so
        // the new fragment takes effect on the next click.
        this.mFrag = Frag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garroto.ui.leave.leaverequests.LeaveRequestItemModule item = mItem;
        com.garroto.ui.leave.LeaveFragment frag = mFrag;
        com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels.LeaveRequestItemUiModel itemLeaveRequestUi = null;
        // Ints default to 0 and references to null; when item, its ui model or its status is null,
        // these defaults flow into the adapters and color lookups below.
        int leaveRequestUiStatusBackgroundDisplayColor = 0;
        int itemLeaveRequestUiStatusTxtDisplayColor = 0;
        int itemLeaveRequestUiTypeIcon = 0;
        com.garroto.ui.leave.LeaveStatusType itemLeaveRequestUiStatus = null;
        java.lang.Integer itemLeaveRequestUiLeaveCommentIcon = null;
        java.lang.String itemLeaveRequestUiDateTitle = null;
        int leaveRequestUiLeaveCommentIcon = 0;
        int colorStatusBackgroundColorData = 0;
        int colorStatusTxtColor = 0;
        int leaveRequestUiStatusGeDisplayText = 0;
        java.lang.String itemLeaveRequestUiType = null;

        // Mask 0x5 is the item bit or a full invalidate. Example: construction (0x4) plus setItem
        // (0x4|0x1 = 0x5) lets one pass read the model, set all views and attach the listener,
        // while a later setFrag alone (0x2) skips both blocks.
        if ((dirtyFlags & 0x5L) != 0) {
            if (item != null) {
                // read item.leaveRequestUi
                itemLeaveRequestUi = item.getLeaveRequestUi();
            }


            if (itemLeaveRequestUi != null) {
                // read item.leaveRequestUi.type
                itemLeaveRequestUiType = itemLeaveRequestUi.getType();
                // read item.leaveRequestUi.dateTitle
                itemLeaveRequestUiDateTitle = itemLeaveRequestUi.getDateTitle();
                // read item.leaveRequestUi.status
                itemLeaveRequestUiStatus = itemLeaveRequestUi.getStatus();
                // read item.leaveRequestUi.typeIcon
                itemLeaveRequestUiTypeIcon = itemLeaveRequestUi.getTypeIcon();
                // read item.leaveRequestUi.leaveCommentIcon
                itemLeaveRequestUiLeaveCommentIcon = itemLeaveRequestUi.getLeaveCommentIcon();
            }


            if (itemLeaveRequestUiStatus != null) {
                // read item.leaveRequestUi.status.backgroundDisplayColor
                leaveRequestUiStatusBackgroundDisplayColor = itemLeaveRequestUiStatus.getBackgroundDisplayColor();
                // read item.leaveRequestUi.status.txtDisplayColor
                itemLeaveRequestUiStatusTxtDisplayColor = itemLeaveRequestUiStatus.getTxtDisplayColor();
                // read item.leaveRequestUi.status.geDisplayText()
                leaveRequestUiStatusGeDisplayText = itemLeaveRequestUiStatus.geDisplayText();
            }


            // read safeUnbox(item.leaveRequestUi.leaveCommentIcon)
            leaveRequestUiLeaveCommentIcon = androidx.databinding.ViewDataBinding.safeUnbox(itemLeaveRequestUiLeaveCommentIcon);
            // read getColor(getRoot().getContext(), item.leaveRequestUi.status.backgroundDisplayColor)
            colorStatusBackgroundColorData = (ContextCompat.getColor(getRoot().getContext(), leaveRequestUiStatusBackgroundDisplayColor));
            // read getColor(getRoot().getContext(), item.leaveRequestUi.status.txtDisplayColor)
            colorStatusTxtColor = (ContextCompat.getColor(getRoot().getContext(), itemLeaveRequestUiStatusTxtDisplayColor));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.garroto.utils.BindingAdaptersKt.setImageResource(this.leaveRequestCommentIcon, leaveRequestUiLeaveCommentIcon);
            // setTextColor takes a resolved color int, not a resource id, which is why the status
            // colors go through ContextCompat.getColor first.
            this.leaveRequestItemStatus.setTextColor(colorStatusTxtColor);
            com.garroto.utils.BindingAdaptersKt.setTextFromResource(this.leaveRequestItemStatus, leaveRequestUiStatusGeDisplayText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leaveRequestItemTitle, itemLeaveRequestUiDateTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leaveRequestItemType, itemLeaveRequestUiType);
            // The whole card takes the resolved status background color.
            this.mboundView0.setCardBackgroundColor(colorStatusBackgroundColorData);
            com.garroto.utils.BindingAdaptersKt.setImageResource(this.mboundView1, itemLeaveRequestUiTypeIcon);
        }
        // Only a full invalidate sets the listener; changing item or frag never re-sets it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback11);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item
        com.garroto.ui.leave.leaverequests.LeaveRequestItemModule item = mItem;
        // frag
        com.garroto.ui.leave.LeaveFragment frag = mFrag;
        // frag != null
        boolean fragJavaLangObjectNull = false;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // frag and item are read when the click happens; if either is null, the tap is ignored.
        // sourceId is not checked because there is one callback.
        fragJavaLangObjectNull = (frag) != (null);
        itemJavaLangObjectNull = (item) != (null);
        if (fragJavaLangObjectNull) {
            if (itemJavaLangObjectNull) {


                // Gives the fragment the item's request ui model as read at click time, rather
                // than the value last drawn.
                frag.showLeaveRequestDetails(item.getLeaveRequestUi());
            }
        }
    }

    /**
     * No observable fields are registered, so this never reports a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): frag
        flag 2 (0x4L): null
        flag mapping end*/
}
