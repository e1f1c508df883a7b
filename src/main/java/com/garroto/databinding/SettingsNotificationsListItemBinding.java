/*
 * Holds typed references to the three child views of the notifications list item layout, plus an
 * optional NotificationsModule item. A caller gets an instance in one of two ways: inflate one of
 * the static inflate overloads to build the layout, or call bind to attach to a view that already
 * exists. Each overload without a component argument passes DataBindingUtil's default component on
 * to the overload that takes one. Storing the item is left to the subclass through setItem, while
 * getItem reads the shared mItem field directly.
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
import com.garroto.ui.customviews.AvatarPlaceholderImageView;
import com.garroto.ui.settings.notifications.NotificationsModule;

public abstract class SettingsNotificationsListItemBinding extends ViewDataBinding {
  @Bindable
  protected NotificationsModule mItem;

  public final AvatarPlaceholderImageView notificationsListItemCircleImageView;

  public final TextView notificationsListItemText;

  public final TextView notificationsListItemTimeText;

  /**
   * Subclasses pass in views they have already located; _localFieldCount goes unchanged to
   * ViewDataBinding as the number of observable local fields it tracks.
   */
  protected SettingsNotificationsListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AvatarPlaceholderImageView notificationsListItemCircleImageView,
      TextView notificationsListItemText, TextView notificationsListItemTimeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationsListItemCircleImageView = notificationsListItemCircleImageView;
    this.notificationsListItemText = notificationsListItemText;
    this.notificationsListItemTimeText = notificationsListItemTimeText;
  }

  public abstract void setItem(@Nullable NotificationsModule Item);

  @Nullable
  public NotificationsModule getItem() {
    return mItem;
  }

  @NonNull
  public static SettingsNotificationsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default component, which is null unless the app has
    // registered one with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   *
   * @Deprecated  Use DataBindingUtil.inflate(inflater, R.layout.settings_notifications_list_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static SettingsNotificationsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated layout is not added to root, and root only supplies
    // layout parameters.
    return ViewDataBinding.<SettingsNotificationsListItemBinding>inflateInternal(inflater, R.layout.settings_notifications_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsNotificationsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   *
   * @Deprecated  Use DataBindingUtil.inflate(inflater, R.layout.settings_notifications_list_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static SettingsNotificationsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated root unattached, with no layout
    // parameters from a parent.
    return ViewDataBinding.<SettingsNotificationsListItemBinding>inflateInternal(inflater, R.layout.settings_notifications_list_item, null, false, component);
  }

  public static SettingsNotificationsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   *
   * @Deprecated  Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static SettingsNotificationsListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base bind resolving the view's layout id to this binding type.
    return (SettingsNotificationsListItemBinding)bind(component, view, R.layout.settings_notifications_list_item);
  }
}
