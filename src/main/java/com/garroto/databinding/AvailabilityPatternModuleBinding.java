/*
 * Declares the binding for the availability_pattern_module layout. It holds six view references
 * and two bindable variables, item and fragment, which a concrete subclass fills and reads. Every
 * static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.availability_pattern_module, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Callers inflate or bind a view first, then call setItem
 * and setFragment. The getters return whatever those setters last stored.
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
import com.garroto.ui.rotas.availability.AvailabilityFragment;
import com.garroto.ui.rotas.availability.adaptermodules.AvailabilityPatternModule;

public abstract class AvailabilityPatternModuleBinding extends ViewDataBinding {
  @NonNull
  public final TextView availabilityPatternDates;

  @NonNull
  public final TextView availabilityPatternDeleteButton;

  @NonNull
  public final TextView availabilityPatternEditButton;

  @NonNull
  public final View availabilityPatternPreferencesView;

  @NonNull
  public final TextView availabilityPatternRepeatsText;

  @NonNull
  public final TextView availabilityPatternTitle;

  /**
   * Written only through the subclass's setItem. Read when views are rebound and when a click is
   * handled, so a null value leaves the texts empty and the click handlers inert.
   */
  @Bindable
  protected AvailabilityPatternModule mItem;

  /**
   * Receives the card, edit and delete click actions. It is read at click time rather than stored
   * into the views.
   */
  @Bindable
  protected AvailabilityFragment mFragment;

  /**
   * The view arguments arrive already resolved from the layout. _localFieldCount is passed
   * straight to ViewDataBinding and states how many observable fields the subclass tracks.
   */
  protected AvailabilityPatternModuleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView availabilityPatternDates, TextView availabilityPatternDeleteButton,
      TextView availabilityPatternEditButton, View availabilityPatternPreferencesView,
      TextView availabilityPatternRepeatsText, TextView availabilityPatternTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.availabilityPatternDates = availabilityPatternDates;
    this.availabilityPatternDeleteButton = availabilityPatternDeleteButton;
    this.availabilityPatternEditButton = availabilityPatternEditButton;
    this.availabilityPatternPreferencesView = availabilityPatternPreferencesView;
    this.availabilityPatternRepeatsText = availabilityPatternRepeatsText;
    this.availabilityPatternTitle = availabilityPatternTitle;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind. Assigning mItem directly
   * would skip that, and the views would not refresh.
   */
  public abstract void setItem(@Nullable AvailabilityPatternModule item);

  @Nullable
  public AvailabilityPatternModule getItem() {
    return mItem;
  }

  public abstract void setFragment(@Nullable AvailabilityFragment fragment);

  @Nullable
  public AvailabilityFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static AvailabilityPatternModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers without a custom component can use this
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvailabilityPatternModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments follow LayoutInflater rules. With attachToRoot false the
    // inflated card is returned unattached, which is what a list adapter needs before adding it
    // itself.
    return ViewDataBinding.<AvailabilityPatternModuleBinding>inflateInternal(inflater, R.layout.availability_pattern_module, root, attachToRoot, component);
  }

  @NonNull
  public static AvailabilityPatternModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvailabilityPatternModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means no parent is used during inflation. Layout
    // parameters declared on the card's root element therefore get no parent to resolve against.
    return ViewDataBinding.<AvailabilityPatternModuleBinding>inflateInternal(inflater, R.layout.availability_pattern_module, null, false, component);
  }

  @NonNull
  public static AvailabilityPatternModuleBinding bind(@NonNull View view) {
    // Binds an existing view tree that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvailabilityPatternModuleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding returned by the base bind for this layout id is cast to this type.
    return (AvailabilityPatternModuleBinding)bind(component, view, R.layout.availability_pattern_module);
  }
}
