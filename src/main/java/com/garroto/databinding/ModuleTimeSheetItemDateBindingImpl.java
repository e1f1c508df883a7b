/*
 * Turns a TimeSheetItemDateModule into view state for a time-sheet date row. The item's UI model
 * supplies the header date text, and the edit button forwards clicks to the item's
 * addAttendanceRecord callback. The constructor maps the layout's views and an included
 * column-guides binding into a ten-slot array, then calls invalidateAll to schedule the first
 * pass. Two dirty bits drive executeBindings. 0x1 is set by setItem and refreshes the header. 0x2
 * is set by invalidateAll and refreshes the header and also installs the click listener.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass the same step
 * on to the included binding, so the two stay in step.
 */
package com.garroto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;

/**
 * Implementing the Listener lets the shared OnClickListener object call back into
 * _internalCallbackOnClick. The id given when the listener is built comes back to that method as
 * sourceId.
 */
public class ModuleTimeSheetItemDateBindingImpl extends ModuleTimeSheetItemDateBinding implements com.garroto.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are ten slots in all. The column-guides layout is included inside the view at slot
        // 1, and its binding is stored at slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"module_time_sheet_item_date_column_guides"},
            new int[] {4},
            new int[] {R.layout.module_time_sheet_item_date_column_guides});
        // Views 5 to 9 are found by id. Slots 0 to 4 are taken by the root, the container, the
        // edit button, the header text and the included binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.time_sheet_item_top_spacer, 5);
        sViewsWithIds.put(R.id.time_sheets_item_day_off, 6);
        sViewsWithIds.put(R.id.time_sheets_item_divider, 7);
        sViewsWithIds.put(R.id.time_sheet_children_cradle, 8);
        sViewsWithIds.put(R.id.time_sheet_header_group, 9);
    }
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    /**
     * This is the binding of the included column-guides layout, not a view. The included binding
     * is refreshed by this binding's own passes.
     */
    @NonNull
    private final com.garroto.databinding.ModuleTimeSheetItemDateColumnGuidesBinding mboundView1;
    /**
     * Created once in the constructor and installed on the edit button only during a pass where
     * flag 0x2 is set.
     */
    private final android.view.View.OnClickListener mCallback4;

    public ModuleTimeSheetItemDateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 covers slots 0 to 9. An index in sIncludes or sViewsWithIds that is out
        // of this range would fail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ModuleTimeSheetItemDateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.ImageButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garroto.databinding.ModuleTimeSheetItemDateColumnGuidesBinding) bindings[4];
        // Registers the included binding as a child, so it is attached to this binding rather than
        // standing on its own.
        setContainedBinding(this.mboundView1);
        this.timeSheetsItemDateHeader.setTag(null);
        this.timeSheetsItemEdit.setTag(null);
        // Clears the plain tags that mapBindings used to find these views. The root card's tag is
        // cleared too, just before setRootTag stores this binding on the root view.
        this.timeSheetsItemRoot.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.garroto.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback4 exists, because the first pass, which has flag 0x2 set, installs
        // that listener on the edit button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, yet the header still refreshes, because executeBindings tests it
                // with the mask 0x3, which covers both bits.
                mDirtyFlags = 0x2L;
        }
        // Also marks the included layout dirty, so it redraws on the same pass that calls
        // executeBindingsOn.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included layout counts as pending here too, even when this
        // binding's own flags are zero.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the same id that setItem passes to notifyPropertyChanged. Any other id leaves
        // everything unchanged and returns false.
        if (3 == variableId) {
            setItem((com.garroto.ui.timesheets.lastadaptermodules.TimeSheetItemDateModule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garroto.ui.timesheets.lastadaptermodules.TimeSheetItemDateModule Item) {
        this.mItem = Item;
        synchronized(this) {
            // Uses OR so that it keeps any 0x2 bit already set by invalidateAll. A pass that was
            // already pending then still installs the click listener.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the item property changed, before the rebind
        // request is made.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout observes the same lifecycle as this row.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setItem that arrives during
            // this pass marks the binding dirty again and causes a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garroto.ui.timesheets.lastadaptermodules.TimeSheetItemDateModule item = mItem;
        java.lang.String itemTimeSheetUIModelDate = null;
        com.garroto.ui.timesheets.models.TimeSheetListDateItemUI itemTimeSheetUIModel = null;

        // The header value is read when either bit is set. For example, after setItem alone the
        // flags are 0x1, and 0x1 & 0x3 is non-zero, so the date is read again.
        if ((dirtyFlags & 0x3L) != 0) {



                // If the item or its UI model is null, the date stays null and the chain stops
                // there.
                if (item != null) {
                    // read item.timeSheetUIModel
                    itemTimeSheetUIModel = item.getTimeSheetUIModel();
                }


                if (itemTimeSheetUIModel != null) {
                    // read item.timeSheetUIModel.date
                    itemTimeSheetUIModelDate = itemTimeSheetUIModel.getDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passing a null date leaves the header empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeSheetsItemDateHeader, itemTimeSheetUIModelDate);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only for flag 0x2, so setItem never re-installs the listener. Each click reads
            // mItem at that moment instead of a value captured here.
            this.timeSheetsItemEdit.setOnClickListener(mCallback4);
        }
        // Runs the included layout's pending pass as part of this one.
        executeBindingsOn(mboundView1);
    }
    /**
     * sourceId is never read. A click reads the current mItem and only acts when the item, its
     * addAttendanceRecord callback and its UI model are all non-null. For example, if the UI model
     * reports a stable id of 42, the callback is invoked with 42L. If any of the three is null,
     * the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item.timeSheetUIModel
        com.garroto.ui.timesheets.models.TimeSheetListDateItemUI itemTimeSheetUIModel = null;
        // item.addAttendanceRecord != null
        boolean itemAddAttendanceRecordJavaLangObjectNull = false;
        // item
        com.garroto.ui.timesheets.lastadaptermodules.TimeSheetItemDateModule item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.timeSheetUIModel != null
        boolean itemTimeSheetUIModelJavaLangObjectNull = false;
        // item.addAttendanceRecord
        kotlin.jvm.functions.Function1<java.lang.Long, kotlin.Unit> itemAddAttendanceRecord = null;
        // item != null;
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            // read item.addAttendanceRecord
            itemAddAttendanceRecord = item.getAddAttendanceRecord();

            // item.addAttendanceRecord != null
            itemAddAttendanceRecordJavaLangObjectNull = (itemAddAttendanceRecord) != (null);
            if (itemAddAttendanceRecordJavaLangObjectNull) {


                // read item.timeSheetUIModel
                itemTimeSheetUIModel = item.getTimeSheetUIModel();

                // item.timeSheetUIModel != null
                itemTimeSheetUIModelJavaLangObjectNull = (itemTimeSheetUIModel) != (null);
                if (itemTimeSheetUIModelJavaLangObjectNull) {


                    // read item.timeSheetUIModel.getStableId()
                    long itemTimeSheetUIModelToLong = itemTimeSheetUIModel.getStableId();
                    // item.addAttendanceRecord.invoke(item.timeSheetUIModel.getStableId())
                    itemAddAttendanceRecord.invoke((itemTimeSheetUIModelToLong));
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
