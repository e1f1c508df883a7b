/*
 * Concrete card binding: the constructor maps fourteen slots from the card's tree, passes thirteen
 * to the parent in its field order and keeps slot 0 as the root, then schedules a rebind. setItem,
 * reached directly or through setVariable with id 3, records the item, sets dirty bit 0x1 and
 * schedules another rebind; executeBindings only clears the flags.
 */
package com.garroto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;

/**
 * The item variable is stored for AllRotasItemModule's onBind, which sets every view itself; the
 * layout binds no expressions.
 */
public class ModuleAllRotasEmployeeBindingImpl extends ModuleAllRotasEmployeeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the card at the root, found by its layout tag. Slots 1 to 13 come from these
        // ids, in layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dashboard_shift_info_color_bar, 1);
        sViewsWithIds.put(R.id.all_rotas_employee_image_bg, 2);
        sViewsWithIds.put(R.id.all_rotas_employee_circle_initials, 3);
        sViewsWithIds.put(R.id.all_rotas_employee_image, 4);
        sViewsWithIds.put(R.id.all_rotas_employee_name, 5);
        sViewsWithIds.put(R.id.all_rotas_you, 6);
        sViewsWithIds.put(R.id.all_rotas_shift_time, 7);
        sViewsWithIds.put(R.id.all_rotas_coffee_image, 8);
        sViewsWithIds.put(R.id.all_rotas_break_time, 9);
        sViewsWithIds.put(R.id.all_rotas_note_image, 10);
        sViewsWithIds.put(R.id.all_rotas_swap_item_icon, 11);
        sViewsWithIds.put(R.id.all_rotas_employee_title, 12);
        sViewsWithIds.put(R.id.all_rotas_employee_location, 13);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;

    public ModuleAllRotasEmployeeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots, the root plus one per id in the table, so the count must grow with the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ModuleAllRotasEmployeeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the parent in its field order, for example bindings[9], the break time,
        // comes first and bindings[1], the color bar, last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        // The root's layout tag has served mapBindings and is cleared; setRootTag then stores this
        // binding on the card.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true; the pass itself reads no bits.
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
        // 3 is BR.item; any other id returns false, so the caller knows this layout lacks that
        // variable.
        if (3 == variableId) {
            // A value that is not an AllRotasItemModule fails this cast with a ClassCastException.
            setItem((com.garroto.ui.rotas.allrotas.AllRotasItemModule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garroto.ui.rotas.allrotas.AllRotasItemModule Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Callbacks on this binding hear that property 3 changed, though no view here depends on
        // it.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and cleared under the lock like the other bindings, but the copy goes unused since
        // no view is bound to the item.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
