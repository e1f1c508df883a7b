/*
 * Binds one dated row of the time-sheet list to a TimeSheetItemDateModule kept in the bindable
 * field mItem. It also exposes the row's header, day-off text, edit button, divider, spacer and
 * container views as public final fields. ModuleTimeSheetItemDateBindingImpl fills these fields
 * and implements setItem, which is where the item turns into view updates. getItem only returns
 * what was last set. The inflate and bind overloads create instances from the
 * module_time_sheet_item_date layout, using DataBindingUtil.getDefaultComponent() when no
 * component is given.
 */
package com.garroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;
import com.garroto.ui.timesheets.lastadaptermodules.TimeSheetItemDateModule;

public abstract class ModuleTimeSheetItemDateBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout timeSheetChildrenCradle;

  @NonNull
  public final Group timeSheetHeaderGroup;

  @NonNull
  public final View timeSheetItemTopSpacer;

  @NonNull
  public final TextView timeSheetsItemDateHeader;

  @NonNull
  public final TextView timeSheetsItemDayOff;

  @NonNull
  public final View timeSheetsItemDivider;

  @NonNull
  public final ImageButton timeSheetsItemEdit;

  /**
   * ModuleTimeSheetItemDateBindingImpl puts index 1 of its bindings array here. That is also the
   * view that holds the included column-guides layout.
   */
  @NonNull
  public final ConstraintLayout timeSheetsItemRoot;

  /**
   * This field may be null. It is written only by a subclass's setItem, and reading it through
   * getItem does not trigger a rebind.
   */
  @Bindable
  protected TimeSheetItemDateModule mItem;

  /**
   * The order of parameters must match the slot order that ModuleTimeSheetItemDateBindingImpl
   * casts from its bindings array. For example, the header text comes from slot 3 and the edit
   * button from slot 2.
   */
  protected ModuleTimeSheetItemDateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout timeSheetChildrenCradle, Group timeSheetHeaderGroup,
      View timeSheetItemTopSpacer, TextView timeSheetsItemDateHeader, TextView timeSheetsItemDayOff,
      View timeSheetsItemDivider, ImageButton timeSheetsItemEdit,
      ConstraintLayout timeSheetsItemRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeSheetChildrenCradle = timeSheetChildrenCradle;
    this.timeSheetHeaderGroup = timeSheetHeaderGroup;
    this.timeSheetItemTopSpacer = timeSheetItemTopSpacer;
    this.timeSheetsItemDateHeader = timeSheetsItemDateHeader;
    this.timeSheetsItemDayOff = timeSheetsItemDayOff;
    this.timeSheetsItemDivider = timeSheetsItemDivider;
    this.timeSheetsItemEdit = timeSheetsItemEdit;
    this.timeSheetsItemRoot = timeSheetsItemRoot;
  }

  /**
   * An implementation is expected to store the item, mark it dirty and request a rebind. The views
   * change on the next pass, not during this call.
   */
  public abstract void setItem(@Nullable TimeSheetItemDateModule item);

  @Nullable
  public TimeSheetItemDateModule getItem() {
    // Returns the last value that was set, which can be null.
    return mItem;
  }

  @NonNull
  public static ModuleTimeSheetItemDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters. With true, the row is added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleTimeSheetItemDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleTimeSheetItemDateBinding>inflateInternal(inflater, R.layout.module_time_sheet_item_date, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleTimeSheetItemDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleTimeSheetItemDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The row comes back detached from any parent, so the caller must add it.
    return ViewDataBinding.<ModuleTimeSheetItemDateBinding>inflateInternal(inflater, R.layout.module_time_sheet_item_date, null, false, component);
  }

  public static ModuleTimeSheetItemDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleTimeSheetItemDateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only succeeds when view is the root of the module_time_sheet_item_date layout.
    return (ModuleTimeSheetItemDateBinding)bind(component, view, R.layout.module_time_sheet_item_date);
  }
}
