/*
 * Gives typed access to every view of the notification_settings_module layout and offers static
 * inflate and bind methods that hand the layout id to ViewDataBinding. A subclass finds the views
 * and passes them to the protected constructor, which stores each in a final field. The one
 * bindable variable, mItem, is read through getItem and written only by the abstract setItem,
 * whose implementation schedules a rebind. Callers either inflate the layout fresh or bind a view
 * that is already the root of that layout.
 */
package com.garroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;
import com.garroto.ui.customviews.CircleCheckButton;
import com.garroto.ui.settings.notificationsettings.NotificationSettingsModule;

public abstract class NotificationSettingsModuleBinding extends ViewDataBinding {
  @NonNull
  public final Guideline notificationSettingsModuleButtonLabelGuideline;

  @NonNull
  public final View notificationSettingsModuleDivider1;

  @NonNull
  public final CircleCheckButton notificationSettingsModuleEmailButton;

  @NonNull
  public final Guideline notificationSettingsModuleEmailGuideline;

  @NonNull
  public final TextView notificationSettingsModuleEmailLabel;

  @NonNull
  public final CircleCheckButton notificationSettingsModulePushButton;

  @NonNull
  public final Guideline notificationSettingsModulePushGuideline;

  @NonNull
  public final TextView notificationSettingsModulePushLabel;

  @NonNull
  public final Group notificationSettingsModuleSmsGroup;

  @NonNull
  public final Guideline notificationSettingsModuleSmsGuideline;

  @NonNull
  public final TextView notificationSettingsModuleSmsLabel;

  @NonNull
  public final TextView notificationSettingsModuleTitle;

  @NonNull
  public final CircleCheckButton notificationsSettingsModuleSmsButton;

  @Bindable
  protected NotificationSettingsModule mItem;

  /**
   * _localFieldCount is the number of observable fields the binding watches, and the
   * implementation passes 0. Each view argument goes straight into its field without checks, so
   * the caller has to supply every view.
   */
  protected NotificationSettingsModuleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline notificationSettingsModuleButtonLabelGuideline,
      View notificationSettingsModuleDivider1, CircleCheckButton notificationSettingsModuleEmailButton,
      Guideline notificationSettingsModuleEmailGuideline,
      TextView notificationSettingsModuleEmailLabel,
      CircleCheckButton notificationSettingsModulePushButton,
      Guideline notificationSettingsModulePushGuideline,
      TextView notificationSettingsModulePushLabel, Group notificationSettingsModuleSmsGroup,
      Guideline notificationSettingsModuleSmsGuideline, TextView notificationSettingsModuleSmsLabel,
      TextView notificationSettingsModuleTitle,
      CircleCheckButton notificationsSettingsModuleSmsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationSettingsModuleButtonLabelGuideline = notificationSettingsModuleButtonLabelGuideline;
    this.notificationSettingsModuleDivider1 = notificationSettingsModuleDivider1;
    this.notificationSettingsModuleEmailButton = notificationSettingsModuleEmailButton;
    this.notificationSettingsModuleEmailGuideline = notificationSettingsModuleEmailGuideline;
    this.notificationSettingsModuleEmailLabel = notificationSettingsModuleEmailLabel;
    this.notificationSettingsModulePushButton = notificationSettingsModulePushButton;
    this.notificationSettingsModulePushGuideline = notificationSettingsModulePushGuideline;
    this.notificationSettingsModulePushLabel = notificationSettingsModulePushLabel;
    this.notificationSettingsModuleSmsGroup = notificationSettingsModuleSmsGroup;
    this.notificationSettingsModuleSmsGuideline = notificationSettingsModuleSmsGuideline;
    this.notificationSettingsModuleSmsLabel = notificationSettingsModuleSmsLabel;
    this.notificationSettingsModuleTitle = notificationSettingsModuleTitle;
    this.notificationsSettingsModuleSmsButton = notificationsSettingsModuleSmsButton;
  }

  /**
   * Implementations store the module in mItem and queue a rebind. A null item is accepted: the
   * title text is then set from a null description.
   */
  public abstract void setItem(@Nullable NotificationSettingsModule item);

  @Nullable
  public NotificationSettingsModule getItem() {
    // Returns whatever setItem stored last. It does not run or wait for pending bindings, so the
    // value can be ahead of what the views show.
    return mItem;
  }

  @NonNull
  public static NotificationSettingsModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil. With attachToRoot true, the
    // inflated layout is added to root. A non-null root also supplies the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationSettingsModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.notification_settings_module and returns the binding class
    // that is registered for that layout id. component may be null.
    return ViewDataBinding.<NotificationSettingsModuleBinding>inflateInternal(inflater, R.layout.notification_settings_module, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationSettingsModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root view has no parent layout params, and the
    // caller has to attach it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationSettingsModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form, with root fixed to null and attachToRoot to false.
    return ViewDataBinding.<NotificationSettingsModuleBinding>inflateInternal(inflater, R.layout.notification_settings_module, null, false, component);
  }

  public static NotificationSettingsModuleBinding bind(@NonNull View view) {
    // view is expected to be the root of a notification_settings_module layout that has already
    // been inflated. The default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationSettingsModuleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is sound only because the lookup is keyed by this layout's id.
    return (NotificationSettingsModuleBinding)bind(component, view, R.layout.notification_settings_module);
  }
}
