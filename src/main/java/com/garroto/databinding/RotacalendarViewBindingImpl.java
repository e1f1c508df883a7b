/*
 * Binds the rotacalendar_view layout. It walks the inflated tree once and hands all fifteen views,
 * by slot, to the parent constructor. Because the root is itself a parent field, no separate root
 * reference is kept. The dirty flags are maintained, but with no expressions in the layout,
 * executeBindings only clears them.
 */
package com.garroto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garroto.R;

public class RotacalendarViewBindingImpl extends RotacalendarViewBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 through 14 are found by view id. Slot 0, the root, is found by its tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.calendar_day_selector, 1);
        sViewsWithIds.put(R.id.calendar_day_header, 2);
        sViewsWithIds.put(R.id.calendar_day_back, 3);
        sViewsWithIds.put(R.id.calendar_day_forward, 4);
        sViewsWithIds.put(R.id.calendar_header_text, 5);
        sViewsWithIds.put(R.id.calendar_header_image, 6);
        sViewsWithIds.put(R.id.calendar_date_block, 7);
        sViewsWithIds.put(R.id.calendar_month_header, 8);
        sViewsWithIds.put(R.id.calendar_month_back, 9);
        sViewsWithIds.put(R.id.calendar_month_text, 10);
        sViewsWithIds.put(R.id.calendar_month_forward, 11);
        sViewsWithIds.put(R.id.calendar_pager, 12);
        sViewsWithIds.put(R.id.calendar_today, 13);
        sViewsWithIds.put(R.id.calendar_loader, 14);
    }

    public RotacalendarViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array size, covering slots 0 through 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private RotacalendarViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order. For example, the date
        // block comes from slot 7, the loader from slot 14, and calendarRoot from slot 0.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.garroto.utils.loadinguis.GarroToSecondaryLoader) bindings[14]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[13]
            );
        // Clears the root's mapping tag through the parent field, since no separate root reference
        // exists.
        this.calendarRoot.setTag(null);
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
