/*
 * Holds typed references to the views of the availability_pattern_form_details_page layout, a
 * scrolling form with title, date, repeat and navigation controls, together with the
 * AvailabilityPatternViewModel assigned to it. Instances come from the static inflate and bind
 * methods, which route through ViewDataBinding with that layout id. The subclass supplies
 * setViewModel and the rebind logic. The views are public final fields, so code holding the
 * binding can reach each control without a lookup.
 */
package com.garroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;
import com.garroto.ui.rotas.availabilitypattern.AvailabilityPatternViewModel;
import com.garroto.utils.FourOptionSelector;
import com.garroto.utils.Selector;

public abstract class AvailabilityPatternFormDetailsPageBinding extends ViewDataBinding {
  @NonNull
  public final View avPatternAppliesToDivider;

  @NonNull
  public final TextView avPatternAppliesToLabel;

  @NonNull
  public final Button avPatternCancelButton;

  @NonNull
  public final View avPatternDatesDivider;

  /**
   * Selector and FourOptionSelector come from com.garroto.utils. Their types must match the
   * layout elements, because the subclass casts each slot to them.
   */
  @NonNull
  public final Selector avPatternDatesTypeSelector;

  /**
   * Filled from slot 0, so this scroll view is the layout's root.
   */
  @NonNull
  public final ScrollView avPatternDetailsScroll;

  @NonNull
  public final TextView avPatternEndDateField;

  @NonNull
  public final TextView avPatternEndDateLabel;

  @NonNull
  public final Button avPatternNextButton;

  @NonNull
  public final View avPatternRepeatsDivider;

  @NonNull
  public final TextView avPatternRepeatsLabel;

  @NonNull
  public final TextView avPatternRepeatsMessage;

  @NonNull
  public final FourOptionSelector avPatternRepeatsSelector;

  @NonNull
  public final TextView avPatternStartDateField;

  @NonNull
  public final TextView avPatternStartDateLabel;

  @NonNull
  public final View avPatternTitleDivider;

  /**
   * The only EditText here. Nothing in the binding copies its text into the view model, so the
   * typed text must be read from this field.
   */
  @NonNull
  public final EditText avPatternTitleField;

  @NonNull
  public final TextView avPatternTitleLabel;

  @NonNull
  public final ConstraintLayout dateFieldRoot;

  @NonNull
  public final LinearLayout detailsRoot;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views it references in the
   * layout.
   */
  @NonNull
  public final Group endDateGroup;

  /**
   * Stored by the subclass's setViewModel and returned by getViewModel; the subclass's rebind does
   * not read it.
   */
  @Bindable
  protected AvailabilityPatternViewModel mViewModel;

  /**
   * Takes 21 views in the order of the fields, and the subclass's casts must follow this order.
   * Because many arguments share the View or TextView type, a wrong order still compiles but
   * assigns the wrong view.
   */
  protected AvailabilityPatternFormDetailsPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View avPatternAppliesToDivider, TextView avPatternAppliesToLabel,
      Button avPatternCancelButton, View avPatternDatesDivider, Selector avPatternDatesTypeSelector,
      ScrollView avPatternDetailsScroll, TextView avPatternEndDateField,
      TextView avPatternEndDateLabel, Button avPatternNextButton, View avPatternRepeatsDivider,
      TextView avPatternRepeatsLabel, TextView avPatternRepeatsMessage,
      FourOptionSelector avPatternRepeatsSelector, TextView avPatternStartDateField,
      TextView avPatternStartDateLabel, View avPatternTitleDivider, EditText avPatternTitleField,
      TextView avPatternTitleLabel, ConstraintLayout dateFieldRoot, LinearLayout detailsRoot,
      Group endDateGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avPatternAppliesToDivider = avPatternAppliesToDivider;
    this.avPatternAppliesToLabel = avPatternAppliesToLabel;
    this.avPatternCancelButton = avPatternCancelButton;
    this.avPatternDatesDivider = avPatternDatesDivider;
    this.avPatternDatesTypeSelector = avPatternDatesTypeSelector;
    this.avPatternDetailsScroll = avPatternDetailsScroll;
    this.avPatternEndDateField = avPatternEndDateField;
    this.avPatternEndDateLabel = avPatternEndDateLabel;
    this.avPatternNextButton = avPatternNextButton;
    this.avPatternRepeatsDivider = avPatternRepeatsDivider;
    this.avPatternRepeatsLabel = avPatternRepeatsLabel;
    this.avPatternRepeatsMessage = avPatternRepeatsMessage;
    this.avPatternRepeatsSelector = avPatternRepeatsSelector;
    this.avPatternStartDateField = avPatternStartDateField;
    this.avPatternStartDateLabel = avPatternStartDateLabel;
    this.avPatternTitleDivider = avPatternTitleDivider;
    this.avPatternTitleField = avPatternTitleField;
    this.avPatternTitleLabel = avPatternTitleLabel;
    this.dateFieldRoot = dateFieldRoot;
    this.detailsRoot = detailsRoot;
    this.endDateGroup = endDateGroup;
  }

  /**
   * Implemented by the subclass, which decides whether storing the model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable AvailabilityPatternViewModel viewModel);

  @Nullable
  public AvailabilityPatternViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AvailabilityPatternFormDetailsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvailabilityPatternFormDetailsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AvailabilityPatternFormDetailsPageBinding>inflateInternal(inflater, R.layout.availability_pattern_form_details_page, root, attachToRoot, component);
  }

  @NonNull
  public static AvailabilityPatternFormDetailsPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds the root to a view hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvailabilityPatternFormDetailsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AvailabilityPatternFormDetailsPageBinding>inflateInternal(inflater, R.layout.availability_pattern_form_details_page, null, false, component);
  }

  public static AvailabilityPatternFormDetailsPageBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AvailabilityPatternFormDetailsPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view coming from availability_pattern_form_details_page.
    return (AvailabilityPatternFormDetailsPageBinding)bind(component, view, R.layout.availability_pattern_form_details_page);
  }
}
