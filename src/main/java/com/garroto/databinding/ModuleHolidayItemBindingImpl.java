/*
 * Binds one holiday-overview card. It takes a HolidayOverViewModule and reads its ui model's
 * allowance, used and remaining strings plus one unit resource id. It writes these into six text
 * views inside a MaterialCardView. Setting the item or calling invalidateAll sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits under the
 * object lock and, if either known bit is set, rewrites all six views in one pass. The constructor
 * needs the view array from mapBindings and ends with invalidateAll, so the first pass fills the
 * views even before an item is set.
 */
package com.garroto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garroto.R;

public class ModuleHolidayItemBindingImpl extends ModuleHolidayItemBinding  {

    /**
     * This layout includes no other layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by binding tag, each mapped to its slot in the
     * bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 7 to 11 are the two guidelines and three headers, which carry no bound values and
        // are only handed to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.holiday_overview_guide_a, 7);
        sViewsWithIds.put(R.id.holiday_overview_guide_b, 8);
        sViewsWithIds.put(R.id.holiday_overview_allowance_header, 9);
        sViewsWithIds.put(R.id.holiday_overview_used_header, 10);
        sViewsWithIds.put(R.id.holiday_overview_remaining_header, 11);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;

    /**
     * Lets mapBindings walk root into a 12-slot array (indices 0 to 11) and passes that array to
     * the private constructor.
     */
    public ModuleHolidayItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ModuleHolidayItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields to the base, which matches onFieldChange never handling
        // one; each cast picks a view by its slot in the array.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            );
        // The six bound text views and the root card were matched by their tags during
        // mapBindings, so those tags are cleared once the references are held.
        this.holidayOverviewAllowanceAmount.setTag(null);
        this.holidayOverviewAllowanceDays.setTag(null);
        this.holidayOverviewRemainingAmount.setTag(null);
        this.holidayOverviewRemainingDays.setTag(null);
        this.holidayOverviewUsedAmount.setTag(null);
        this.holidayOverviewUsedDays.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later bind call on the same view can find it.
        setRootTag(root);
        // Sets the full-invalidate bit, so the first executeBindings writes every view even when
        // no item has been set yet.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x2 (flag 1), which executeBindings treats the same as an
     * item change, then schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still set, meaning a change has not yet reached the views.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 3 is known here; it goes to setItem and returns true. Any other id returns
     * false and changes nothing, and a value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setItem((com.garroto.ui.leave.myleave.myleavelastadaptermodules.HolidayOverViewModule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garroto.ui.leave.myleave.myleavelastadaptermodules.HolidayOverViewModule Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags in one locked step, so a setter that runs during this pass
        // leaves its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garroto.ui.leave.myleave.myleavelastadaptermodules.HolidayOverViewModule item = mItem;
        // These defaults stay when item or its ui model is null, so null strings and a unit id of
        // 0 are then written to the views.
        java.lang.String itemUiModelRemainingAllowance = null;
        int itemUiModelHolidayAllowanceUnit = 0;
        java.lang.String itemUiModelAllowance = null;
        com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels.LeaveListItemHolidayOverviewUiModel itemUiModel = null;
        java.lang.String itemUiModelUsedAllowance = null;

        // Mask 0x3 covers the item bit and the full-invalidate bit. Example: construction leaves
        // 0x2, setItem makes it 0x2|0x1 = 0x3, and the next pass reads the model once for all six
        // views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.uiModel
                    itemUiModel = item.getUiModel();
                }


                if (itemUiModel != null) {
                    // read item.uiModel.usedAllowance
                    itemUiModelUsedAllowance = itemUiModel.getUsedAllowance();
                    // read item.uiModel.allowance
                    itemUiModelAllowance = itemUiModel.getAllowance();
                    // read item.uiModel.remainingAllowance
                    itemUiModelRemainingAllowance = itemUiModel.getRemainingAllowance();
                    // read item.uiModel.holidayAllowanceUnit
                    itemUiModelHolidayAllowanceUnit = itemUiModel.getHolidayAllowanceUnit();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.holidayOverviewAllowanceAmount, itemUiModelAllowance);
            // The same unit id goes to all three day labels, so they always show the same resource
            // text.
            com.garroto.utils.BindingAdaptersKt.setTextFromResource(this.holidayOverviewAllowanceDays, itemUiModelHolidayAllowanceUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.holidayOverviewRemainingAmount, itemUiModelRemainingAllowance);
            com.garroto.utils.BindingAdaptersKt.setTextFromResource(this.holidayOverviewRemainingDays, itemUiModelHolidayAllowanceUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.holidayOverviewUsedAmount, itemUiModelUsedAllowance);
            com.garroto.utils.BindingAdaptersKt.setTextFromResource(this.holidayOverviewUsedDays, itemUiModelHolidayAllowanceUnit);
        }
    }

    /**
     * No observable fields are registered, so there is never a field change to act on.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
