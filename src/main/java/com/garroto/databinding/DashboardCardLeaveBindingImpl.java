/*
 * Binds a leave card layout to a LeaveModule item and passes taps on the card body to the item's
 * callback. The public constructor resolves nine view slots through mapBindings. The private
 * constructor hands those slots to the parent class, clears their tags and calls invalidateAll, so
 * the first frame runs a full bind. setItem marks bit 0x1 and schedules a rebind. executeBindings
 * then snapshots and clears the flags under the instance lock, copies the title, comment icon,
 * type icon and type name into views, and attaches the click listener on the first pass only.
 */
package com.garroto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DashboardCardLeaveBindingImpl extends DashboardCardLeaveBinding implements com.garroto.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bindings go into slots 6 to 8 of the slot array. The private
        // constructor casts each slot by index, so an index here must match its cast there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garroto.R.id.dashboard_leave_header, 6);
        sViewsWithIds.put(com.garroto.R.id.dashboard_leave_divider, 7);
        sViewsWithIds.put(com.garroto.R.id.dashboard_leave_type_icon_background, 8);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    // dirty flags: 0x1L item changed, 0x2L initial bind
    private long mDirtyFlags = -1;
    public DashboardCardLeaveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 9 must cover the highest index used, which is 8 in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DashboardCardLeaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that inflation left on the bound views; setRootTag then records this
        // binding on the root view so ViewDataBinding can look it up from there.
        this.leaveCommentIcon.setTag(null);
        this.leaveItemTitle.setTag(null);
        this.leaveTypeIcon.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.garroto.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so a pending 0x1 is replaced. Nothing is lost, because
                // executeBindings refreshes the view values under mask 0x3 for either bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after each setItem or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the "item" variable
        if (3 == variableId) {
            setItem((com.garroto.ui.dashboard.lastadaptermodules.LeaveModule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garroto.ui.dashboard.lastadaptermodules.LeaveModule Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 3 are notified at once; the rebind itself runs later, not inside
        // this call.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes a local field count of 0),
        // so no field change ever needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock means a setItem that arrives during a bind sets 0x1
        // again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemLeaveTitle = null;
        com.garroto.ui.dashboard.lastadaptermodules.LeaveModule item = mItem;
        java.lang.Integer itemLeaveCommentResource = null;
        com.garroto.ui.dashboard.DashBoardListViewModels.LeaveItemUIModel itemLeave = null;
        int itemLeaveCommentResourceUnbox = 0;
        com.garroto.utils.LeaveTypeInfo itemLeaveLeaveTypeInfo = null;
        java.lang.String itemLeaveLeaveTypeInfoLeaveName = null;
        int itemLeaveLeaveTypeInfoIconResource = 0;

        // Runs when either the item changed or this is the first bind. Example: after construction
        // the flags are 0x2, and setItem makes them 0x3, so this block and the listener block both
        // run. A later setItem gives 0x1, so the views refresh but the listener is not set again.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each read is guarded, so a null item or null leave leaves the title and name
                // null and both resource ints 0, and the views are still updated with those
                // values.
                if (item != null) {
                    // read item.leave
                    itemLeave = item.getLeave();
                }


                if (itemLeave != null) {
                    // read item.leave.title
                    itemLeaveTitle = itemLeave.getTitle();
                    // read item.leave.commentResource
                    itemLeaveCommentResource = itemLeave.getCommentResource();
                    // read item.leave.leaveTypeInfo
                    itemLeaveLeaveTypeInfo = itemLeave.getLeaveTypeInfo();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(item.leave.commentResource)
                itemLeaveCommentResourceUnbox = androidx.databinding.ViewDataBinding.safeUnbox(itemLeaveCommentResource);
            if (itemLeaveLeaveTypeInfo != null) {
                // read item.leave.leaveTypeInfo.iconResource
                itemLeaveLeaveTypeInfoIconResource = itemLeaveLeaveTypeInfo.getIconResource();
                // read item.leave.leaveTypeInfo.leaveName
                itemLeaveLeaveTypeInfoLeaveName = itemLeaveLeaveTypeInfo.getLeaveName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.garroto.utils.BindingAdaptersKt.setImageResource(this.leaveCommentIcon, itemLeaveCommentResourceUnbox);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leaveItemTitle, itemLeaveTitle);
            com.garroto.utils.BindingAdaptersKt.setImageResource(this.leaveTypeIcon, itemLeaveLeaveTypeInfoIconResource);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, itemLeaveLeaveTypeInfoLeaveName);
        }
        // The listener object never changes, so it is attached once, on the initial bind.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // mItem is read at click time, so a tap always goes to the most recently set item.
        com.garroto.ui.dashboard.lastadaptermodules.LeaveModule item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.leaveItemTap != null
        boolean itemLeaveItemTapJavaLangObjectNull = false;
        // item.leave != null
        boolean itemLeaveJavaLangObjectNull = false;
        // item.leaveItemTap
        kotlin.jvm.functions.Function1<java.lang.Integer, kotlin.Unit> itemLeaveItemTap = null;
        // item.leave
        com.garroto.ui.dashboard.DashBoardListViewModels.LeaveItemUIModel itemLeave = null;
        // item.leave.id
        java.lang.Integer itemLeaveId = null;



        // The tap callback gets the leave id only when the item, leaveItemTap and leave are all
        // non-null; otherwise the click is dropped. The id is passed as an Integer and may itself
        // be null.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {

            // read item.leaveItemTap
            itemLeaveItemTap = item.getLeaveItemTap();
            itemLeaveItemTapJavaLangObjectNull = (itemLeaveItemTap) != (null);
            if (itemLeaveItemTapJavaLangObjectNull) {

                // read item.leave
                itemLeave = item.getLeave();
                itemLeaveJavaLangObjectNull = (itemLeave) != (null);
                if (itemLeaveJavaLangObjectNull) {

                    // read item.leave.id
                    itemLeaveId = itemLeave.getId();


                    itemLeaveItemTap.invoke(itemLeaveId);
                }
            }
        }
    }
}
