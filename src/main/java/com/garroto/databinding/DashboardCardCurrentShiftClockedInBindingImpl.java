/*
 * Binds a CurrentShiftClockedInModule item to the clocked-in card and wires three click targets:
 * the card body, the break button and the clock-out button. setItem and setVariable record a dirty
 * bit and request a rebind. executeBindings attaches the listeners only on a full refresh, and
 * sets no view content from the item. Each click runs _internalCallbackOnClick, which reads mItem
 * at that moment and calls the item's shift tap, setBreakState or clockOut.
 */
package com.garroto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garroto.R;
import com.garroto.generated.callback.OnClickListener;

public class DashboardCardCurrentShiftClockedInBindingImpl extends DashboardCardCurrentShiftClockedInBinding implements com.garroto.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Six views are found by id rather than by binding slot. Each id maps to a slot from 4 to
        // 9 of the bindings array, matching the casts passed to the parent constructor: for
        // example, startSpacer is slot 4 and the clock-out-and-spacers Group is slot 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.startSpacer, 4);
        sViewsWithIds.put(R.id.endSpacer, 5);
        sViewsWithIds.put(R.id.module_current_shift_break_time, 6);
        sViewsWithIds.put(R.id.middleSpacer, 7);
        sViewsWithIds.put(R.id.module_current_shift_start_and_spacer, 8);
        sViewsWithIds.put(R.id.module_current_shift_clock_out_and_spacers, 9);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // listeners
    private final View.OnClickListener mCallback38;
    /**
     * Source ids: mCallback39 is 1 for the card body, mCallback38 is 2 for the break button and
     * mCallback40 is 3 for clock-out. Each is made once and reused.
     */
    private final View.OnClickListener mCallback40;
    private final View.OnClickListener mCallback39;

    public DashboardCardCurrentShiftClockedInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 slots: 0 is the card, 1 the inner layout, 2 the break button, 3 the
        // clock-out button, and 4 to 9 the id-mapped views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DashboardCardCurrentShiftClockedInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Only the views in slots 0 to 3 have their tags cleared; the id-mapped views in slots 4
        // to 9 are left as they are.
        this.moduleCurrentShiftBreak.setTag(null);
        this.moduleCurrentShiftClockOutBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback38 = new OnClickListener(this, 2);
        mCallback40 = new OnClickListener(this, 3);
        mCallback39 = new OnClickListener(this, 1);
        // Forces the first pass to attach all three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit, which is the only bit executeBindings acts on
                // here.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a bit from setItem or invalidateAll is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 3; other ids return false. A non-null value of the wrong type
        // fails at the cast with ClassCastException.
        if (3 == variableId) {
            setItem((com.garroto.ui.dashboard.lastadaptermodules.CurrentShiftClockedInModule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garroto.ui.dashboard.lastadaptermodules.CurrentShiftClockedInModule Item) {
        this.mItem = Item;
        synchronized(this) {
            // Marks 0x1. Since executeBindings acts only on 0x2, setting an item changes no view,
            // and clicks still see the new item because they read mItem.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so bits set during the pass stay for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garroto.ui.dashboard.lastadaptermodules.CurrentShiftClockedInModule item = mItem;

        // Listeners are set only on a full refresh. For example, after setItem alone dirtyFlags is
        // 0x1, and 0x1 & 0x2 is 0, so nothing is touched.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback39);
            this.moduleCurrentShiftBreak.setOnClickListener(mCallback38);
            this.moduleCurrentShiftClockOutBtn.setOnClickListener(mCallback40);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches on the listener's source id; an unknown id does nothing.
        switch(sourceId) {
            case 1: {
                // item.currentShiftClockedIn.shift != null
                boolean itemCurrentShiftClockedInShiftJavaLangObjectNull = false;
                // item.shiftItemTap
                kotlin.jvm.functions.Function1<java.lang.Integer, kotlin.Unit> itemShiftItemTap = null;
                // item
                com.garroto.ui.dashboard.lastadaptermodules.CurrentShiftClockedInModule item = mItem;
                // item.currentShiftClockedIn
                com.garroto.ui.dashboard.DashBoardListViewModels.ClockedInUIModel itemCurrentShiftClockedIn = null;
                // item.currentShiftClockedIn != null
                boolean itemCurrentShiftClockedInJavaLangObjectNull = false;
                // item.currentShiftClockedIn.shift
                com.garroto.ui.dashboard.GenericShiftDetailsUIModel itemCurrentShiftClockedInShift = null;



                // Calls shiftItemTap with the shift id only when the item, the tap function,
                // currentShiftClockedIn and its shift are all non-null. Otherwise the tap is
                // dropped.
                if ((item) != (null)) {
                    itemShiftItemTap = (item).getShiftItemTap();

                    if ((itemShiftItemTap) != (null)) {
                        // read item.currentShiftClockedIn
                        itemCurrentShiftClockedIn = item.getCurrentShiftClockedIn();
                        itemCurrentShiftClockedInJavaLangObjectNull = (itemCurrentShiftClockedIn) != (null);

                        if (itemCurrentShiftClockedInJavaLangObjectNull) {
                            // read item.currentShiftClockedIn.shift
                            itemCurrentShiftClockedInShift = itemCurrentShiftClockedIn.getShift();
                            itemCurrentShiftClockedInShiftJavaLangObjectNull = (itemCurrentShiftClockedInShift) != (null);

                            if (itemCurrentShiftClockedInShiftJavaLangObjectNull) {

                                itemShiftItemTap.invoke((itemCurrentShiftClockedInShift).getShiftId());
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                // item
                com.garroto.ui.dashboard.lastadaptermodules.CurrentShiftClockedInModule item = mItem;



                if ((item) != (null)) {


                    // Passes the break button to the item; with a null item the click is ignored.
                    item.setBreakState(moduleCurrentShiftBreak);
                }
                break;
            }
            case 3: {
                // item
                com.garroto.ui.dashboard.lastadaptermodules.CurrentShiftClockedInModule item = mItem;



                if ((item) != (null)) {


                    // Passes the clock-out button to the item's clockOut; with a null item the
                    // click is ignored.
                    item.clockOut(moduleCurrentShiftClockOutBtn);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
