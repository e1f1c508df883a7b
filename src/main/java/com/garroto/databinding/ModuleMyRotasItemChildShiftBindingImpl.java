/*
 * Builds the concrete binding for the shift row by finding its views through mapBindings and
 * passing them to the parent constructor. The row binds no data, so a rebind pass only clears the
 * dirty flag and never touches a view. mDirtyFlags tracks whether a pass is pending. It starts
 * with every bit set, and invalidateAll then narrows it to 0x1 and requests a rebind.
 * hasPendingBindings reports true until executeBindings sets the flag to zero. All reads and
 * writes of the flag happen under the instance lock.
 */
package com.garroto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;

public class ModuleMyRotasItemChildShiftBindingImpl extends ModuleMyRotasItemChildShiftBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root, so the ten ids take slots 1 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.my_rota_shift_card, 1);
        sViewsWithIds.put(R.id.my_rota_employee_color_bar, 2);
        sViewsWithIds.put(R.id.my_rota_shift_time, 3);
        sViewsWithIds.put(R.id.my_rota_coffee_image, 4);
        sViewsWithIds.put(R.id.my_rota_break_time, 5);
        sViewsWithIds.put(R.id.my_rota_note_image, 6);
        sViewsWithIds.put(R.id.my_rota_shift_swap, 7);
        sViewsWithIds.put(R.id.my_rota_shift_not_available, 8);
        sViewsWithIds.put(R.id.my_rota_employee_title, 9);
        sViewsWithIds.put(R.id.my_rota_employee_location, 10);
    }

    public ModuleMyRotasItemChildShiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count is 11 because the root takes one slot and the ten ids in sViewsWithIds take
        // the rest. That matches the highest index, 10, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ModuleMyRotasItemChildShiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the plain tag on the root, which is slot 0, now that mapBindings has finished
        // reading it. setRootTag then records this binding on the root, so the binding can be
        // found again from the view.
        this.myRotaShiftItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this class defines. Any non-zero value makes
                // hasPendingBindings return true until the next pass runs.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on a variable, so the only work is to clear the flag, which ends the
            // pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
