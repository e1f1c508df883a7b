/*
 * Binds the notification_settings_module layout. It walks the inflated view tree once, fills the
 * parent's view fields from the resulting array, and keeps a dirty-flag word that tells
 * executeBindings what to refresh. setItem sets bit 0x1 and invalidateAll replaces the flags with
 * 0x2. Either one requests a rebind. executeBindings then clears the flags under the object lock
 * and, if either bit was set, copies the item's notification description into the title TextView.
 * The title is the only view with a bound value; every other view is a plain reference.
 */
package com.garroto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garroto.R;

public class NotificationSettingsModuleBindingImpl extends NotificationSettingsModuleBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slots 0 and 1, the root and the
        // title, have no entry because they are found by the tags the layout gives them, and that
        // is why their tags are cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notification_settings_module_divider_1, 2);
        sViewsWithIds.put(R.id.notification_settings_module_email_guideline, 3);
        sViewsWithIds.put(R.id.notification_settings_module_push_guideline, 4);
        sViewsWithIds.put(R.id.notification_settings_module_sms_guideline, 5);
        sViewsWithIds.put(R.id.notification_settings_module_button_label_guideline, 6);
        sViewsWithIds.put(R.id.notification_settings_module_email_button, 7);
        sViewsWithIds.put(R.id.notification_settings_module_push_button, 8);
        sViewsWithIds.put(R.id.notifications_settings_module_sms_button, 9);
        sViewsWithIds.put(R.id.notification_settings_module_email_label, 10);
        sViewsWithIds.put(R.id.notification_settings_module_push_label, 11);
        sViewsWithIds.put(R.id.notification_settings_module_sms_label, 12);
        sViewsWithIds.put(R.id.notification_settings_module_sms_group, 13);
    }
    /**
     * The root ConstraintLayout. It is kept only so that its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NotificationSettingsModuleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size, covering slots 0 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private NotificationSettingsModuleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order. For
        // example, the first argument, the button-label guideline, comes from slot 6, and the
        // title comes from slot 1.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.view.View) bindings[2]
            , (com.garroto.ui.customviews.CircleCheckButton) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (com.garroto.ui.customviews.CircleCheckButton) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (com.garroto.ui.customviews.CircleCheckButton) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that were used to find the root and the title while mapping.
        this.mboundView0.setTag(null);
        this.notificationSettingsModuleTitle.setTag(null);
        // Stores this binding on the root view so that later lookups can find it from the view.
        setRootTag(root);
        // Schedules the first executeBindings, so the title is filled even if setItem is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits with 0x2 alone, which still passes
                // the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means changes are recorded that executeBindings has not yet taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the same id that setItem reports through notifyPropertyChanged. Any other id leaves
        // the binding unchanged and returns false. An object of the wrong type throws
        // ClassCastException at the cast.
        if (3 == variableId) {
            setItem((com.garroto.ui.settings.notificationsettings.NotificationSettingsModule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garroto.ui.settings.notificationsettings.NotificationSettingsModule Item) {
        // The field is written outside the lock, and only the flag update is synchronized.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and clears them in one locked step. A setItem that arrives while
            // bindings run sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garroto.ui.settings.notificationsettings.NotificationSettingsModule item = mItem;
        com.garroto.ui.settings.notificationsettings.NotificationSettingsUiModel itemNotificationPrefUiModel = null;
        java.lang.String itemNotificationPrefUiModelNotificationDescription = null;

        // The mask covers both the item bit and the invalidate bit. For example, right after
        // construction the flags are 0x2, and 0x2 & 0x3 = 2, so the title is set.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item or a null UI model leaves the description null instead of throwing.
                if (item != null) {
                    // read item.notificationPrefUiModel
                    itemNotificationPrefUiModel = item.getNotificationPrefUiModel();
                }


                if (itemNotificationPrefUiModel != null) {
                    // read item.notificationPrefUiModel.notificationDescription
                    itemNotificationPrefUiModelNotificationDescription = itemNotificationPrefUiModel.getNotificationDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs for any dirty state, including a null description.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notificationSettingsModuleTitle, itemNotificationPrefUiModelNotificationDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
