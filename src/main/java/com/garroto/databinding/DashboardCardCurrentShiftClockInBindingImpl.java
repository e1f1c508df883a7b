/*
 * Binds a CurrentShiftClockInModule item to a dashboard card with a clickable body and two
 * buttons. Callers hand over the item through setItem or setVariable, which set a dirty bit and
 * request a rebind. executeBindings then takes a snapshot of the bits and reads
 * item.currentShiftClockIn to set each button's visibility; on a full refresh it also attaches
 * three click listeners. Every click goes through _internalCallbackOnClick, which reads mItem at
 * click time and calls the item's shift tap, clock-in or clock-in-without-shift handler.
 * mDirtyFlags is the shared state, and each method that reads or writes it here synchronizes on
 * this binding.
 */
package com.garroto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garroto.generated.callback.OnClickListener;

public class DashboardCardCurrentShiftClockInBindingImpl extends DashboardCardCurrentShiftClockInBinding implements com.garroto.generated.callback.OnClickListener.Listener {

    /**
     * Both are null because this layout has no included layouts and no extra views looked up by
     * id, so the bindings array holds only the card, its inner layout and the two buttons.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // listeners
    private final View.OnClickListener mCallback33;
    /**
     * These listeners are built once in the constructor and reused on every full rebind. Each one
     * carries the source id that picks its case in _internalCallbackOnClick: mCallback33 is 1 for
     * the card body, mCallback34 is 2 for clock-in and mCallback35 is 3 for clock-in without a
     * shift.
     */
    private final View.OnClickListener mCallback35;
    private final View.OnClickListener mCallback34;

    public DashboardCardCurrentShiftClockInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 4-slot array: slot 0 is the card, slot 1 the
        // inner ConstraintLayout, and slots 2 and 3 the two buttons passed to the parent
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DashboardCardCurrentShiftClockInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clears the tag each bound view carried once it has been mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.moduleClockInWithoutShiftButton.setTag(null);
        this.moduleCurrentShiftClockin.setTag(null);
        // Links the root view to this binding so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback33 = new OnClickListener(this, 1);
        mCallback35 = new OnClickListener(this, 3);
        mCallback34 = new OnClickListener(this, 2);
        // Marks everything dirty, so the first executeBindings attaches the listeners and sets
        // visibility even before any item is set. With no item, both buttons get false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x2 is the full-refresh bit, and because
                // executeBindings tests item-dependent work with mask 0x3, this one bit also
                // recomputes visibility: 0x2 & 0x3 = 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether 0x1 from setItem or 0x2 from invalidateAll, means
            // executeBindings has not yet used it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3, the item, is accepted; any other id returns false and leaves the
        // binding alone. A non-null value of the wrong type throws ClassCastException at the cast,
        // while null goes through to setItem.
        if (3 == variableId) {
            setItem((com.garroto.ui.dashboard.lastadaptermodules.CurrentShiftClockInModule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garroto.ui.dashboard.lastadaptermodules.CurrentShiftClockInModule Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORs in 0x1 so a pending full refresh is kept. Alone, 0x1 passes the 0x3 test for
            // visibility but fails the 0x2 test, so the listeners are not reattached.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 3 before scheduling the rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the constructor registers zero observable fields, so no field change can
        // dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock so that bits set by setItem or
            // invalidateAll during this pass survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mItem is read once into a local, so the whole pass works on one item reference.
        com.garroto.ui.dashboard.lastadaptermodules.CurrentShiftClockInModule item = mItem;
        boolean itemCurrentShiftClockInAccountHasAttendance = false;
        com.garroto.ui.dashboard.DashBoardListViewModels.ShiftClockingUIModel itemCurrentShiftClockIn = null;
        boolean boolConvertItemCurrentShiftClockInShowClockInWithOutShiftToBooleanVisibilityGone = false;

        // Runs for either bit. Both flags stay false when the item or its currentShiftClockIn is
        // null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.currentShiftClockIn
                    itemCurrentShiftClockIn = item.getCurrentShiftClockIn();
                }


                if (itemCurrentShiftClockIn != null) {
                    // read item.currentShiftClockIn.accountHasAttendance
                    itemCurrentShiftClockInAccountHasAttendance = itemCurrentShiftClockIn.getAccountHasAttendance();
                    // read item.currentShiftClockIn.showClockInWithOutShift
                    boolConvertItemCurrentShiftClockInShowClockInWithOutShiftToBooleanVisibilityGone = itemCurrentShiftClockIn.getShowClockInWithOutShift();
                }
                else {

                    boolConvertItemCurrentShiftClockInShowClockInWithOutShiftToBooleanVisibilityGone = false;
                }
        }
        // Listeners are attached only on a full refresh. They read mItem when clicked, so a later
        // setItem needs no reattachment.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback33);
            this.moduleClockInWithoutShiftButton.setOnClickListener(mCallback35);
            this.moduleCurrentShiftClockin.setOnClickListener(mCallback34);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The without-shift button follows showClockInWithOutShift and the clock-in button
            // follows accountHasAttendance, each through setVisibilityView.
            com.garroto.utils.BindingAdaptersKt.setVisibilityView(this.moduleClockInWithoutShiftButton, boolConvertItemCurrentShiftClockInShowClockInWithOutShiftToBooleanVisibilityGone);
            com.garroto.utils.BindingAdaptersKt.setVisibilityView(this.moduleCurrentShiftClockin, itemCurrentShiftClockInAccountHasAttendance);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id the listener was built with: 1 is the card body, 2 the clock-in
        // button and 3 the clock-in-without-shift button.
        switch(sourceId) {
            case 1: {
                // item.currentShiftClockIn.shift != null
                boolean itemCurrentShiftClockInShiftJavaLangObjectNull = false;
                // item.shiftItemTap
                kotlin.jvm.functions.Function1<java.lang.Integer, kotlin.Unit> itemShiftItemTap = null;
                // item
                com.garroto.ui.dashboard.lastadaptermodules.CurrentShiftClockInModule item = mItem;
                // item.currentShiftClockIn != null
                boolean itemCurrentShiftClockInJavaLangObjectNull = false;
                // item.currentShiftClockIn
                com.garroto.ui.dashboard.DashBoardListViewModels.ShiftClockingUIModel itemCurrentShiftClockIn = null;
                // item.currentShiftClockIn.shift
                com.garroto.ui.dashboard.GenericShiftDetailsUIModel itemCurrentShiftClockInShift = null;



                // The tap is forwarded only when the item, its shiftItemTap function,
                // currentShiftClockIn and its shift are all non-null. Any null along that chain
                // makes the click do nothing.
                if ((item) != (null)) {
                    itemShiftItemTap = (item).getShiftItemTap();

                    if ((itemShiftItemTap) != (null)) {
                        // read item.currentShiftClockIn
                        itemCurrentShiftClockIn = item.getCurrentShiftClockIn();
                        itemCurrentShiftClockInJavaLangObjectNull = (itemCurrentShiftClockIn) != (null);

                        if (itemCurrentShiftClockInJavaLangObjectNull) {
                            // read item.currentShiftClockIn.shift
                            itemCurrentShiftClockInShift = itemCurrentShiftClockIn.getShift();
                            itemCurrentShiftClockInShiftJavaLangObjectNull = (itemCurrentShiftClockInShift) != (null);

                            if (itemCurrentShiftClockInShiftJavaLangObjectNull) {

                                // Passes the shift's id to the tap function.
                                itemShiftItemTap.invoke((itemCurrentShiftClockInShift).getShiftId());
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                // item
                com.garroto.ui.dashboard.lastadaptermodules.CurrentShiftClockInModule item = mItem;



                if ((item) != (null)) {


                    // Hands the clicked button and CLOCK_IN to the item; with a null item the
                    // click is ignored.
                    item.setClockedState(moduleCurrentShiftClockin, com.garroto.ui.dashboard.newclockin.ClockingType.CLOCK_IN);
                }
                break;
            }
            case 3: {
                // item
                com.garroto.ui.dashboard.lastadaptermodules.CurrentShiftClockInModule item = mItem;



                if ((item) != (null)) {


                    // Same path without a clocking type, for the clock-in-without-shift button.
                    item.setClockedState(moduleClockInWithoutShiftButton);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
