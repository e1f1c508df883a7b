/*
 * Implements the day-card binding. It locates nine views, keeps the item, and on each rebind
 * copies the item's day name into the title. A long bit word tracks what changed, with 0x1 for the
 * item and 0x2 for a full invalidation. setItem and invalidateAll set bits and request a rebind,
 * and executeBindings takes and clears the word before writing views.
 */
package com.garroto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;

public class AvailabilityPatternDayModuleBindingImpl extends AvailabilityPatternDayModuleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only views without a binding expression are listed here. The root (slot 0) and the title
        // (slot 1) are found by mapBindings through their tags, giving 9 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pattern_day_divider, 2);
        sViewsWithIds.put(R.id.pattern_day_times_list, 3);
        sViewsWithIds.put(R.id.pattern_day_add_buttons_container, 4);
        sViewsWithIds.put(R.id.pattern_day_add_availability_button, 5);
        sViewsWithIds.put(R.id.pattern_day_add_availability_icon, 6);
        sViewsWithIds.put(R.id.pattern_day_add_unavailability_button, 7);
        sViewsWithIds.put(R.id.pattern_day_add_unavailability_icon, 8);
    }

    public AvailabilityPatternDayModuleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AvailabilityPatternDayModuleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Both views carried binding tags for lookup; the tags are cleared once the views are
        // captured.
        this.patternDayCardRoot.setTag(null);
        this.patternDayTitle.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the title is set even if setItem is never called.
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
        if (3 == variableId) {
            setItem((com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes.AvailabilityPatternDayModule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes.AvailabilityPatternDayModule Item) {
        this.mItem = Item;
        synchronized(this) {
            // Locked because executeBindings reads and resets the word under the same lock; |=
            // keeps a pending 0x2, so for example 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners that the item changed, using property id 3;
        // requestRebind then schedules executeBindings rather than running it at once.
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
        com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes.AvailabilityPatternDayModule item = mItem;
        java.lang.String itemPatternDayUiModelDayName = null;
        com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes.AvailabilityPatternDayUiModel itemPatternDayUiModel = null;

        synchronized(this) {
            // Copying and then zeroing under the lock means a setItem arriving during the rebind
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3 matches either bit, so both a new item and invalidateAll recompute the name.
        if ((dirtyFlags & 0x3L) != 0) {



                // The null checks at each step leave the name null when the item or its
                // patternDayUiModel is missing, instead of throwing.
                if (item != null) {
                    // read item.patternDayUiModel
                    itemPatternDayUiModel = item.getPatternDayUiModel();
                }


                if (itemPatternDayUiModel != null) {
                    // read item.patternDayUiModel.dayName
                    itemPatternDayUiModelDayName = itemPatternDayUiModel.getDayName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.patternDayTitle, itemPatternDayUiModelDayName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
