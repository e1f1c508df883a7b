/*
 * Typed holder for the fragment_app layout: the constructor fills four final view fields once, and
 * every static factory funnels into ViewDataBinding, either inflating the layout or wrapping a
 * view that is already inflated. Overloads without a component pass DataBindingUtil's default
 * component, which stays null unless one was installed.
 */
package com.garroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;
import com.garroto.utils.loadinguis.GarroToLoader;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View holder for R.layout.fragment_app, the main shell: the feature frame, the bottom menu, the
 * config message and the loader. It declares no variables.
 */
public abstract class FragmentAppBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout appFrame;

  @NonNull
  public final BottomNavigationView fragmentAppBottomMenu;

  @NonNull
  public final TextView fragmentAppConfigMessage;

  @NonNull
  public final GarroToLoader mainAppLoader;

  /**
   * Called from the concrete binding with views already found in the tree; the count of observed
   * fields is 0 there, as this layout binds no variables.
   */
  protected FragmentAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout appFrame, BottomNavigationView fragmentAppBottomMenu,
      TextView fragmentAppConfigMessage, GarroToLoader mainAppLoader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appFrame = appFrame;
    this.fragmentAppBottomMenu = fragmentAppBottomMenu;
    this.fragmentAppConfigMessage = fragmentAppConfigMessage;
    this.mainAppLoader = mainAppLoader;
  }

  @NonNull
  public static FragmentAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with a null root, layout params from
    // the parent cannot be resolved.
    return ViewDataBinding.<FragmentAppBinding>inflateInternal(inflater, R.layout.fragment_app, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, for callers that add the returned root view themselves.
    return ViewDataBinding.<FragmentAppBinding>inflateInternal(inflater, R.layout.fragment_app, null, false, component);
  }

  /**
   * Wraps a view inflated elsewhere instead of inflating a new one, again with the default
   * component.
   */
  public static FragmentAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for the root view of a fragment_app layout.
    return (FragmentAppBinding)bind(component, view, R.layout.fragment_app);
  }
}
