/*
 * Fills one leave-list card from a LeaveItemModule and forwards card taps to a LeaveFragment.
 * executeBindings reads the item's LeaveListItemUiModel for a date title, a comment icon and a
 * LeaveTypeInfo that supplies the type name and icon. It writes these into two text views and two
 * image views. The fragment is never drawn; it is read only when the card is clicked, through the
 * OnClickListener callback that calls _internalCallbackOnClick. Three dirty bits track changes,
 * and only the full-invalidate pass, which the constructor requests, attaches the click listener.
 */
package com.garroto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ModuleLeaveItemBindingImpl extends ModuleLeaveItemBinding implements com.garroto.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the circle image is located by id, in slot 5; slots 1 to 4 are found through their
        // binding tags.
        sViewsWithIds.put(com.garroto.R.id.leave_item_circle, 5);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Created once in the constructor with source id 1 and reused on every bind.
     */
    private final View.OnClickListener mCallback14;

    public ModuleLeaveItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 6-slot array: 0 is the card, 1 the type icon, 2 the comment icon, 3
        // the title, 4 the type name and 5 the circle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ModuleLeaveItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.leaveCommentIcon.setTag(null);
        this.leaveItemTitle.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new com.garroto.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 (flag 2) asks for every view and the click listener to be rewritten.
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
        // Id 3 routes to setItem and id 2 to setFragment; any other id returns false.
        if (3 == variableId) {
            setItem((com.garroto.ui.leave.myleave.myleavelastadaptermodules.LeaveItemModule) variable);
        }
        else if (2 == variableId) {
            setFragment((com.garroto.ui.leave.LeaveFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garroto.ui.leave.myleave.myleavelastadaptermodules.LeaveItemModule Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable com.garroto.ui.leave.LeaveFragment Fragment) {
        // Sets bit 0x2 and notifies property 2. No view reads the fragment, so this bit alone
        // redraws nothing, and the click handler sees the new value at once.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garroto.ui.leave.myleave.myleavelastadaptermodules.LeaveItemModule item = mItem;
        int itemLeaveContentViewTypeInfoIconResource = 0;
        java.lang.String itemLeaveContentViewDateTitle = null;
        com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels.LeaveListItemUiModel itemLeaveContentView = null;
        com.garroto.utils.LeaveTypeInfo itemLeaveContentViewTypeInfo = null;

        com.garroto.ui.leave.LeaveFragment fragment = mFragment;
        java.lang.String itemLeaveContentViewTypeInfoLeaveName = null;
        java.lang.Integer itemLeaveContentViewLeaveCommentIcon = null;

        // Mask 0x5 is the item bit or a full invalidate, leaving out the fragment's 0x2. Example:
        // setFragment alone leaves 0x2, and 0x2 & 0x5 = 0, so the views keep their content.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.leaveContentView
                    itemLeaveContentView = item.getLeaveContentView();
                }


                if (itemLeaveContentView != null) {
                    // read item.leaveContentView.leaveCommentIcon
                    itemLeaveContentViewLeaveCommentIcon = itemLeaveContentView.getLeaveCommentIcon();
                    // read item.leaveContentView.dateTitle
                    itemLeaveContentViewDateTitle = itemLeaveContentView.getDateTitle();
                    // read item.leaveContentView.typeInfo
                    itemLeaveContentViewTypeInfo = itemLeaveContentView.getTypeInfo();
                }


                // read safeUnbox(item.leaveContentView.leaveCommentIcon)
                itemLeaveContentViewLeaveCommentIcon = androidx.databinding.ViewDataBinding.safeUnbox(itemLeaveContentViewLeaveCommentIcon);

                if (itemLeaveContentViewTypeInfo != null) {
                    // read item.leaveContentView.typeInfo.leaveName
                    itemLeaveContentViewTypeInfoLeaveName = itemLeaveContentViewTypeInfo.getLeaveName();
                    // read item.leaveContentView.typeInfo.iconResource
                    itemLeaveContentViewTypeInfoIconResource = itemLeaveContentViewTypeInfo.getIconResource();
                }
        }
        // When item, its content view or typeInfo is null, the defaults are written: null text,
        // and 0 for both image ids, since safeUnbox maps a null comment icon to 0.
        if ((dirtyFlags & 0x5L) != 0) {

            com.garroto.utils.BindingAdaptersKt.setImageResource(this.leaveCommentIcon, itemLeaveContentViewLeaveCommentIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leaveItemTitle, itemLeaveContentViewDateTitle);
            com.garroto.utils.BindingAdaptersKt.setImageResource(this.mboundView1, itemLeaveContentViewTypeInfoIconResource);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, itemLeaveContentViewTypeInfoLeaveName);
        }
        // The listener is set only on a full invalidate, so later item or fragment changes never
        // re-set it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback14);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item
        com.garroto.ui.leave.myleave.myleavelastadaptermodules.LeaveItemModule item = mItem;
        // fragment
        com.garroto.ui.leave.LeaveFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // Both values are read at click time, not at bind time; if either the fragment or the item
        // is null, the click does nothing. sourceId is not checked because this binding has one
        // callback.
        fragmentJavaLangObjectNull = (fragment) != (null);
        itemJavaLangObjectNull = (item) != (null);
        if (fragmentJavaLangObjectNull) {
            if (itemJavaLangObjectNull) {


                // Passes the item's content view as read now, which can differ from what was last
                // drawn if the item changed before a rebind ran.
                fragment.showLeaveDetails(item.getLeaveContentView());
            }
        }
    }

    /**
     * No observable fields are registered, so this always reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
        flag mapping end*/
}
