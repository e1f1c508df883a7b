/*
 * Concrete binding for a settings row: setSetting stores the value, sets dirty bit 0x1 and asks
 * for a rebind, and executeBindings later copies and clears the flags under the lock, then writes
 * the setting's icon and name into the two views. Bit 0x2 marks a full invalidation; the 0x3 mask
 * lets either bit drive the same update.
 */
package com.garroto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemSettingBindingImpl extends ListItemSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListItemSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 2: the root, the icon and the name, all found by their tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Each binding tag has served mapBindings and is cleared once its view is held in a field.
        this.listItemSettingIcon.setTag(null);
        this.listItemSettingName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is BR.setting; any other id returns false, telling the caller this layout has no such
        // variable.
        if (4 == variableId) {
            // A value of another type fails this cast with a ClassCastException.
            setSetting((com.garroto.ui.settings.LastAdapterSettingsItemView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSetting(@Nullable com.garroto.ui.settings.LastAdapterSettingsItemView Setting) {
        this.mSetting = Setting;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Callbacks registered on this binding hear of property 4 at once; the views wait for the
        // scheduled rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing together under the lock means a setSetting racing with this
            // pass sets its bit again and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once so the whole pass works from one value.
        com.garroto.ui.settings.LastAdapterSettingsItemView setting = mSetting;
        int settingIcon = 0;
        java.lang.String settingName = null;

        // A null setting leaves the name null and the icon 0, which clears both views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (setting != null) {
                    // read setting.icon
                    settingIcon = setting.getIcon();
                    // read setting.name
                    settingName = setting.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.garroto.utils.BindingAdaptersKt.setImageResource(this.listItemSettingIcon, settingIcon);
            // The library's setText returns early when the new text equals the current one, so
            // rebinding an unchanged row leaves the view alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.listItemSettingName, settingName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): setting
        flag 1 (0x2L): null
    flag mapping end*/
}
