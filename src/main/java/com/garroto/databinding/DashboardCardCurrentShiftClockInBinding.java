/*
 * Declares the binding for the dashboard_card_current_shift_clock_in layout. It exposes two
 * buttons and one bindable item, which a concrete subclass sets. Each inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.dashboard_card_current_shift_clock_in. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). A caller inflates or binds a view, then calls setItem.
 */
package com.garroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;
import com.garroto.ui.dashboard.lastadaptermodules.CurrentShiftClockInModule;

public abstract class DashboardCardCurrentShiftClockInBinding extends ViewDataBinding {
  @NonNull
  public final Button moduleClockInWithoutShiftButton;

  @NonNull
  public final Button moduleCurrentShiftClockin;

  /**
   * Written only through the subclass's setItem, which also marks it for rebinding. getItem
   * returns this field as is.
   */
  @Bindable
  protected CurrentShiftClockInModule mItem;

  /**
   * Both buttons arrive already resolved from the layout. _localFieldCount is passed to
   * ViewDataBinding unchanged.
   */
  protected DashboardCardCurrentShiftClockInBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button moduleClockInWithoutShiftButton, Button moduleCurrentShiftClockin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moduleClockInWithoutShiftButton = moduleClockInWithoutShiftButton;
    this.moduleCurrentShiftClockin = moduleCurrentShiftClockin;
  }

  /**
   * The subclass must store the item and schedule a rebind, so the views reflect the new value.
   */
  public abstract void setItem(@Nullable CurrentShiftClockInModule item);

  @Nullable
  public CurrentShiftClockInModule getItem() {
    return mItem;
  }

  @NonNull
  public static DashboardCardCurrentShiftClockInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardCardCurrentShiftClockInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the returned view is not attached to root, and the caller adds it
    // itself.
    return ViewDataBinding.<DashboardCardCurrentShiftClockInBinding>inflateInternal(inflater, R.layout.dashboard_card_current_shift_clock_in, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardCardCurrentShiftClockInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardCardCurrentShiftClockInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false means no parent is involved in inflation.
    return ViewDataBinding.<DashboardCardCurrentShiftClockInBinding>inflateInternal(inflater, R.layout.dashboard_card_current_shift_clock_in, null, false, component);
  }

  @NonNull
  public static DashboardCardCurrentShiftClockInBinding bind(@NonNull View view) {
    // Binds an already-inflated view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardCardCurrentShiftClockInBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding returned by the base bind for this layout id is cast to this type.
    return (DashboardCardCurrentShiftClockInBinding)bind(component, view, R.layout.dashboard_card_current_shift_clock_in);
  }
}
