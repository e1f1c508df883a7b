/*
 * Declares the view fields and the item slot for the next-shift card layout, and supplies static
 * factories that either inflate dashboard_card_next_shift or attach to an existing view. Each
 * overload without a component argument fills in DataBindingUtil.getDefaultComponent() and calls
 * the matching component overload. setItem is abstract; DashboardCardNextShiftBindingImpl stores
 * the item and schedules a rebind.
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
import com.garroto.ui.dashboard.lastadaptermodules.NextShiftModule;

public abstract class DashboardCardNextShiftBinding extends ViewDataBinding {
  @NonNull
  public final Button moduleNextShiftClockInAfterBtn;

  @NonNull
  public final Button moduleNextShiftClockInWithOutShift;

  @Bindable
  protected NextShiftModule mItem;

  /**
   * Stores both buttons exactly as received, so the caller must pass them in this order.
   */
  protected DashboardCardNextShiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button moduleNextShiftClockInAfterBtn, Button moduleNextShiftClockInWithOutShift) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moduleNextShiftClockInAfterBtn = moduleNextShiftClockInAfterBtn;
    this.moduleNextShiftClockInWithOutShift = moduleNextShiftClockInWithOutShift;
  }

  public abstract void setItem(@Nullable NextShiftModule item);

  @Nullable
  public NextShiftModule getItem() {
    return mItem;
  }

  @NonNull
  public static DashboardCardNextShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardCardNextShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DashboardCardNextShiftBinding>inflateInternal(inflater, R.layout.dashboard_card_next_shift, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardCardNextShiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardCardNextShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, so the returned root has no parent and the caller
    // must add it to a hierarchy.
    return ViewDataBinding.<DashboardCardNextShiftBinding>inflateInternal(inflater, R.layout.dashboard_card_next_shift, null, false, component);
  }

  public static DashboardCardNextShiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardCardNextShiftBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast requires the view to have been inflated from dashboard_card_next_shift.
    return (DashboardCardNextShiftBinding)bind(component, view, R.layout.dashboard_card_next_shift);
  }
}
