/*
 * Shows a pro-rate explanation on a card by passing the string resource id in
 * item.uiModel.proRatedInfo to setTextFromResource. setItem and invalidateAll set dirty bits 0x1
 * and 0x2 and schedule a rebind. executeBindings swaps the bits to zero under the instance lock
 * and, if either was set, walks from item to uiModel with null checks before calling the adapter.
 * The item is not observed, so changes inside it appear only after another setItem or
 * invalidateAll.
 */
package com.garroto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MyLeaveCardProRateBindingImpl extends MyLeaveCardProRateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;

    public MyLeaveCardProRateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the card, slot 1 the text; both are found by their tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MyLeaveCardProRateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Layout tags are cleared once the views are mapped, and setRootTag then ties the root to
        // this binding.
        this.mboundView0.setTag(null);
        this.myLeaveCardProRateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 3 is taken. Any other id returns false without touching state.
        if (3 == variableId) {
            setItem((com.garroto.ui.leave.myleave.myleavelastadaptermodules.ProRateModule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garroto.ui.leave.myleave.myleavelastadaptermodules.ProRateModule Item) {
        // Storing null is allowed, and the next pass then passes resource 0.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding under the same id that setVariable accepts for item.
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
        synchronized(this) {
            // Flags are read and cleared together, so a setItem during this pass sets a fresh bit
            // and schedules another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garroto.ui.leave.myleave.myleavelastadaptermodules.ProRateModule item = mItem;
        com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels.LeaveListItemProRateUiModel itemUiModel = null;
        int itemUiModelProRatedInfo = 0;

        // With no item the resource stays 0, and setTextFromResource then keeps the text.
        if ((dirtyFlags & 0x3L) != 0) {



                // Both hops are guarded, so a missing uiModel also leaves itemUiModelProRatedInfo
                // at 0. For example, an item that is set but has a null uiModel still yields 0.
                if (item != null) {
                    // read item.uiModel
                    itemUiModel = item.getUiModel();
                }


                if (itemUiModel != null) {
                    // read item.uiModel.proRatedInfo
                    itemUiModelProRatedInfo = itemUiModel.getProRatedInfo();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.garroto.utils.BindingAdaptersKt.setTextFromResource(this.myLeaveCardProRateText, itemUiModelProRatedInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
