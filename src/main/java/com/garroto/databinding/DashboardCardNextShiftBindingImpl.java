/*
 * Binds the next-shift card to a NextShiftModule and turns two taps into calls on the item. A tap
 * on the card body passes the shift id to the item's shift callback, and a tap on the
 * clock-in-without-shift button calls the item's setClockedState. Binding only sets the listeners,
 * once, on the first pass. setItem still marks a change and schedules a rebind, but no view
 * content depends on the item. Both click paths read mItem when the tap happens, so they act on
 * the latest item.
 */
package com.garroto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DashboardCardNextShiftBindingImpl extends DashboardCardNextShiftBinding implements com.garroto.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 3 holds a button that is reached by id only. Slots 0 to 2 are the card, its inner
        // layout and the button that gets a listener, and they must match the casts in the private
        // constructor.
        sViewsWithIds.put(com.garroto.R.id.module_next_shift_clock_in_after_btn, 3);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    // dirty flags: 0x1L item changed, 0x2L initial bind
    private long mDirtyFlags = -1;
    public DashboardCardNextShiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DashboardCardNextShiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Only the views that get bindings have their inflate-time tags cleared; the button in
        // slot 3 keeps its tag.
        this.moduleNextShiftClockInWithOutShift.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.garroto.generated.callback.OnClickListener(this, 2);
        mCallback6 = new com.garroto.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending 0x1, which does no harm because executeBindings here checks
                // only 0x2.
                mDirtyFlags = 0x2L;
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
        // 3 is the id of the "item" variable
        if (3 == variableId) {
            setItem((com.garroto.ui.dashboard.lastadaptermodules.NextShiftModule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garroto.ui.dashboard.lastadaptermodules.NextShiftModule Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers hear about property 3 now; the bind itself runs later.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears under the lock, so a concurrent setItem sets the flags again and
        // causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garroto.ui.dashboard.lastadaptermodules.NextShiftModule item = mItem;

        // Only the initial-bind bit matters here. After construction the flags are 0x2 and both
        // listeners are attached. A later setItem leaves only 0x1, so this block is skipped, which
        // works because both callbacks read mItem themselves.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback6);
            this.moduleNextShiftClockInWithOutShift.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each callback got in the constructor: 1 for the card body and 2
        // for the without-shift button.
        int item = sourceId;
        switch(item) {
            case 1: {

                com.garroto.ui.dashboard.lastadaptermodules.NextShiftModule item1 = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;
                // item.dashBoardListViews != null
                boolean itemDashBoardListViewsJavaLangObjectNull = false;
                // item.shiftItemTap != null
                boolean itemShiftItemTapJavaLangObjectNull = false;
                // item.dashBoardListViews.shift != null
                boolean itemDashBoardListViewsShiftJavaLangObjectNull = false;
                // item.shiftItemTap
                kotlin.jvm.functions.Function1<java.lang.Integer, kotlin.Unit> itemShiftItemTap = null;
                // item.dashBoardListViews
                com.garroto.ui.dashboard.DashBoardListViewModels.NextShiftUIModel itemDashBoardListViews = null;
                // item.dashBoardListViews.shift
                com.garroto.ui.dashboard.GenericShiftDetailsUIModel itemDashBoardListViewsShift = null;
                // item.dashBoardListViews.shift.shiftId
                java.lang.Integer itemDashBoardListViewsShiftShiftId = null;



                // The shift callback runs only when the item, shiftItemTap, dashBoardListViews and
                // its shift are all non-null; any null drops the tap. shiftId may still be null
                // when it is passed.
                itemJavaLangObjectNull = (item1) != (null);
                if (itemJavaLangObjectNull) {

                    // read item.shiftItemTap
                    itemShiftItemTap = item1.getShiftItemTap();
                    itemShiftItemTapJavaLangObjectNull = (itemShiftItemTap) != (null);
                    if (itemShiftItemTapJavaLangObjectNull) {

                        // read item.dashBoardListViews
                        itemDashBoardListViews = item1.getDashBoardListViews();
                        itemDashBoardListViewsJavaLangObjectNull = (itemDashBoardListViews) != (null);
                        if (itemDashBoardListViewsJavaLangObjectNull) {

                            // read item.dashBoardListViews.shift
                            itemDashBoardListViewsShift = itemDashBoardListViews.getShift();
                            itemDashBoardListViewsShiftJavaLangObjectNull = (itemDashBoardListViewsShift) != (null);
                            if (itemDashBoardListViewsShiftJavaLangObjectNull) {

                                // read item.dashBoardListViews.shift.shiftId
                                itemDashBoardListViewsShiftShiftId = itemDashBoardListViewsShift.getShiftId();


                                itemShiftItemTap.invoke(itemDashBoardListViewsShiftShiftId);
                            }
                        }
                    }
                }
                break;
            }
            case 2: {

                com.garroto.ui.dashboard.lastadaptermodules.NextShiftModule item2 = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                // Unlike case 1, only the item has to be non-null here.
                itemJavaLangObjectNull = (item2) != (null);

                if (itemJavaLangObjectNull) {

                    item2.setClockedState();
                }
                break;
            }
        }
    }
}
