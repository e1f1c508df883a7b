/*
 * Holds typed references to the views of the module_my_rotas_item_child_leave layout, which are a
 * card, four image views and two text views, and supplies the static entry points that produce an
 * instance. The inflate overloads build the layout from its resource through
 * ViewDataBinding.inflateInternal. The bind overloads instead wrap a view hierarchy that already
 * exists. Each overload without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to the overload that takes one.
 */
package com.garroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.garroto.R;

public abstract class ModuleMyRotasItemChildLeaveBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView myRotaLeaveCard;

  @NonNull
  public final ImageView myRotaLeaveImg;

  @NonNull
  public final ImageView myRotaLeaveImgIcon;

  @NonNull
  public final ImageView myRotaNotesDouble;

  @NonNull
  public final ImageView myRotaNotesSingle;

  @NonNull
  public final TextView myRotasItemChildLeaveDatesAndDuration;

  @NonNull
  public final TextView myRotasItemChildLeaveHeading;

  /**
   * A subclass passes in the views it located in the inflated hierarchy. Each one is stored once
   * and never reassigned, so a holder that caches this binding can reuse the same references every
   * time the row is rebound.
   */
  protected ModuleMyRotasItemChildLeaveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView myRotaLeaveCard, ImageView myRotaLeaveImg,
      ImageView myRotaLeaveImgIcon, ImageView myRotaNotesDouble, ImageView myRotaNotesSingle,
      TextView myRotasItemChildLeaveDatesAndDuration, TextView myRotasItemChildLeaveHeading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myRotaLeaveCard = myRotaLeaveCard;
    this.myRotaLeaveImg = myRotaLeaveImg;
    this.myRotaLeaveImgIcon = myRotaLeaveImgIcon;
    this.myRotaNotesDouble = myRotaNotesDouble;
    this.myRotaNotesSingle = myRotaNotesSingle;
    this.myRotasItemChildLeaveDatesAndDuration = myRotasItemChildLeaveDatesAndDuration;
    this.myRotasItemChildLeaveHeading = myRotasItemChildLeaveHeading;
  }

  @NonNull
  public static ModuleMyRotasItemChildLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root only
    // supplies layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleMyRotasItemChildLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleMyRotasItemChildLeaveBinding>inflateInternal(inflater, R.layout.module_my_rotas_item_child_leave, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleMyRotasItemChildLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleMyRotasItemChildLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is neither attached to a container nor given layout
    // parameters from one, so the caller must add it to a parent itself.
    return ViewDataBinding.<ModuleMyRotasItemChildLeaveBinding>inflateInternal(inflater, R.layout.module_my_rotas_item_child_leave, null, false, component);
  }

  public static ModuleMyRotasItemChildLeaveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleMyRotasItemChildLeaveBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build for the view. The cast succeeds only
    // when view is the root of this layout.
    return (ModuleMyRotasItemChildLeaveBinding)bind(component, view, R.layout.module_my_rotas_item_child_leave);
  }
}
