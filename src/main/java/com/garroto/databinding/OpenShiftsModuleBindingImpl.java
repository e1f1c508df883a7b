/*
 * Binds the open_shifts_module layout. It walks the inflated tree once and hands the views, by
 * slot, to the parent constructor. It keeps the usual dirty-flag bookkeeping, but since the layout
 * has no expressions, executeBindings only clears the flags and never touches a view.
 */
package com.garroto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garroto.R;

public class OpenShiftsModuleBindingImpl extends OpenShiftsModuleBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 through 9 are found by view id. Slot 0, the root FrameLayout, is found by its
        // tag and is therefore not listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.open_shifts_module_card, 1);
        sViewsWithIds.put(R.id.open_shift_module_role_indicator, 2);
        sViewsWithIds.put(R.id.open_shift_module_times_text, 3);
        sViewsWithIds.put(R.id.open_shift_module_break_icon, 4);
        sViewsWithIds.put(R.id.open_shift_module_break_text, 5);
        sViewsWithIds.put(R.id.open_shift_module_note_icon, 6);
        sViewsWithIds.put(R.id.open_shift_module_break_group, 7);
        sViewsWithIds.put(R.id.open_shift_module_role_text, 8);
        sViewsWithIds.put(R.id.open_shift_module_location_text, 9);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public OpenShiftsModuleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size, covering slots 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private OpenShiftsModuleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order. For example, the break
        // group comes from slot 7 and the outer card comes from slot 1.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that was used to find the root while mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules one executeBindings, which only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing here ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, a pass consists only of clearing the flags under the lock.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
