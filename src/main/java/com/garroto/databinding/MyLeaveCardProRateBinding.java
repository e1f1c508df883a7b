/*
 * Abstract binding for a pro-rate card: one TextView plus the item variable. The subclass
 * implements setItem, which stores mItem, marks it dirty and schedules a rebind. getItem returns
 * that field and is null before the first set. The inflate overloads reach
 * ViewDataBinding.inflateInternal with this layout id, using the default DataBindingComponent when
 * none is passed.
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
import com.garroto.ui.leave.myleave.myleavelastadaptermodules.ProRateModule;

/**
 * View holder for R.layout.my_leave_card_pro_rate. Its one variable, item, gives the string
 * resource that explains the pro-rated allowance.
 */
public abstract class MyLeaveCardProRateBinding extends ViewDataBinding {
  @NonNull
  public final TextView myLeaveCardProRateText;

  @Bindable
  protected ProRateModule mItem;

  protected MyLeaveCardProRateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView myLeaveCardProRateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myLeaveCardProRateText = myLeaveCardProRateText;
  }

  /**
   * Implementations must write mItem, because getItem reads it directly.
   */
  public abstract void setItem(@Nullable ProRateModule item);

  @Nullable
  public ProRateModule getItem() {
    return mItem;
  }

  @NonNull
  public static MyLeaveCardProRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyLeaveCardProRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root and attachToRoot false the view is returned unattached. A root only
    // supplies layout params unless attachToRoot is true.
    return ViewDataBinding.<MyLeaveCardProRateBinding>inflateInternal(inflater, R.layout.my_leave_card_pro_rate, root, attachToRoot, component);
  }

  @NonNull
  public static MyLeaveCardProRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyLeaveCardProRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MyLeaveCardProRateBinding>inflateInternal(inflater, R.layout.my_leave_card_pro_rate, null, false, component);
  }

  public static MyLeaveCardProRateBinding bind(@NonNull View view) {
    // Does the same lookup with the default DataBindingComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyLeaveCardProRateBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for the root view of a my_leave_card_pro_rate layout.
    return (MyLeaveCardProRateBinding)bind(component, view, R.layout.my_leave_card_pro_rate);
  }
}
