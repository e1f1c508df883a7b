/*
 * Gives typed access to the views of the rotacalendar_view layout and offers static inflate and
 * bind methods that hand the layout id to ViewDataBinding. It declares no bindable variable, so
 * callers drive the views themselves. A subclass finds the views and passes them to the protected
 * constructor, which stores each in a final field. Unlike the other layouts, the root
 * ConstraintLayout is exposed as the public field calendarRoot.
 */
package com.garroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garroto.R;
import com.garroto.utils.loadinguis.GarroToSecondaryLoader;

public abstract class RotacalendarViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout calendarDateBlock;

  @NonNull
  public final Button calendarDayBack;

  @NonNull
  public final Button calendarDayForward;

  @NonNull
  public final ConstraintLayout calendarDayHeader;

  @NonNull
  public final CardView calendarDaySelector;

  @NonNull
  public final AppCompatImageView calendarHeaderImage;

  @NonNull
  public final AppCompatTextView calendarHeaderText;

  /**
   * The project's own loader view. It is held here only as a reference.
   */
  @NonNull
  public final GarroToSecondaryLoader calendarLoader;

  @NonNull
  public final Button calendarMonthBack;

  @NonNull
  public final Button calendarMonthForward;

  @NonNull
  public final ConstraintLayout calendarMonthHeader;

  @NonNull
  public final AppCompatTextView calendarMonthText;

  /**
   * The calendar's pager is a RecyclerView, so callers must attach an adapter and layout manager
   * before it shows anything.
   */
  @NonNull
  public final RecyclerView calendarPager;

  /**
   * The root of the inflated layout, the same view that is passed as _root.
   */
  @NonNull
  public final ConstraintLayout calendarRoot;

  @NonNull
  public final Button calendarToday;

  /**
   * _localFieldCount is 0 in the implementation. Each view argument is stored without checks, so
   * all fifteen views have to be supplied.
   */
  protected RotacalendarViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout calendarDateBlock, Button calendarDayBack, Button calendarDayForward,
      ConstraintLayout calendarDayHeader, CardView calendarDaySelector,
      AppCompatImageView calendarHeaderImage, AppCompatTextView calendarHeaderText,
      GarroToSecondaryLoader calendarLoader, Button calendarMonthBack, Button calendarMonthForward,
      ConstraintLayout calendarMonthHeader, AppCompatTextView calendarMonthText,
      RecyclerView calendarPager, ConstraintLayout calendarRoot, Button calendarToday) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarDateBlock = calendarDateBlock;
    this.calendarDayBack = calendarDayBack;
    this.calendarDayForward = calendarDayForward;
    this.calendarDayHeader = calendarDayHeader;
    this.calendarDaySelector = calendarDaySelector;
    this.calendarHeaderImage = calendarHeaderImage;
    this.calendarHeaderText = calendarHeaderText;
    this.calendarLoader = calendarLoader;
    this.calendarMonthBack = calendarMonthBack;
    this.calendarMonthForward = calendarMonthForward;
    this.calendarMonthHeader = calendarMonthHeader;
    this.calendarMonthText = calendarMonthText;
    this.calendarPager = calendarPager;
    this.calendarRoot = calendarRoot;
    this.calendarToday = calendarToday;
  }

  @NonNull
  public static RotacalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot true, the calendar is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RotacalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.rotacalendar_view and returns the binding class that is
    // registered for that layout id.
    return ViewDataBinding.<RotacalendarViewBinding>inflateInternal(inflater, R.layout.rotacalendar_view, root, attachToRoot, component);
  }

  @NonNull
  public static RotacalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach calendarRoot and give it layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RotacalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form, with root fixed to null and attachToRoot to false.
    return ViewDataBinding.<RotacalendarViewBinding>inflateInternal(inflater, R.layout.rotacalendar_view, null, false, component);
  }

  public static RotacalendarViewBinding bind(@NonNull View view) {
    // view is expected to be the root of a rotacalendar_view layout that has already been
    // inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RotacalendarViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is sound only because the lookup is keyed by this layout's id.
    return (RotacalendarViewBinding)bind(component, view, R.layout.rotacalendar_view);
  }
}
