/*
 * Implements the details-page binding by finding its 21 views once through mapBindings and keeping
 * the view model set on it. The dirty-flag word starts with every bit set, and invalidateAll
 * narrows it to 0x2. executeBindings only resets it to 0, since no view here takes a value from
 * the view model.
 */
package com.garroto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;

public class AvailabilityPatternFormDetailsPageBindingImpl extends AvailabilityPatternFormDetailsPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every view except the root is listed with its slot. Slot 0 is the ScrollView root, which
        // is why mapBindings is asked for 21 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.details_root, 1);
        sViewsWithIds.put(R.id.av_pattern_title_label, 2);
        sViewsWithIds.put(R.id.av_pattern_title_divider, 3);
        sViewsWithIds.put(R.id.av_pattern_title_field, 4);
        sViewsWithIds.put(R.id.av_pattern_applies_to_label, 5);
        sViewsWithIds.put(R.id.av_pattern_applies_to_divider, 6);
        sViewsWithIds.put(R.id.av_pattern_dates_type_selector, 7);
        sViewsWithIds.put(R.id.date_field_root, 8);
        sViewsWithIds.put(R.id.av_pattern_start_date_label, 9);
        sViewsWithIds.put(R.id.av_pattern_end_date_label, 10);
        sViewsWithIds.put(R.id.av_pattern_dates_divider, 11);
        sViewsWithIds.put(R.id.av_pattern_start_date_field, 12);
        sViewsWithIds.put(R.id.av_pattern_end_date_field, 13);
        sViewsWithIds.put(R.id.end_date_group, 14);
        sViewsWithIds.put(R.id.av_pattern_repeats_label, 15);
        sViewsWithIds.put(R.id.av_pattern_repeats_divider, 16);
        sViewsWithIds.put(R.id.av_pattern_repeats_message, 17);
        sViewsWithIds.put(R.id.av_pattern_repeats_selector, 18);
        sViewsWithIds.put(R.id.av_pattern_next_button, 19);
        sViewsWithIds.put(R.id.av_pattern_cancel_button, 20);
    }

    public AvailabilityPatternFormDetailsPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once; the private constructor then casts each slot
        // to the type its field expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private AvailabilityPatternFormDetailsPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are written in field order, not slot order: the first argument is slot 6 and the
        // second is slot 5. A view added to the layout therefore needs a new slot here, in
        // sViewsWithIds, and in the count 21.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[20]
            , (android.view.View) bindings[11]
            , (com.garroto.utils.Selector) bindings[7]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[19]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (com.garroto.utils.FourOptionSelector) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            );
        // Clears the tag mapBindings used to find the root; setRootTag then stores this binding on
        // the root so the binding can be recovered from the view.
        this.avPatternDetailsScroll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, so hasPendingBindings returns true from construction until the
                // first executeBindings runs.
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
        // Accepts only variable id 6; any other id returns false, so a caller can tell the
        // variable does not belong to this layout.
        if (6 == variableId) {
            setViewModel((com.garroto.ui.rotas.availabilitypattern.AvailabilityPatternViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garroto.ui.rotas.availabilitypattern.AvailabilityPatternViewModel ViewModel) {
        // Only stores the model: no bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the word under the same lock invalidateAll uses, so hasPendingBindings returns
        // false afterward.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
