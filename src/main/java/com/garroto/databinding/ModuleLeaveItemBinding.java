/*
 * Declares the binding type for the module_leave_item layout. It holds the four views the layout
 * exposes, the item and fragment values, and static factories that inflate or bind that layout.
 * The setters are abstract so the concrete binding can record which value changed and schedule a
 * rebind, while the getters only return the last stored value. Each factory without a component
 * argument forwards to the overload that takes DataBindingUtil's default component.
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

import com.garroto.ui.leave.LeaveFragment;
import com.garroto.ui.leave.myleave.myleavelastadaptermodules.LeaveItemModule;

public abstract class ModuleLeaveItemBinding extends ViewDataBinding {

    /**
     * Final references assigned once in the constructor; callers read them to reach the views
     * directly.
     */
    public final ImageView leaveCommentIcon;
    public final ImageView leaveItemCircle;
    public final TextView leaveItemTitle;
    public final TextView textView;

    /**
     * Written through setItem in the subclass, which also marks it dirty; assigning the field
     * directly would not trigger a rebind.
     */
    @Bindable
    protected LeaveItemModule mItem;

    @Bindable
    protected LeaveFragment mFragment;

    /**
     * _localFieldCount is passed straight to ViewDataBinding, and the four views must arrive in
     * this order.
     */
    protected ModuleLeaveItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView leaveCommentIcon, ImageView leaveItemCircle, TextView leaveItemTitle, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leaveCommentIcon = leaveCommentIcon;
        this.leaveItemCircle = leaveItemCircle;
        this.leaveItemTitle = leaveItemTitle;
        this.textView = textView;
    }

    public abstract void setItem(@Nullable LeaveItemModule item);

    @Nullable
    public LeaveItemModule getItem() {
        return mItem;
    }

    public abstract void setFragment(@Nullable LeaveFragment fragment);

    @Nullable
    public LeaveFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static ModuleLeaveItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleLeaveItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ModuleLeaveItemBinding>inflateInternal(inflater, com.garroto.R.layout.module_leave_item, root, attachToRoot, component);
    }
    @NonNull
    public static ModuleLeaveItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleLeaveItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // parent.
        return ViewDataBinding.<ModuleLeaveItemBinding>inflateInternal(inflater, com.garroto.R.layout.module_leave_item, null, false, component);
    }
    @NonNull
    public static ModuleLeaveItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleLeaveItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from module_leave_item.
        return (ModuleLeaveItemBinding)bind(component, view, com.garroto.R.layout.module_leave_item);
    }
}
