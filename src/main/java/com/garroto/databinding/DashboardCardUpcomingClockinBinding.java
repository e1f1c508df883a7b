/*
 * Declares the binding type for the upcoming clock-in card: it holds the bindable item and offers
 * static inflate and bind factories, all of which resolve
 * R.layout.dashboard_card_upcoming_clockin, while storing the item and scheduling updates is left
 * to the concrete subclass's setItem.
 */
package com.garroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;
import com.garroto.ui.dashboard.lastadaptermodules.UpcomingShiftModule;

public abstract class DashboardCardUpcomingClockinBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setItem; getItem returns it as is, null included.
   */
  @Bindable
  protected UpcomingShiftModule mItem;

  protected DashboardCardUpcomingClockinBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the item and request a rebind so that the views, or click handling,
   * pick it up.
   */
  public abstract void setItem(@Nullable UpcomingShiftModule item);

  @Nullable
  public UpcomingShiftModule getItem() {
    return mItem;
  }

  @NonNull
  public static DashboardCardUpcomingClockinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; this overload adds nothing else, so both behave the same for
    // that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardCardUpcomingClockinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root still serves as the parent for layout parameters,
    // but the view is not added to it.
    return ViewDataBinding.<DashboardCardUpcomingClockinBinding>inflateInternal(inflater, R.layout.dashboard_card_upcoming_clockin, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardCardUpcomingClockinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardCardUpcomingClockinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the inflated card is neither attached nor given layout
    // parameters from a parent.
    return ViewDataBinding.<DashboardCardUpcomingClockinBinding>inflateInternal(inflater, R.layout.dashboard_card_upcoming_clockin, null, false, component);
  }

  public static DashboardCardUpcomingClockinBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardCardUpcomingClockinBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DashboardCardUpcomingClockinBinding)bind(component, view, R.layout.dashboard_card_upcoming_clockin);
  }
}
