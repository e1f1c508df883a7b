/*
 * Gives typed access to the views of the open_shifts_module layout and offers static inflate and
 * bind methods that hand the layout id to ViewDataBinding. It declares no bindable variable, so it
 * works only as a holder of view references: callers set text, icons and visibility on the fields
 * themselves. A subclass finds the views and passes them to the protected constructor, which
 * stores each in a final field.
 */
package com.garroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.garroto.R;

public abstract class OpenShiftsModuleBinding extends ViewDataBinding {
  @NonNull
  public final Group openShiftModuleBreakGroup;

  @NonNull
  public final ImageView openShiftModuleBreakIcon;

  @NonNull
  public final TextView openShiftModuleBreakText;

  @NonNull
  public final TextView openShiftModuleLocationText;

  @NonNull
  public final ImageView openShiftModuleNoteIcon;

  @NonNull
  public final MaterialCardView openShiftModuleRoleIndicator;

  @NonNull
  public final TextView openShiftModuleRoleText;

  @NonNull
  public final TextView openShiftModuleTimesText;

  @NonNull
  public final MaterialCardView openShiftsModuleCard;

  /**
   * _localFieldCount is 0 in the implementation, because nothing observable is bound. Each view
   * argument is stored without checks.
   */
  protected OpenShiftsModuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group openShiftModuleBreakGroup, ImageView openShiftModuleBreakIcon,
      TextView openShiftModuleBreakText, TextView openShiftModuleLocationText,
      ImageView openShiftModuleNoteIcon, MaterialCardView openShiftModuleRoleIndicator,
      TextView openShiftModuleRoleText, TextView openShiftModuleTimesText,
      MaterialCardView openShiftsModuleCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.openShiftModuleBreakGroup = openShiftModuleBreakGroup;
    this.openShiftModuleBreakIcon = openShiftModuleBreakIcon;
    this.openShiftModuleBreakText = openShiftModuleBreakText;
    this.openShiftModuleLocationText = openShiftModuleLocationText;
    this.openShiftModuleNoteIcon = openShiftModuleNoteIcon;
    this.openShiftModuleRoleIndicator = openShiftModuleRoleIndicator;
    this.openShiftModuleRoleText = openShiftModuleRoleText;
    this.openShiftModuleTimesText = openShiftModuleTimesText;
    this.openShiftsModuleCard = openShiftsModuleCard;
  }

  @NonNull
  public static OpenShiftsModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot true, the card layout is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OpenShiftsModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.open_shifts_module and returns the binding class that is
    // registered for that layout id.
    return ViewDataBinding.<OpenShiftsModuleBinding>inflateInternal(inflater, R.layout.open_shifts_module, root, attachToRoot, component);
  }

  @NonNull
  public static OpenShiftsModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root and give it layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OpenShiftsModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form, with root fixed to null and attachToRoot to false.
    return ViewDataBinding.<OpenShiftsModuleBinding>inflateInternal(inflater, R.layout.open_shifts_module, null, false, component);
  }

  public static OpenShiftsModuleBinding bind(@NonNull View view) {
    // view is expected to be the root of an open_shifts_module layout that has already been
    // inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OpenShiftsModuleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is sound only because the lookup is keyed by this layout's id.
    return (OpenShiftsModuleBinding)bind(component, view, R.layout.open_shifts_module);
  }
}
