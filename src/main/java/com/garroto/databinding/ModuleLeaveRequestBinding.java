/*
 * Declares the binding type for the module_leave_request layout. It holds the five views the
 * layout exposes, the request item, the fragment (named frag), and static factories that inflate
 * or bind that layout. The setters are abstract so the concrete binding can mark its dirty bits
 * and request a rebind, while the getters return the stored values. Factories without a component
 * argument pass DataBindingUtil's default component to the overload that takes one.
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
import com.garroto.ui.leave.leaverequests.LeaveRequestItemModule;

public abstract class ModuleLeaveRequestBinding extends ViewDataBinding {

    /**
     * Final references assigned once by the constructor, in the order the subclass passes them.
     */
    public final ImageView leaveRequestCommentIcon;
    public final ImageView leaveRequestItemCircle;
    public final TextView leaveRequestItemStatus;
    public final TextView leaveRequestItemTitle;
    public final TextView leaveRequestItemType;

    @Bindable
    protected LeaveRequestItemModule mItem;

    /**
     * The fragment is held under the name frag, so callers set it with setFrag here, while the
     * leave-item binding uses setFragment.
     */
    @Bindable
    protected LeaveFragment mFrag;

    /**
     * _localFieldCount goes straight to ViewDataBinding; the five views follow in a fixed order
     * that the subclass must match.
     */
    protected ModuleLeaveRequestBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView leaveRequestCommentIcon, ImageView leaveRequestItemCircle, TextView leaveRequestItemStatus, TextView leaveRequestItemTitle, TextView leaveRequestItemType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leaveRequestCommentIcon = leaveRequestCommentIcon;
        this.leaveRequestItemCircle = leaveRequestItemCircle;
        this.leaveRequestItemStatus = leaveRequestItemStatus;
        this.leaveRequestItemTitle = leaveRequestItemTitle;
        this.leaveRequestItemType = leaveRequestItemType;
    }

    public abstract void setItem(@Nullable LeaveRequestItemModule item);

    @Nullable
    public LeaveRequestItemModule getItem() {
        return mItem;
    }

    public abstract void setFrag(@Nullable LeaveFragment frag);

    @Nullable
    public LeaveFragment getFrag() {
        return mFrag;
    }

    @NonNull
    public static ModuleLeaveRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleLeaveRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates module_leave_request; when attachToRoot is false, root only supplies layout
        // parameters.
        return ViewDataBinding.<ModuleLeaveRequestBinding>inflateInternal(inflater, com.garroto.R.layout.module_leave_request, root, attachToRoot, component);
    }
    @NonNull
    public static ModuleLeaveRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleLeaveRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the returned root view is detached and the caller must add it to
        // a parent.
        return ViewDataBinding.<ModuleLeaveRequestBinding>inflateInternal(inflater, com.garroto.R.layout.module_leave_request, null, false, component);
    }
    @NonNull
    public static ModuleLeaveRequestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleLeaveRequestBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from module_leave_request.
        return (ModuleLeaveRequestBinding)bind(component, view, com.garroto.R.layout.module_leave_request);
    }
}
