/*
 * Binds a rota leave row that has no variables or expressions, so it only finds the card, images
 * and text views and hands them to the base class. The constructor maps the views, tags the root
 * and schedules a first pass, and executeBindings then only clears the dirty flag. Every method
 * here reads or writes that flag inside synchronized(this).
 */
package com.garroto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;

public class ModuleMyRotasItemChildLeaveBindingImpl extends ModuleMyRotasItemChildLeaveBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root FrameLayout, found by its layout tag. Slots 1 to 7 come from these
        // ids, in layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.my_rota_leave_card, 1);
        sViewsWithIds.put(R.id.my_rota_leave_img, 2);
        sViewsWithIds.put(R.id.my_rota_leave_img_icon, 3);
        sViewsWithIds.put(R.id.my_rotas_item_child_leave_heading, 4);
        sViewsWithIds.put(R.id.my_rota_notes_single, 5);
        sViewsWithIds.put(R.id.my_rota_notes_double, 6);
        sViewsWithIds.put(R.id.my_rotas_item_child_leave_dates_and_duration, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ModuleMyRotasItemChildLeaveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 sizes the array: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ModuleMyRotasItemChildLeaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not the slot order, so slot
        // 6 goes before 5 and 7 goes before 4. The 0 means no fields are observed.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag is cleared once it is mapped, and setRootTag then makes the root
        // point at this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. Setting it here replaces the initial all-ones value, and
                // hasPendingBindings stays true until the first executeBindings.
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
        // The layout declares no variables, so there is nothing to store.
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
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
