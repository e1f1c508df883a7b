/*
 * Abstract binding for one employee card in the all-rotas list: thirteen final view fields and the
 * item variable. The constructor receives the views in the fields' alphabetical order, not layout
 * order, so the subclass has to pick each slot index to match. Instances come from the inflate and
 * bind factories, which route through ViewDataBinding with either the given component or
 * DataBindingUtil's default.
 */
package com.garroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;
import com.garroto.ui.rotas.allrotas.AllRotasItemModule;

/**
 * View holder for R.layout.module_all_rotas_employee. The item variable carries the row; its
 * views are filled in by AllRotasItemModule's onBind.
 */
public abstract class ModuleAllRotasEmployeeBinding extends ViewDataBinding {
  @NonNull
  public final TextView allRotasBreakTime;

  @NonNull
  public final ImageView allRotasCoffeeImage;

  @NonNull
  public final TextView allRotasEmployeeCircleInitials;

  @NonNull
  public final ImageView allRotasEmployeeImage;

  @NonNull
  public final ImageView allRotasEmployeeImageBg;

  @NonNull
  public final TextView allRotasEmployeeLocation;

  @NonNull
  public final TextView allRotasEmployeeName;

  @NonNull
  public final TextView allRotasEmployeeTitle;

  @NonNull
  public final ImageView allRotasNoteImage;

  @NonNull
  public final TextView allRotasShiftTime;

  @NonNull
  public final ImageView allRotasSwapItemIcon;

  @NonNull
  public final TextView allRotasYou;

  /**
   * Despite its dashboard name this view belongs to this card; its id,
   * R.id.dashboard_shift_info_color_bar, is slot 1 in the subclass.
   */
  @NonNull
  public final ImageView dashboardShiftInfoColorBar;

  /**
   * Bindable with id BR.item, 3; set through setItem or through setVariable with that id.
   */
  @Bindable
  protected AllRotasItemModule mItem;

  /**
   * Each field is final, so a binding stays tied to the one card view tree it was built from.
   */
  protected ModuleAllRotasEmployeeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView allRotasBreakTime, ImageView allRotasCoffeeImage,
      TextView allRotasEmployeeCircleInitials, ImageView allRotasEmployeeImage,
      ImageView allRotasEmployeeImageBg, TextView allRotasEmployeeLocation,
      TextView allRotasEmployeeName, TextView allRotasEmployeeTitle, ImageView allRotasNoteImage,
      TextView allRotasShiftTime, ImageView allRotasSwapItemIcon, TextView allRotasYou,
      ImageView dashboardShiftInfoColorBar) {
    // The superclass records the root and component before the fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.allRotasBreakTime = allRotasBreakTime;
    this.allRotasCoffeeImage = allRotasCoffeeImage;
    this.allRotasEmployeeCircleInitials = allRotasEmployeeCircleInitials;
    this.allRotasEmployeeImage = allRotasEmployeeImage;
    this.allRotasEmployeeImageBg = allRotasEmployeeImageBg;
    this.allRotasEmployeeLocation = allRotasEmployeeLocation;
    this.allRotasEmployeeName = allRotasEmployeeName;
    this.allRotasEmployeeTitle = allRotasEmployeeTitle;
    this.allRotasNoteImage = allRotasNoteImage;
    this.allRotasShiftTime = allRotasShiftTime;
    this.allRotasSwapItemIcon = allRotasSwapItemIcon;
    this.allRotasYou = allRotasYou;
    this.dashboardShiftInfoColorBar = dashboardShiftInfoColorBar;
  }

  /**
   * The subclass stores the item, sets a dirty bit and schedules a rebind, but writes nothing to
   * the views.
   */
  public abstract void setItem(@Nullable AllRotasItemModule item);

  @Nullable
  public AllRotasItemModule getItem() {
    // Returns the last item set, or null before any setItem call.
    return mItem;
  }

  @NonNull
  public static ModuleAllRotasEmployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleAllRotasEmployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates module_all_rotas_employee and returns its binding with all thirteen views already
    // mapped; attachToRoot true adds the card to root.
    return ViewDataBinding.<ModuleAllRotasEmployeeBinding>inflateInternal(inflater, R.layout.module_all_rotas_employee, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleAllRotasEmployeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleAllRotasEmployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller places the returned card itself.
    return ViewDataBinding.<ModuleAllRotasEmployeeBinding>inflateInternal(inflater, R.layout.module_all_rotas_employee, null, false, component);
  }

  /**
   * Wraps a card inflated elsewhere, with the default component.
   */
  public static ModuleAllRotasEmployeeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleAllRotasEmployeeBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for the root view of a module_all_rotas_employee layout.
    return (ModuleAllRotasEmployeeBinding)bind(component, view, R.layout.module_all_rotas_employee);
  }
}
