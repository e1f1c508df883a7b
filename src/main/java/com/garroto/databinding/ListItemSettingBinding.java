/*
 * Abstract binding for a settings row: two final view fields, set once by the subclass
 * constructor, and the setting variable, whose setter the subclass implements so that storing a
 * value also schedules a rebind. The static factories either inflate list_item_setting or wrap an
 * existing view, passing DataBindingUtil's default component when none is given.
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
import com.garroto.ui.settings.LastAdapterSettingsItemView;

/**
 * View holder for R.layout.list_item_setting. Its one variable, setting, gives the row its icon and
 * name.
 */
public abstract class ListItemSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView listItemSettingIcon;

  @NonNull
  public final TextView listItemSettingName;

  /**
   * Its BR id is setting, 4, the id the subclass's setVariable checks and its setter passes to
   * notifyPropertyChanged.
   */
  @Bindable
  protected LastAdapterSettingsItemView mSetting;

  protected ListItemSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView listItemSettingIcon, TextView listItemSettingName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listItemSettingIcon = listItemSettingIcon;
    this.listItemSettingName = listItemSettingName;
  }

  /**
   * The subclass stores into mSetting, marks the value dirty and requests a rebind; views change
   * only when that rebind runs.
   */
  public abstract void setSetting(@Nullable LastAdapterSettingsItemView setting);

  @Nullable
  public LastAdapterSettingsItemView getSetting() {
    // Returns the last value set, or null before any setSetting call.
    return mSetting;
  }

  @NonNull
  public static ListItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemSettingBinding>inflateInternal(inflater, R.layout.list_item_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller adds the returned root view itself.
    return ViewDataBinding.<ListItemSettingBinding>inflateInternal(inflater, R.layout.list_item_setting, null, false, component);
  }

  /**
   * Wraps a view inflated elsewhere, with the default component.
   */
  public static ListItemSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for the root view of a list_item_setting layout.
    return (ListItemSettingBinding)bind(component, view, R.layout.list_item_setting);
  }
}
