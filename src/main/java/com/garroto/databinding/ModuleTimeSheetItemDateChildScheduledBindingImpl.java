/*
 * Shows or hides a timesheet row from a Boolean LiveData held by its one variable, showScheduled.
 * setShowScheduled, invalidateAll and a LiveData change reported as BR._all each set their own
 * dirty bit and ask for a rebind. executeBindings takes and clears the bits under the instance
 * lock, re-registers on the current LiveData and passes its unboxed value to setVisibilityView.
 * The four text views are mapped but never written here.
 */
package com.garroto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;

/**
 * The row's visibility follows showScheduled.showScheduledShift, the page filter's switch. The
 * LiveData is read on each bind; it is observed only while a lifecycle owner is set.
 */
public class ModuleTimeSheetItemDateChildScheduledBindingImpl extends ModuleTimeSheetItemDateChildScheduledBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by its layout tag. Slots 1 to 4 come from these ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.time_sheet_item_child_in, 1);
        sViewsWithIds.put(R.id.time_sheet_item_child_out, 2);
        sViewsWithIds.put(R.id.time_sheet_item_child_break, 3);
        sViewsWithIds.put(R.id.time_sheet_item_child_hours, 4);
    }

    public ModuleTimeSheetItemDateChildScheduledBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ModuleTimeSheetItemDateChildScheduledBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the showScheduledShift LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // timeSheetsItemRoot is slot 0, the root itself. Its layout tag is cleared after mapping,
        // and setRootTag ties the root to this binding.
        this.timeSheetsItemRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full invalidation, and that bit alone is enough to pass the 0x7 mask
                // in executeBindings.
                mDirtyFlags = 0x4L;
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
        // Any other id leaves the state unchanged and returns false.
        if (5 == variableId) {
            setShowScheduled((com.garroto.ui.timesheets.models.TimeSheetListDateItemUI) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowScheduled(@Nullable com.garroto.ui.timesheets.models.TimeSheetListDateItemUI ShowScheduled) {
        // Null is accepted. The next pass then drops the old LiveData registration and passes
        // false.
        this.mShowScheduled = ShowScheduled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that variable id 5 changed; 5 is the id setVariable maps
        // to showScheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered in executeBindings, and no other local
                // field exists.
                return onChangeShowScheduledShowScheduledShift((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowScheduledShowScheduledShift(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowScheduledShowScheduledShift, int fieldId) {
        // Only a change reported as BR._all sets 0x1. Returning true lets the base class schedule
        // a rebind, while false ignores the event.
        if (fieldId == com.garroto.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under one lock, so a change arriving during this
            // pass sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garroto.ui.timesheets.models.TimeSheetListDateItemUI showScheduled = mShowScheduled;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> showScheduledShowScheduledShift = null;
        java.lang.Boolean showScheduledShowScheduledShiftGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowScheduledShowScheduledShiftGetValue = false;

        // A null model or a null value counts as false, which hides the row.
        if ((dirtyFlags & 0x7L) != 0) {



                if (showScheduled != null) {
                    // read showScheduled.showScheduledShift
                    showScheduledShowScheduledShift = showScheduled.getShowScheduledShift();
                }
                // Registering on every pass moves the observer to the model's current LiveData.
                // When the LiveData is null, any earlier registration is dropped.
                updateLiveDataRegistration(0, showScheduledShowScheduledShift);


                if (showScheduledShowScheduledShift != null) {
                    // read showScheduled.showScheduledShift.getValue()
                    showScheduledShowScheduledShiftGetValue = showScheduledShowScheduledShift.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(showScheduled.showScheduledShift.getValue())
                androidxDatabindingViewDataBindingSafeUnboxShowScheduledShowScheduledShiftGetValue = androidx.databinding.ViewDataBinding.safeUnbox(showScheduledShowScheduledShiftGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            com.garroto.utils.BindingAdaptersKt.setVisibilityView(this.timeSheetsItemRoot, androidxDatabindingViewDataBindingSafeUnboxShowScheduledShowScheduledShiftGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showScheduled.showScheduledShift
        flag 1 (0x2L): showScheduled
        flag 2 (0x4L): null
    flag mapping end*/
}
