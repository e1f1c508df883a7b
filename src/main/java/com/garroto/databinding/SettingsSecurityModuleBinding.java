/*
 * Holds typed references to the security settings row's five views, a guideline, two text views
 * and two image views, plus an optional SecuritySettingsModule item. A caller gets an instance in
 * one of two ways: inflate one of the static inflate overloads to build the
 * settings_security_module layout, or call bind to attach to an existing view. Each overload
 * without a component argument passes DataBindingUtil's default component on to the overload that
 * takes one. The subclass supplies setItem, and getItem reads the shared mItem field.
 */
package com.garroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;
import com.garroto.ui.settings.security.SecuritySettingsModule;

public abstract class SettingsSecurityModuleBinding extends ViewDataBinding {
  @Bindable
  protected SecuritySettingsModule mItem;

  public final Guideline guideline;

  @NonNull
  public final TextView settingSecurityDeviceName;

  @NonNull
  public final ImageView settingSecurityIcon;

  @NonNull
  public final TextView settingSecurityLastActive;

  @NonNull
  public final ImageView settingSecurityLogOff;

  /**
   * The view arguments arrive already located by the subclass and are kept in final fields, so
   * they cannot be swapped after construction; _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected SettingsSecurityModuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, TextView settingSecurityDeviceName, ImageView settingSecurityIcon,
      TextView settingSecurityLastActive, ImageView settingSecurityLogOff) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.settingSecurityDeviceName = settingSecurityDeviceName;
    this.settingSecurityIcon = settingSecurityIcon;
    this.settingSecurityLastActive = settingSecurityLastActive;
    this.settingSecurityLogOff = settingSecurityLogOff;
  }

  public abstract void setItem(@Nullable SecuritySettingsModule Item);

  @Nullable
  public SecuritySettingsModule getItem() {
    return mItem;
  }

  @NonNull
  public static SettingsSecurityModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default component, which is null unless the app has
    // registered one with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   *
   * @Deprecated  Use DataBindingUtil.inflate(inflater, R.layout.settings_security_module, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static SettingsSecurityModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated layout is not added to root, and root only supplies
    // layout parameters.
    return ViewDataBinding.<SettingsSecurityModuleBinding>inflateInternal(inflater, R.layout.settings_security_module, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsSecurityModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   *
   * @Deprecated  Use DataBindingUtil.inflate(inflater, R.layout.settings_security_module, null, false, component)
   */
  @NonNull
  @Deprecated
  public static SettingsSecurityModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated root unattached, with no layout
    // parameters from a parent.
    return ViewDataBinding.<SettingsSecurityModuleBinding>inflateInternal(inflater, R.layout.settings_security_module, null, false, component);
  }

  public static SettingsSecurityModuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   *
   * @Deprecated  Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static SettingsSecurityModuleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base bind resolving the view's layout id to this binding type.
    return (SettingsSecurityModuleBinding)bind(component, view, R.layout.settings_security_module);
  }
}
