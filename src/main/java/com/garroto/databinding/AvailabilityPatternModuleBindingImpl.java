/*
 * Implements the availability pattern card binding. It fills item texts and routes three clicks
 * (card, edit, delete) to the fragment. The constructor maps the inflated tree into an 8-slot
 * array, wires the views, creates the listeners and calls invalidateAll. Changes are tracked in
 * mDirtyFlags: 0x1 for item, 0x2 for fragment, 0x4 for full invalidation. executeBindings takes
 * and clears those bits under a lock, sets the title and dates when item or full is dirty, and
 * attaches listeners only on a full pass. Clicks come back through _internalCallbackOnClick, which
 * reads item and fragment at that moment and calls the matching fragment method.
 */
package com.garroto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garroto.R;

public class AvailabilityPatternModuleBindingImpl extends AvailabilityPatternModuleBinding implements com.garroto.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slot 6 is the preferences view and slot 7
        // the repeats text, matching the constructor's casts of bindings[6] and bindings[7].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.availability_pattern_preferences_view, 6);
        sViewsWithIds.put(R.id.availability_pattern_repeats_text, 7);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // listeners
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public AvailabilityPatternModuleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of slots in the bindings array, indices 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AvailabilityPatternModuleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order: slot 3 is dates, 5
        // delete, 4 edit, 6 preferences, 7 repeats, 2 title. Zero local fields matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags only on views that get bound text or listeners. The preferences and
        // repeats views, found through sViewsWithIds, keep theirs.
        this.availabilityPatternDates.setTag(null);
        this.availabilityPatternDeleteButton.setTag(null);
        this.availabilityPatternEditButton.setTag(null);
        this.availabilityPatternTitle.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Associates this binding with the root view so a later bind on that view can find it.
        setRootTag(root);
        // listeners
        mCallback3 = new com.garroto.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.garroto.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.garroto.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the bits, leaving only 0x4. executeBindings still
                // updates the texts because its text test is 0x4 & 0x5 = 0x4, which is non-zero.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True after any setter or invalidateAll until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setItem((com.garroto.ui.rotas.availability.adaptermodules.AvailabilityPatternModule) variable);
        }
        else if (2 == variableId) {
            setFragment((com.garroto.ui.rotas.availability.AvailabilityFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * ORs 0x1 so earlier pending bits survive. notifyPropertyChanged then tells listeners about
     * property 3, and requestRebind schedules executeBindings.
     */
    public void setItem(@Nullable com.garroto.ui.rotas.availability.adaptermodules.AvailabilityPatternModule Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Sets 0x2, but executeBindings tests only 0x5 and 0x4, so a fragment change alone updates no
     * view. The new fragment takes effect at the next click, which reads mFragment afresh.
     */
    public void setFragment(@Nullable com.garroto.ui.rotas.availability.AvailabilityFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the bits and zeroing them under the same lock means a setter running during this
        // pass sets fresh bits and schedules another pass, instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemAvailabilityPatternPatternDates = null;
        com.garroto.ui.rotas.availability.adaptermodules.AvailabilityPatternModule item = mItem;
        java.lang.String itemAvailabilityPatternPatternTitle = null;
        com.garroto.ui.rotas.availability.AvailabilityFragment fragment = mFragment;
        com.garroto.ui.rotas.availability.models.AvailabilityUiModels.AvailabilityPatternUiModel itemAvailabilityPattern = null;

        // Mask 0x5 covers item (0x1) and full (0x4). For example, dirtyFlags 0x2 from setFragment
        // alone skips both text blocks.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null item or a null pattern leaves both strings null, and those nulls are
                // passed to setText below.
                if (item != null) {
                    // read item.availabilityPattern
                    itemAvailabilityPattern = item.getAvailabilityPattern();
                }


                if (itemAvailabilityPattern != null) {
                    // read item.availabilityPattern.patternDates
                    itemAvailabilityPatternPatternDates = itemAvailabilityPattern.getPatternDates();
                    // read item.availabilityPattern.patternTitle
                    itemAvailabilityPatternPatternTitle = itemAvailabilityPattern.getPatternTitle();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.availabilityPatternDates, itemAvailabilityPatternPatternDates);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.availabilityPatternTitle, itemAvailabilityPatternPatternTitle);
        }
        // Listeners are attached only on a full pass, after construction or invalidateAll. Setting
        // item or fragment never reattaches them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.availabilityPatternDeleteButton.setOnClickListener(mCallback3);
            this.availabilityPatternEditButton.setOnClickListener(mCallback2);
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener was created with. item and fragment are copied into
        // locals so one click sees a consistent pair even if a setter runs at the same time.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // item
                com.garroto.ui.rotas.availability.adaptermodules.AvailabilityPatternModule item = mItem;
                // fragment
                com.garroto.ui.rotas.availability.AvailabilityFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // item != null
                boolean itemJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                itemJavaLangObjectNull = (item) != (null);
                // The card click needs both item and fragment. The pattern passed to
                // showSummarySheet is not checked and may be null.
                if ((fragmentJavaLangObjectNull) && (itemJavaLangObjectNull)) {


                    fragment.showSummarySheet(item.getAvailabilityPattern());
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // item != null
                boolean itemJavaLangObjectNull = false;
                // fragment
                com.garroto.ui.rotas.availability.AvailabilityFragment fragment = mFragment;
                // item.availabilityPattern != null
                boolean itemAvailabilityPatternJavaLangObjectNull = false;
                // item.availabilityPattern
                com.garroto.ui.rotas.availability.models.AvailabilityUiModels.AvailabilityPatternUiModel itemAvailabilityPattern = null;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // item
                com.garroto.ui.rotas.availability.adaptermodules.AvailabilityPatternModule item = mItem;
                // item.availabilityPattern.patternID
                int itemAvailabilityPatternPatternID = 0;



                fragmentJavaLangObjectNull = (fragment) != (null);
                itemJavaLangObjectNull = (item) != (null);
                // Delete also needs a non-null pattern, because getPatternID is called on it. Only
                // the int ID is handed to deletePatternConfirmDialog.
                if ((fragmentJavaLangObjectNull) && (itemJavaLangObjectNull)) {


                    if (item != null) {
                        // read item.availabilityPattern
                        itemAvailabilityPattern = item.getAvailabilityPattern();
                    }

                    itemAvailabilityPatternJavaLangObjectNull = (itemAvailabilityPattern) != (null);
                    if (itemAvailabilityPatternJavaLangObjectNull) {




                        // read item.availabilityPattern.patternID
                        itemAvailabilityPatternPatternID = itemAvailabilityPattern.getPatternID();


                        fragment.deletePatternConfirmDialog(itemAvailabilityPatternPatternID);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                com.garroto.ui.rotas.availability.adaptermodules.AvailabilityPatternModule item = mItem;
                // fragment
                com.garroto.ui.rotas.availability.AvailabilityFragment fragment = mFragment;
                // item != null
                boolean itemJavaLangObjectNull = false;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                fragmentJavaLangObjectNull = (fragment) != (null);
                // Same null rule as the card click, but calls showEditPatternForm. The pattern
                // passed may again be null.
                if ((itemJavaLangObjectNull) && (fragmentJavaLangObjectNull)) {


                    fragment.showEditPatternForm(item.getAvailabilityPattern());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
    flag mapping end*/
}
