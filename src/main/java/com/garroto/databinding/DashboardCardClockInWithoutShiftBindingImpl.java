/*
 * Implements the clock-in-without-shift card binding. Its only dynamic behaviour is the button's
 * click. The constructor maps a 5-slot array, stores the card root, creates one listener and calls
 * invalidateAll. mDirtyFlags uses 0x1 for item and 0x2 for full invalidation. executeBindings
 * attaches the listener only when 0x2 is set, so setting item alone changes no view. A click reads
 * the current item and passes the button to item.setClockedState.
 */
package com.garroto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;

public class DashboardCardClockInWithoutShiftBindingImpl extends DashboardCardClockInWithoutShiftBinding implements com.garroto.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2, 3 and 4 (header, divider, second header) are found by id. They match the
        // constructor's casts of bindings[2], [3] and [4].
        sViewsWithIds.put(R.id.dashboard_clock_in_without_shift_header, 2);
        sViewsWithIds.put(R.id.dashboard_clock_in_without_shift_divider, 3);
        sViewsWithIds.put(R.id.dashboard_clock_in_without_shift_second_header, 4);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    // listeners
    private final View.OnClickListener mCallback13;

    public DashboardCardClockInWithoutShiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, slots 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DashboardCardClockInWithoutShiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must follow the parent constructor: slot 1 is the button, 3 the divider,
        // 2 the header, 4 the second header. Zero local fields matches onFieldChange returning
        // false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Only the button and the card root have their tags cleared. The views found by id keep
        // theirs.
        this.dashboardClockInWithoutShiftBtn.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.garroto.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns only the full bit 0x2, which is exactly what executeBindings needs to
                // attach the listener.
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
        // Only id 3, the item, is accepted. Every other id returns false.
        if (3 == variableId) {
            setItem((com.garroto.ui.dashboard.lastadaptermodules.ClockInWithoutShiftModule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * ORs 0x1 into the pending bits, notifies property 3 and schedules a rebind. The new item is
     * picked up at the next click.
     */
    public void setItem(@Nullable com.garroto.ui.dashboard.lastadaptermodules.ClockInWithoutShiftModule Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a setItem during this pass schedules
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garroto.ui.dashboard.lastadaptermodules.ClockInWithoutShiftModule item = mItem;

        // Runs only on a full pass, after construction or invalidateAll. For example, dirtyFlags
        // 0x1 from setItem alone attaches nothing.
        if ((dirtyFlags & 0x2L) != 0) {

            this.dashboardClockInWithoutShiftBtn.setOnClickListener(mCallback13);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.garroto.ui.dashboard.lastadaptermodules.ClockInWithoutShiftModule item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {




            item.setClockedState(dashboardClockInWithoutShiftBtn);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
