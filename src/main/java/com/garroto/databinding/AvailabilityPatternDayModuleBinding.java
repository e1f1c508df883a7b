/*
 * Exposes the nine views of the availability_pattern_day_module layout as public final fields and
 * holds the AvailabilityPatternDayModule bound to them. The static methods create the binding
 * either by inflating that layout or by attaching to views already inflated from it, in both cases
 * through ViewDataBinding with the layout id. Storing the item and writing it into the views is
 * left to the subclass's setItem and its rebind.
 */
package com.garroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;
import com.garroto.ui.rotas.availabilitypattern.availabilitypatterntimes.AvailabilityPatternDayModule;

public abstract class AvailabilityPatternDayModuleBinding extends ViewDataBinding {
  @NonNull
  public final TextView patternDayAddAvailabilityButton;

  @NonNull
  public final ImageView patternDayAddAvailabilityIcon;

  @NonNull
  public final ConstraintLayout patternDayAddButtonsContainer;

  @NonNull
  public final TextView patternDayAddUnavailabilityButton;

  @NonNull
  public final ImageView patternDayAddUnavailabilityIcon;

  /**
   * The subclass fills this from slot 0, which is the layout's root view.
   */
  @NonNull
  public final ConstraintLayout patternDayCardRoot;

  @NonNull
  public final View patternDayDivider;

  @NonNull
  public final LinearLayout patternDayTimesList;

  /**
   * The only view the subclass writes from the item: it shows the day name read through the item's
   * patternDayUiModel.
   */
  @NonNull
  public final TextView patternDayTitle;

  /**
   * Read by the subclass when it rebinds; a null item leaves the title text null rather than
   * failing.
   */
  @Bindable
  protected AvailabilityPatternDayModule mItem;

  /**
   * Fields are assigned in parameter order. Callers must pass views in exactly this order, because
   * several arguments share a type, such as the two ConstraintLayout and two ImageView arguments,
   * and a swap would still compile.
   */
  protected AvailabilityPatternDayModuleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView patternDayAddAvailabilityButton,
      ImageView patternDayAddAvailabilityIcon, ConstraintLayout patternDayAddButtonsContainer,
      TextView patternDayAddUnavailabilityButton, ImageView patternDayAddUnavailabilityIcon,
      ConstraintLayout patternDayCardRoot, View patternDayDivider,
      LinearLayout patternDayTimesList, TextView patternDayTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.patternDayAddAvailabilityButton = patternDayAddAvailabilityButton;
    this.patternDayAddAvailabilityIcon = patternDayAddAvailabilityIcon;
    this.patternDayAddButtonsContainer = patternDayAddButtonsContainer;
    this.patternDayAddUnavailabilityButton = patternDayAddUnavailabilityButton;
    this.patternDayAddUnavailabilityIcon = patternDayAddUnavailabilityIcon;
    this.patternDayCardRoot = patternDayCardRoot;
    this.patternDayDivider = patternDayDivider;
    this.patternDayTimesList = patternDayTimesList;
    this.patternDayTitle = patternDayTitle;
  }

  public abstract void setItem(@Nullable AvailabilityPatternDayModule item);

  @Nullable
  public AvailabilityPatternDayModule getItem() {
    return mItem;
  }

  @NonNull
  public static AvailabilityPatternDayModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, so the result matches the deprecated overload
    // called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvailabilityPatternDayModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AvailabilityPatternDayModuleBinding>inflateInternal(inflater, R.layout.availability_pattern_day_module, root, attachToRoot, component);
  }

  @NonNull
  public static AvailabilityPatternDayModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvailabilityPatternDayModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AvailabilityPatternDayModuleBinding>inflateInternal(inflater, R.layout.availability_pattern_day_module, null, false, component);
  }

  public static AvailabilityPatternDayModuleBinding bind(@NonNull View view) {
    // Builds a binding over an existing view tree of this layout; no inflation happens.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AvailabilityPatternDayModuleBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AvailabilityPatternDayModuleBinding)bind(component, view, R.layout.availability_pattern_day_module);
  }
}
