/*
 * Abstract binding for the holiday overview row: three columns, allowance, used and remaining,
 * each with a header, an amount and a days view, plus two guideline views and the item variable.
 * The subclass hands the views to the constructor in field order and implements setItem; callers
 * get instances through the inflate and bind factories, which route through ViewDataBinding.
 */
package com.garroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;
import com.garroto.ui.leave.myleave.myleavelastadaptermodules.HolidayOverViewModule;

/**
 * View holder for R.layout.module_holiday_item. Its one variable, item, gives the allowance, used
 * and remaining amounts and their unit.
 */
public abstract class ModuleHolidayItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView holidayOverviewAllowanceAmount;

  @NonNull
  public final TextView holidayOverviewAllowanceDays;

  @NonNull
  public final TextView holidayOverviewAllowanceHeader;

  /**
   * Guidelines draw nothing and take no space; holding them lets code reposition them with
   * setGuidelinePercent or setGuidelineBegin.
   */
  @NonNull
  public final Guideline holidayOverviewGuideA;

  @NonNull
  public final Guideline holidayOverviewGuideB;

  @NonNull
  public final TextView holidayOverviewRemainingAmount;

  @NonNull
  public final TextView holidayOverviewRemainingDays;

  @NonNull
  public final TextView holidayOverviewRemainingHeader;

  @NonNull
  public final TextView holidayOverviewUsedAmount;

  @NonNull
  public final TextView holidayOverviewUsedDays;

  @NonNull
  public final TextView holidayOverviewUsedHeader;

  /**
   * Bindable with id BR.item, 3, the same id the all-rotas card uses, so a list can pass any row's
   * model under one id.
   */
  @Bindable
  protected HolidayOverViewModule mItem;

  /**
   * The arguments follow the field names alphabetically, allowance first, then the guides,
   * remaining and used, not their places on screen.
   */
  protected ModuleHolidayItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView holidayOverviewAllowanceAmount, TextView holidayOverviewAllowanceDays,
      TextView holidayOverviewAllowanceHeader, Guideline holidayOverviewGuideA,
      Guideline holidayOverviewGuideB, TextView holidayOverviewRemainingAmount,
      TextView holidayOverviewRemainingDays, TextView holidayOverviewRemainingHeader,
      TextView holidayOverviewUsedAmount, TextView holidayOverviewUsedDays,
      TextView holidayOverviewUsedHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.holidayOverviewAllowanceAmount = holidayOverviewAllowanceAmount;
    this.holidayOverviewAllowanceDays = holidayOverviewAllowanceDays;
    this.holidayOverviewAllowanceHeader = holidayOverviewAllowanceHeader;
    this.holidayOverviewGuideA = holidayOverviewGuideA;
    this.holidayOverviewGuideB = holidayOverviewGuideB;
    this.holidayOverviewRemainingAmount = holidayOverviewRemainingAmount;
    this.holidayOverviewRemainingDays = holidayOverviewRemainingDays;
    this.holidayOverviewRemainingHeader = holidayOverviewRemainingHeader;
    this.holidayOverviewUsedAmount = holidayOverviewUsedAmount;
    this.holidayOverviewUsedDays = holidayOverviewUsedDays;
    this.holidayOverviewUsedHeader = holidayOverviewUsedHeader;
  }

  /**
   * Left to the subclass; getItem returns mItem, so an implementation must store the value there
   * for the getter to see it.
   */
  public abstract void setItem(@Nullable HolidayOverViewModule item);

  @Nullable
  public HolidayOverViewModule getItem() {
    // Returns the last item set, or null before any setItem call.
    return mItem;
  }

  @NonNull
  public static ModuleHolidayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which stays null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleHolidayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root; a null root leaves parent layout params
    // unresolved.
    return ViewDataBinding.<ModuleHolidayItemBinding>inflateInternal(inflater, R.layout.module_holiday_item, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleHolidayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleHolidayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller adds the returned root itself.
    return ViewDataBinding.<ModuleHolidayItemBinding>inflateInternal(inflater, R.layout.module_holiday_item, null, false, component);
  }

  /**
   * Wraps a row inflated elsewhere rather than inflating a new one.
   */
  public static ModuleHolidayItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleHolidayItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for the root view of a module_holiday_item layout.
    return (ModuleHolidayItemBinding)bind(component, view, R.layout.module_holiday_item);
  }
}
