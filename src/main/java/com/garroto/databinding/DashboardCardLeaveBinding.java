/*
 * Declares the binding for the dashboard leave card: a LeaveModule item plus seven views held as
 * fields fixed at construction. It also provides static inflate and bind factories for
 * dashboard_card_leave. Subclasses implement setItem. The overloads without a component fall back
 * to DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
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

public abstract class DashboardCardLeaveBinding extends ViewDataBinding {

    /**
     * The current item, null until a subclass's setItem stores one; getItem returns it as it is.
     */
    @Bindable
    protected com.garroto.ui.dashboard.lastadaptermodules.LeaveModule mItem;
    @NonNull
    public final View dashboardLeaveDivider;
    @NonNull
    public final TextView dashboardLeaveHeader;
    @NonNull
    public final ImageView dashboardLeaveTypeIconBackground;
    @NonNull
    public final ImageView leaveCommentIcon;
    @NonNull
    public final TextView leaveItemTitle;
    @NonNull
    public final ImageView leaveTypeIcon;
    @NonNull
    public final TextView textView;

    protected DashboardCardLeaveBinding(Object bindingComponent, View root, int localFieldCount
        , View dashboardLeaveDivider
        , TextView dashboardLeaveHeader
        , ImageView dashboardLeaveTypeIconBackground
        , ImageView leaveCommentIcon
        , TextView leaveItemTitle
        , ImageView leaveTypeIcon
        , TextView textView
    ) {
        // Passes the observable field count to ViewDataBinding before the view fields are stored.
        super(bindingComponent, root, localFieldCount);
        this.dashboardLeaveDivider = dashboardLeaveDivider;
        this.dashboardLeaveHeader = dashboardLeaveHeader;
        this.dashboardLeaveTypeIconBackground = dashboardLeaveTypeIconBackground;
        this.leaveCommentIcon = leaveCommentIcon;
        this.leaveItemTitle = leaveItemTitle;
        this.leaveTypeIcon = leaveTypeIcon;
        this.textView = textView;
    }

    /**
     * Implementations decide how the item reaches the views.
     */
    public abstract void setItem(@Nullable com.garroto.ui.dashboard.lastadaptermodules.LeaveModule item);

    @Nullable
    public com.garroto.ui.dashboard.lastadaptermodules.LeaveModule getItem() {
        return mItem;
    }

    @NonNull
    public static DashboardCardLeaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot false, the parent only supplies layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DashboardCardLeaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DashboardCardLeaveBinding)inflateInternal(inflater, com.garroto.R.layout.dashboard_card_leave, root, attachToRoot, component);
    }
    @NonNull
    public static DashboardCardLeaveBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DashboardCardLeaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (DashboardCardLeaveBinding)inflateInternal(inflater, com.garroto.R.layout.dashboard_card_leave, null, false, component);
    }
    @NonNull
    public static DashboardCardLeaveBinding bind(@NonNull View view) {
        // Binds a view already inflated from dashboard_card_leave.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DashboardCardLeaveBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from dashboard_card_leave.
        return (DashboardCardLeaveBinding)bind(component, view, com.garroto.R.layout.dashboard_card_leave);
    }
}
