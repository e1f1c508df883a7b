/*
 * Binds a scheduled-times row of the time-sheet list, exposing its break, hours, in and out text
 * views and its container as public final fields. It keeps a bindable TimeSheetListDateItemUI in
 * mShowScheduled. A subclass implements setShowScheduled, while getShowScheduled only returns the
 * stored value. The inflate and bind overloads create instances from the
 * module_time_sheet_item_date_child_scheduled layout, using DataBindingUtil.getDefaultComponent()
 * when no component is passed.
 */
package com.garroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;
import com.garroto.ui.timesheets.models.TimeSheetListDateItemUI;

public abstract class ModuleTimeSheetItemDateChildScheduledBinding extends ViewDataBinding {
  @NonNull
  public final TextView timeSheetItemChildBreak;

  @NonNull
  public final TextView timeSheetItemChildHours;

  @NonNull
  public final TextView timeSheetItemChildIn;

  @NonNull
  public final TextView timeSheetItemChildOut;

  @NonNull
  public final ConstraintLayout timeSheetsItemRoot;

  /**
   * This field may be null. It is written only through a subclass's setShowScheduled.
   */
  @Bindable
  protected TimeSheetListDateItemUI mShowScheduled;

  /**
   * Each view is stored once and never reassigned. A subclass must pass the views in this
   * parameter order, because break, hours, in and out are all TextViews and swapping them would
   * still compile.
   */
  protected ModuleTimeSheetItemDateChildScheduledBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView timeSheetItemChildBreak, TextView timeSheetItemChildHours,
      TextView timeSheetItemChildIn, TextView timeSheetItemChildOut,
      ConstraintLayout timeSheetsItemRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeSheetItemChildBreak = timeSheetItemChildBreak;
    this.timeSheetItemChildHours = timeSheetItemChildHours;
    this.timeSheetItemChildIn = timeSheetItemChildIn;
    this.timeSheetItemChildOut = timeSheetItemChildOut;
    this.timeSheetsItemRoot = timeSheetsItemRoot;
  }

  /**
   * The views are updated on the binding's next pass, not when the value is set.
   */
  public abstract void setShowScheduled(@Nullable TimeSheetListDateItemUI showScheduled);

  @Nullable
  public TimeSheetListDateItemUI getShowScheduled() {
    // Returns the last value that was set, possibly null, without triggering a rebind.
    return mShowScheduled;
  }

  @NonNull
  public static ModuleTimeSheetItemDateChildScheduledBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters. With true, the row is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleTimeSheetItemDateChildScheduledBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleTimeSheetItemDateChildScheduledBinding>inflateInternal(inflater, R.layout.module_time_sheet_item_date_child_scheduled, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleTimeSheetItemDateChildScheduledBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleTimeSheetItemDateChildScheduledBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The row has no parent afterwards, so the caller must attach it.
    return ViewDataBinding.<ModuleTimeSheetItemDateChildScheduledBinding>inflateInternal(inflater, R.layout.module_time_sheet_item_date_child_scheduled, null, false, component);
  }

  public static ModuleTimeSheetItemDateChildScheduledBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleTimeSheetItemDateChildScheduledBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only succeeds when view is the root of this layout.
    return (ModuleTimeSheetItemDateChildScheduledBinding)bind(component, view, R.layout.module_time_sheet_item_date_child_scheduled);
  }
}
