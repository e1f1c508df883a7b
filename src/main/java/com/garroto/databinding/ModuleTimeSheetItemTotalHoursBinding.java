/*
 * Abstract binding for a total-hours card: one TextView plus the item variable. The subclass
 * implements setItem, which stores mItem, marks it dirty and schedules a rebind. getItem returns
 * that field and is null until it is set. Inflation goes through ViewDataBinding.inflateInternal
 * with this layout id, using the default DataBindingComponent when the caller gives none, and bind
 * wraps a view already inflated from this layout.
 */
package com.garroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;
import com.garroto.ui.timesheets.lastadaptermodules.TimeSheetItemTotalHoursPaidModule;

/**
 * View holder for R.layout.module_time_sheet_item_total_hours. Its one variable, item, gives the
 * total hours paid.
 */
public abstract class ModuleTimeSheetItemTotalHoursBinding extends ViewDataBinding {
  @NonNull
  public final TextView timeSheetItemTotalHours;

  @Bindable
  protected TimeSheetItemTotalHoursPaidModule mItem;

  protected ModuleTimeSheetItemTotalHoursBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView timeSheetItemTotalHours) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeSheetItemTotalHours = timeSheetItemTotalHours;
  }

  /**
   * Implementations must store the value in mItem, because getItem reads only that field.
   */
  public abstract void setItem(@Nullable TimeSheetItemTotalHoursPaidModule item);

  @Nullable
  public TimeSheetItemTotalHoursPaidModule getItem() {
    return mItem;
  }

  @NonNull
  public static ModuleTimeSheetItemTotalHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleTimeSheetItemTotalHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root and attachToRoot false the view comes back detached. With a root, the
    // layout params are taken from it.
    return ViewDataBinding.<ModuleTimeSheetItemTotalHoursBinding>inflateInternal(inflater, R.layout.module_time_sheet_item_total_hours, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleTimeSheetItemTotalHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleTimeSheetItemTotalHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleTimeSheetItemTotalHoursBinding>inflateInternal(inflater, R.layout.module_time_sheet_item_total_hours, null, false, component);
  }

  public static ModuleTimeSheetItemTotalHoursBinding bind(@NonNull View view) {
    // Uses the default DataBindingComponent set through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleTimeSheetItemTotalHoursBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for the root view of a module_time_sheet_item_total_hours layout.
    return (ModuleTimeSheetItemTotalHoursBinding)bind(component, view, R.layout.module_time_sheet_item_total_hours);
  }
}
