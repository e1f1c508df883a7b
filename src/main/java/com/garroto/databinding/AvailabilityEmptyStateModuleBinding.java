/*
 * Gives typed access to the views of the availability_empty_state_module layout and holds the
 * AvailabilityEmptyViewModule it is bound to. The static inflate and bind methods build or attach
 * a binding through ViewDataBinding with that layout id, and a subclass supplies setItem and the
 * rebind logic.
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
import com.garroto.ui.rotas.availability.adaptermodules.AvailabilityEmptyViewModule;

public abstract class AvailabilityEmptyStateModuleBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyMessageText;

  @NonNull
  public final TextView emptyMessageTitle;

  /**
   * Written by the subclass's setItem and read back by getItem.
   */
  @Bindable
  protected AvailabilityEmptyViewModule mItem;

  /**
   * The subclass passes each view already located in the layout; _localFieldCount goes to
   * ViewDataBinding as the number of observable fields it tracks.
   */
  protected AvailabilityEmptyStateModuleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView emptyMessageText, TextView emptyMessageTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyMessageText = emptyMessageText;
    this.emptyMessageTitle = emptyMessageTitle;
  }

  public abstract void setItem(@Nullable AvailabilityEmptyViewModule item);

  @Nullable
  public AvailabilityEmptyViewModule getItem() {
    return mItem;
  }

  @NonNull
  public static AvailabilityEmptyStateModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component so callers need not supply one; attachToRoot true adds
    // the inflated root to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvailabilityEmptyStateModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AvailabilityEmptyStateModuleBinding>inflateInternal(inflater, R.layout.availability_empty_state_module, root, attachToRoot, component);
  }

  @NonNull
  public static AvailabilityEmptyStateModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvailabilityEmptyStateModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AvailabilityEmptyStateModuleBinding>inflateInternal(inflater, R.layout.availability_empty_state_module, null, false, component);
  }

  public static AvailabilityEmptyStateModuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AvailabilityEmptyStateModuleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to views already inflated from this layout rather than inflating new ones; the cast
    // assumes the view came from availability_empty_state_module.
    return (AvailabilityEmptyStateModuleBinding)bind(component, view, R.layout.availability_empty_state_module);
  }
}
