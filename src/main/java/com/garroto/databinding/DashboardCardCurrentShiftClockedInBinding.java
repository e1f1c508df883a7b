/*
 * Declares the binding for the clocked-in dashboard card. It holds the card's item and eight views
 * as fields, set once by the constructor, and offers static inflate and bind factories for
 * dashboard_card_current_shift_clocked_in. Subclasses supply setItem. The inflate and bind
 * overloads without a component use DataBindingUtil.getDefaultComponent() and pass it to the
 * deprecated overloads that take one.
 */
package com.garroto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DashboardCardCurrentShiftClockedInBinding extends ViewDataBinding {

    /**
     * The bound item: setItem implementations store it here and getItem returns it. It is null
     * until an item is set.
     */
    @Bindable
    protected com.garroto.ui.dashboard.lastadaptermodules.CurrentShiftClockedInModule mItem;
    /**
     * View references fixed at construction and never reassigned, each marked non-null.
     */
    @NonNull
    public final View endSpacer;
    @NonNull
    public final View middleSpacer;
    @NonNull
    public final Button moduleCurrentShiftBreak;
    @NonNull
    public final TextView moduleCurrentShiftBreakTime;
    @NonNull
    public final Group moduleCurrentShiftClockOutAndSpacers;
    @NonNull
    public final Button moduleCurrentShiftClockOutBtn;
    @NonNull
    public final Group moduleCurrentShiftStartAndSpacer;
    @NonNull
    public final View startSpacer;

    protected DashboardCardCurrentShiftClockedInBinding(Object bindingComponent, View root, int localFieldCount
        , View endSpacer
        , View middleSpacer
        , Button moduleCurrentShiftBreak
        , TextView moduleCurrentShiftBreakTime
        , Group moduleCurrentShiftClockOutAndSpacers
        , Button moduleCurrentShiftClockOutBtn
        , Group moduleCurrentShiftStartAndSpacer
        , View startSpacer
    ) {
        // localFieldCount is the number of observable fields the subclass tracks; the
        // implementation passes 0.
        super(bindingComponent, root, localFieldCount);
        this.endSpacer = endSpacer;
        this.middleSpacer = middleSpacer;
        this.moduleCurrentShiftBreak = moduleCurrentShiftBreak;
        this.moduleCurrentShiftBreakTime = moduleCurrentShiftBreakTime;
        this.moduleCurrentShiftClockOutAndSpacers = moduleCurrentShiftClockOutAndSpacers;
        this.moduleCurrentShiftClockOutBtn = moduleCurrentShiftClockOutBtn;
        this.moduleCurrentShiftStartAndSpacer = moduleCurrentShiftStartAndSpacer;
        this.startSpacer = startSpacer;
    }

    /**
     * Implementations store the item and schedule a rebind.
     */
    public abstract void setItem(@Nullable com.garroto.ui.dashboard.lastadaptermodules.CurrentShiftClockedInModule item);

    @Nullable
    public com.garroto.ui.dashboard.lastadaptermodules.CurrentShiftClockedInModule getItem() {
        return mItem;
    }

    @NonNull
    public static DashboardCardCurrentShiftClockedInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot false, the parent only supplies layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DashboardCardCurrentShiftClockedInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DashboardCardCurrentShiftClockedInBinding)inflateInternal(inflater, com.garroto.R.layout.dashboard_card_current_shift_clocked_in, root, attachToRoot, component);
    }
    @NonNull
    public static DashboardCardCurrentShiftClockedInBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DashboardCardCurrentShiftClockedInBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (DashboardCardCurrentShiftClockedInBinding)inflateInternal(inflater, com.garroto.R.layout.dashboard_card_current_shift_clocked_in, null, false, component);
    }
    @NonNull
    public static DashboardCardCurrentShiftClockedInBinding bind(@NonNull View view) {
        // Binds a view already inflated from dashboard_card_current_shift_clocked_in, using the
        // default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DashboardCardCurrentShiftClockedInBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout.
        return (DashboardCardCurrentShiftClockedInBinding)bind(component, view, com.garroto.R.layout.dashboard_card_current_shift_clocked_in);
    }
}
