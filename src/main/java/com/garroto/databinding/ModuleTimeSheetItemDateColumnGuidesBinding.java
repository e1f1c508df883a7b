/*
 * Abstract binding that holds three Guidelines and four header TextViews as final, non-null
 * fields, each set once by the constructor. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id and fills in the default
 * DataBindingComponent where none is given. The bind overloads wrap views that are already
 * inflated. The concrete subclass supplies the views, already cast, along with the local field
 * count.
 */
package com.garroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;

/**
 * View holder for R.layout.module_time_sheet_item_date_column_guides, a merge layout: the column
 * guidelines and the column headers of a timesheet date card. It declares no variables.
 */
public abstract class ModuleTimeSheetItemDateColumnGuidesBinding extends ViewDataBinding {
  @NonNull
  public final Guideline timeSheetGuideBreak;

  @NonNull
  public final Guideline timeSheetGuideHours;

  @NonNull
  public final Guideline timeSheetGuideOut;

  @NonNull
  public final TextView timeSheetHeaderBreak;

  @NonNull
  public final TextView timeSheetHeaderHours;

  @NonNull
  public final TextView timeSheetHeaderIn;

  @NonNull
  public final TextView timeSheetHeaderOut;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks, and the
   * subclass passes 0.
   */
  protected ModuleTimeSheetItemDateColumnGuidesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline timeSheetGuideBreak, Guideline timeSheetGuideHours,
      Guideline timeSheetGuideOut, TextView timeSheetHeaderBreak, TextView timeSheetHeaderHours,
      TextView timeSheetHeaderIn, TextView timeSheetHeaderOut) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeSheetGuideBreak = timeSheetGuideBreak;
    this.timeSheetGuideHours = timeSheetGuideHours;
    this.timeSheetGuideOut = timeSheetGuideOut;
    this.timeSheetHeaderBreak = timeSheetHeaderBreak;
    this.timeSheetHeaderHours = timeSheetHeaderHours;
    this.timeSheetHeaderIn = timeSheetHeaderIn;
    this.timeSheetHeaderOut = timeSheetHeaderOut;
  }

  /**
   * The layout is a merge, so LayoutInflater accepts it only with a non-null root and attachToRoot
   * set to true.
   */
  @NonNull
  public static ModuleTimeSheetItemDateColumnGuidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleTimeSheetItemDateColumnGuidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil and returns the binding created for this
    // layout id.
    return ViewDataBinding.<ModuleTimeSheetItemDateColumnGuidesBinding>inflateInternal(inflater, R.layout.module_time_sheet_item_date_column_guides, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleTimeSheetItemDateColumnGuidesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated two-argument overload with the default DataBindingComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleTimeSheetItemDateColumnGuidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleTimeSheetItemDateColumnGuidesBinding>inflateInternal(inflater, R.layout.module_time_sheet_item_date_column_guides, null, false, component);
  }

  public static ModuleTimeSheetItemDateColumnGuidesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleTimeSheetItemDateColumnGuidesBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for the root view of a module_time_sheet_item_date_column_guides layout.
    return (ModuleTimeSheetItemDateColumnGuidesBinding)bind(component, view, R.layout.module_time_sheet_item_date_column_guides);
  }
}
