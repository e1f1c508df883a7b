/*
 * Holds the views of the open-shifts card layout and its OpenShiftModule item, and provides static
 * factories that inflate dashboard_card_open_shifts or attach to an existing view. The constructor
 * receives every view already resolved and stores each one unchanged in a public final field, so
 * callers read views straight from the binding. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated component overloads, which
 * call into ViewDataBinding. setItem is abstract and left to a subclass.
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
import com.garroto.ui.dashboard.lastadaptermodules.OpenShiftModule;

public abstract class DashboardCardOpenShiftsBinding extends ViewDataBinding {
  /**
   * Each field is assigned once in the constructor from the parameter of the same name and is
   * never reassigned.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final ConstraintLayout constraintLayout8;

  /**
   * Typed as a plain View because the constructor receives it as one.
   */
  @NonNull
  public final View openModuleDivider;

  /**
   * Numbered 1 to 7. The constructor takes them positionally in this order, so swapping two
   * arguments would silently swap the labels the fields point to.
   */
  @NonNull
  public final TextView openShiftDay1;

  @NonNull
  public final TextView openShiftDay2;

  @NonNull
  public final TextView openShiftDay3;

  @NonNull
  public final TextView openShiftDay4;

  @NonNull
  public final TextView openShiftDay5;

  @NonNull
  public final TextView openShiftDay6;

  @NonNull
  public final TextView openShiftDay7;

  @NonNull
  public final TextView openShiftsModuleTitle;

  @NonNull
  public final TextView openShiftsShiftsAvailableDay1;

  @NonNull
  public final TextView openShiftsShiftsAvailableDay2;

  @NonNull
  public final TextView openShiftsShiftsAvailableDay3;

  @NonNull
  public final TextView openShiftsShiftsAvailableDay4;

  @NonNull
  public final TextView openShiftsShiftsAvailableDay5;

  @NonNull
  public final TextView openShiftsShiftsAvailableDay6;

  @NonNull
  public final TextView openShiftsShiftsAvailableDay7;

  @Bindable
  protected OpenShiftModule mItem;

  protected DashboardCardOpenShiftsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2,
      ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5,
      ConstraintLayout constraintLayout6, ConstraintLayout constraintLayout7,
      ConstraintLayout constraintLayout8, View openModuleDivider, TextView openShiftDay1,
      TextView openShiftDay2, TextView openShiftDay3, TextView openShiftDay4,
      TextView openShiftDay5, TextView openShiftDay6, TextView openShiftDay7,
      TextView openShiftsModuleTitle, TextView openShiftsShiftsAvailableDay1,
      TextView openShiftsShiftsAvailableDay2, TextView openShiftsShiftsAvailableDay3,
      TextView openShiftsShiftsAvailableDay4, TextView openShiftsShiftsAvailableDay5,
      TextView openShiftsShiftsAvailableDay6, TextView openShiftsShiftsAvailableDay7) {
    // The local field count tells the parent how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout4 = constraintLayout4;
    this.constraintLayout5 = constraintLayout5;
    this.constraintLayout6 = constraintLayout6;
    this.constraintLayout7 = constraintLayout7;
    this.constraintLayout8 = constraintLayout8;
    this.openModuleDivider = openModuleDivider;
    this.openShiftDay1 = openShiftDay1;
    this.openShiftDay2 = openShiftDay2;
    this.openShiftDay3 = openShiftDay3;
    this.openShiftDay4 = openShiftDay4;
    this.openShiftDay5 = openShiftDay5;
    this.openShiftDay6 = openShiftDay6;
    this.openShiftDay7 = openShiftDay7;
    this.openShiftsModuleTitle = openShiftsModuleTitle;
    this.openShiftsShiftsAvailableDay1 = openShiftsShiftsAvailableDay1;
    this.openShiftsShiftsAvailableDay2 = openShiftsShiftsAvailableDay2;
    this.openShiftsShiftsAvailableDay3 = openShiftsShiftsAvailableDay3;
    this.openShiftsShiftsAvailableDay4 = openShiftsShiftsAvailableDay4;
    this.openShiftsShiftsAvailableDay5 = openShiftsShiftsAvailableDay5;
    this.openShiftsShiftsAvailableDay6 = openShiftsShiftsAvailableDay6;
    this.openShiftsShiftsAvailableDay7 = openShiftsShiftsAvailableDay7;
  }

  public abstract void setItem(@Nullable OpenShiftModule item);

  @Nullable
  public OpenShiftModule getItem() {
    return mItem;
  }

  @NonNull
  public static DashboardCardOpenShiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches to root only when attachToRoot is true; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardCardOpenShiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DashboardCardOpenShiftsBinding>inflateInternal(inflater, R.layout.dashboard_card_open_shifts, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardCardOpenShiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardCardOpenShiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attach leave the caller with a detached root view.
    return ViewDataBinding.<DashboardCardOpenShiftsBinding>inflateInternal(inflater, R.layout.dashboard_card_open_shifts, null, false, component);
  }

  public static DashboardCardOpenShiftsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardCardOpenShiftsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast requires the view to come from dashboard_card_open_shifts.
    return (DashboardCardOpenShiftsBinding)bind(component, view, R.layout.dashboard_card_open_shifts);
  }
}
