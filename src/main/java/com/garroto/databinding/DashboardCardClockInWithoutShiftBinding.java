/*
 * Declares the binding for the dashboard_card_clock_in_without_shift layout. It holds the button,
 * divider and two header views, plus one bindable item that a concrete subclass sets. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.dashboard_card_clock_in_without_shift, substituting
 * DataBindingUtil.getDefaultComponent() when no component is given. Callers inflate or bind a
 * view, then call setItem.
 */
package com.garroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;
import com.garroto.ui.dashboard.lastadaptermodules.ClockInWithoutShiftModule;

public abstract class DashboardCardClockInWithoutShiftBinding extends ViewDataBinding {
  @NonNull
  public final Button dashboardClockInWithoutShiftBtn;

  @NonNull
  public final View dashboardClockInWithoutShiftDivider;

  @NonNull
  public final TextView dashboardClockInWithoutShiftHeader;

  @NonNull
  public final TextView dashboardClockInWithoutShiftSecondHeader;

  /**
   * Set only through the subclass's setItem and read when the button is clicked. A null value
   * makes the click do nothing.
   */
  @Bindable
  protected ClockInWithoutShiftModule mItem;

  /**
   * The four views arrive already resolved from the layout. _localFieldCount is passed to
   * ViewDataBinding unchanged.
   */
  protected DashboardCardClockInWithoutShiftBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button dashboardClockInWithoutShiftBtn,
      View dashboardClockInWithoutShiftDivider, TextView dashboardClockInWithoutShiftHeader,
      TextView dashboardClockInWithoutShiftSecondHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dashboardClockInWithoutShiftBtn = dashboardClockInWithoutShiftBtn;
    this.dashboardClockInWithoutShiftDivider = dashboardClockInWithoutShiftDivider;
    this.dashboardClockInWithoutShiftHeader = dashboardClockInWithoutShiftHeader;
    this.dashboardClockInWithoutShiftSecondHeader = dashboardClockInWithoutShiftSecondHeader;
  }

  /**
   * The subclass stores the item, marks it dirty and schedules a rebind.
   */
  public abstract void setItem(@Nullable ClockInWithoutShiftModule item);

  @Nullable
  public ClockInWithoutShiftModule getItem() {
    return mItem;
  }

  @NonNull
  public static DashboardCardClockInWithoutShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardCardClockInWithoutShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the card comes back unattached, leaving the caller to add it to
    // root.
    return ViewDataBinding.<DashboardCardClockInWithoutShiftBinding>inflateInternal(inflater, R.layout.dashboard_card_clock_in_without_shift, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardCardClockInWithoutShiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardCardClockInWithoutShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false means the view is inflated with no parent.
    return ViewDataBinding.<DashboardCardClockInWithoutShiftBinding>inflateInternal(inflater, R.layout.dashboard_card_clock_in_without_shift, null, false, component);
  }

  @NonNull
  public static DashboardCardClockInWithoutShiftBinding bind(@NonNull View view) {
    // Binds an already-inflated view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardCardClockInWithoutShiftBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding found by the base bind for this layout id is cast to this type.
    return (DashboardCardClockInWithoutShiftBinding)bind(component, view, R.layout.dashboard_card_clock_in_without_shift);
  }
}
