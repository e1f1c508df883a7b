/*
 * Holds typed references to the eleven views of the module_my_rotas_item_child_shift layout and
 * supplies static ways to obtain an instance. These views include the shift time, break time,
 * employee title and location texts, a colour bar, several status icons, and the card inside a
 * root FrameLayout. ModuleMyRotasItemChildShiftBindingImpl locates each view and hands it to the
 * constructor, and callers then read the public final fields. The inflate overloads build the
 * layout from its resource, while bind wraps a hierarchy that is already inflated. Overloads
 * without a component forward DataBindingUtil.getDefaultComponent().
 */
package com.garroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.garroto.R;

public abstract class ModuleMyRotasItemChildShiftBinding extends ViewDataBinding {
  @NonNull
  public final TextView myRotaBreakTime;

  @NonNull
  public final ImageView myRotaCoffeeImage;

  @NonNull
  public final ImageView myRotaEmployeeColorBar;

  @NonNull
  public final TextView myRotaEmployeeLocation;

  @NonNull
  public final TextView myRotaEmployeeTitle;

  @NonNull
  public final ImageView myRotaNoteImage;

  @NonNull
  public final MaterialCardView myRotaShiftCard;

  /**
   * ModuleMyRotasItemChildShiftBindingImpl fills this field with index 0 of its bindings array,
   * which is the root view of the layout. The other views here sit inside it.
   */
  @NonNull
  public final FrameLayout myRotaShiftItem;

  @NonNull
  public final ImageView myRotaShiftNotAvailable;

  @NonNull
  public final ImageView myRotaShiftSwap;

  @NonNull
  public final TextView myRotaShiftTime;

  /**
   * The order of parameters here must match the order in which
   * ModuleMyRotasItemChildShiftBindingImpl casts its array slots. Swapping two views of the same
   * type would compile, but each field would then point at the wrong view.
   */
  protected ModuleMyRotasItemChildShiftBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView myRotaBreakTime, ImageView myRotaCoffeeImage,
      ImageView myRotaEmployeeColorBar, TextView myRotaEmployeeLocation,
      TextView myRotaEmployeeTitle, ImageView myRotaNoteImage, MaterialCardView myRotaShiftCard,
      FrameLayout myRotaShiftItem, ImageView myRotaShiftNotAvailable, ImageView myRotaShiftSwap,
      TextView myRotaShiftTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myRotaBreakTime = myRotaBreakTime;
    this.myRotaCoffeeImage = myRotaCoffeeImage;
    this.myRotaEmployeeColorBar = myRotaEmployeeColorBar;
    this.myRotaEmployeeLocation = myRotaEmployeeLocation;
    this.myRotaEmployeeTitle = myRotaEmployeeTitle;
    this.myRotaNoteImage = myRotaNoteImage;
    this.myRotaShiftCard = myRotaShiftCard;
    this.myRotaShiftItem = myRotaShiftItem;
    this.myRotaShiftNotAvailable = myRotaShiftNotAvailable;
    this.myRotaShiftSwap = myRotaShiftSwap;
    this.myRotaShiftTime = myRotaShiftTime;
  }

  @NonNull
  public static ModuleMyRotasItemChildShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters. With true, the inflated view
    // also becomes a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleMyRotasItemChildShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleMyRotasItemChildShiftBinding>inflateInternal(inflater, R.layout.module_my_rotas_item_child_shift, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleMyRotasItemChildShiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleMyRotasItemChildShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The resulting root has no parent and no layout parameters from a container, so the caller
    // attaches it.
    return ViewDataBinding.<ModuleMyRotasItemChildShiftBinding>inflateInternal(inflater, R.layout.module_my_rotas_item_child_shift, null, false, component);
  }

  public static ModuleMyRotasItemChildShiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleMyRotasItemChildShiftBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only succeeds when view is the root of the module_my_rotas_item_child_shift layout.
    return (ModuleMyRotasItemChildShiftBinding)bind(component, view, R.layout.module_my_rotas_item_child_shift);
  }
}
