/*
 * Wires the upcoming clock-in card so that tapping its inner layout reports the shift id to a
 * callback held by the item. The constructor maps two views, creates one click object pointing
 * back at this binding, and invalidates, so the first pass attaches that click object to the inner
 * layout. setItem only stores the item; the click handler reads mItem, the item's shiftItemTap
 * callback and its upcoming shift when the tap happens, so a new item takes effect on the next
 * tap. The shared state is the mDirtyFlags word together with the mItem field.
 */
package com.garroto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garroto.ui.dashboard.DashBoardListViewModels;
import com.garroto.ui.dashboard.GenericShiftDetailsUIModel;
import com.garroto.ui.dashboard.lastadaptermodules.UpcomingShiftModule;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements the Listener interface so the click object created in the constructor can call back
 * into _internalCallbackOnClick.
 */
public class DashboardCardUpcomingClockinBindingImpl extends DashboardCardUpcomingClockinBinding implements com.garroto.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because both mapped views are found through the layout's binding tags, not by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    /**
     * Slot 1, the inner layout, is the view that receives the click listener.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback12;

    public DashboardCardUpcomingClockinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root card and 1 the inner layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DashboardCardUpcomingClockinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.garroto.generated.callback.OnClickListener(this, 1);
        // Runs after the click object exists, so the first pass, driven by bit 0x2, has a listener
        // to attach.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit that attaches the listener, so a full invalidation is
                // what sets it again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the item's variable id and the only id accepted; anything else returns false
        // without changes.
        if (3 == variableId) {
            setItem((com.garroto.ui.dashboard.lastadaptermodules.UpcomingShiftModule) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * For bit 0x1 alone executeBindings writes nothing, because clicks read mItem when they
     * happen.
     */
    public void setItem(@Nullable com.garroto.ui.dashboard.lastadaptermodules.UpcomingShiftModule Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garroto.ui.dashboard.lastadaptermodules.UpcomingShiftModule item = mItem;
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached once per full invalidation; a setItem call alone leaves the existing
            // listener in place.
            this.mboundView1.setOnClickListener(mCallback12);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.garroto.ui.dashboard.lastadaptermodules.UpcomingShiftModule item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.shiftItemTap != null
        boolean itemShiftItemTapJavaLangObjectNull = false;



        // The tap does nothing unless the item, its shiftItemTap, its upcomingShift and that
        // shift's details are all non-null; only then is the shift id passed on.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            // Read at tap time, so replacing the item changes which callback receives later taps.
            Function1<Integer, Unit> itemShiftItemTap = item.getShiftItemTap();
            itemShiftItemTapJavaLangObjectNull = (itemShiftItemTap) != (null);
            if (itemShiftItemTapJavaLangObjectNull) {

                DashBoardListViewModels.UpComingShiftUIModel itemUpcomingShift = item.getUpcomingShift();
                if (itemUpcomingShift != null) {
                    GenericShiftDetailsUIModel itemUpcomingShiftShift = itemUpcomingShift.getShift();
                    if (itemUpcomingShiftShift != null) {
                        // sourceId is not checked, since this binding creates a single click
                        // object, with id 1, so every call here comes from the inner layout.
                        itemShiftItemTap.invoke(itemUpcomingShiftShift.getShiftId());
                    }
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
