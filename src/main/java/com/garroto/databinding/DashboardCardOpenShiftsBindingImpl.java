/*
 * Binds an OpenShiftModule item to a card that shows seven days, each with a day label and a
 * shift-count label, using the item's list of per-day models. The constructor places the inflated
 * views into a 24-slot array, passes most of them to the superclass, clears their tags and marks
 * everything dirty. setItem stores the item and sets dirty bit 0x1, and invalidateAll sets bit
 * 0x2. executeBindings then takes and clears the dirty word under a lock and writes text, text
 * style and, for count labels, a background into all fourteen labels. The only state the methods
 * share is the mDirtyFlags word together with the mItem field.
 */
package com.garroto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garroto.R;

/**
 * Holds one bound variable, the item, and one dirty-flag word; the fourteen day and count labels
 * are written only inside executeBindings, never directly from setItem.
 */
public class DashboardCardOpenShiftsBindingImpl extends DashboardCardOpenShiftsBinding  {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no included
     * layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots for views that have an id but no binding expression;
        // mapBindings puts each at the given slot (15 to 23), while slots 0 to 14 come from the
        // layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        // openShiftsModuleTitle takes slot 15, which the private constructor passes as the last
        // TextView of its first run; the divider and the seven constraint layouts take slots 16 to
        // 23.
        sViewsWithIds.put(R.id.openShiftsModuleTitle, 15);
        sViewsWithIds.put(R.id.openModuleDivider, 16);
        sViewsWithIds.put(R.id.constraintLayout, 17);
        sViewsWithIds.put(R.id.constraintLayout2, 18);
        sViewsWithIds.put(R.id.constraintLayout4, 19);
        sViewsWithIds.put(R.id.constraintLayout5, 20);
        sViewsWithIds.put(R.id.constraintLayout6, 21);
        sViewsWithIds.put(R.id.constraintLayout7, 22);
        sViewsWithIds.put(R.id.constraintLayout8, 23);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;

    public DashboardCardOpenShiftsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the size of the slot array, one more than the highest slot (23) mapped above;
        // every cast in the private constructor indexes into this array, so the count and the slot
        // map must change together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private DashboardCardOpenShiftsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable fields are tracked; views go in
        // the superclass's parameter order, not slot order, so odd slots 1 to 13 and even slots 2
        // to 14 are passed as separate runs.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            );
        // Slot 0 is the root card; it is kept here because it is not among the views handed to the
        // superclass.
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clearing tags on the root and the fourteen bound labels removes the binding markers left
        // by the layout once mapping has used them.
        this.mboundView0.setTag(null);
        this.openShiftDay1.setTag(null);
        this.openShiftDay2.setTag(null);
        this.openShiftDay3.setTag(null);
        this.openShiftDay4.setTag(null);
        this.openShiftDay5.setTag(null);
        this.openShiftDay6.setTag(null);
        this.openShiftDay7.setTag(null);
        this.openShiftsShiftsAvailableDay1.setTag(null);
        this.openShiftsShiftsAvailableDay2.setTag(null);
        this.openShiftsShiftsAvailableDay3.setTag(null);
        this.openShiftsShiftsAvailableDay4.setTag(null);
        this.openShiftsShiftsAvailableDay5.setTag(null);
        this.openShiftsShiftsAvailableDay6.setTag(null);
        this.openShiftsShiftsAvailableDay7.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Marks the whole card dirty so the first pass writes every label even if setItem is never
        // called; with no item, that pass writes null text and zero styles.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 from setItem is dropped; this is
                // harmless because executeBindings handles 0x1 and 0x2 the same way under its 0x3
                // mask.
                mDirtyFlags = 0x2L;
        }
        // Called after the lock is released; the view writes themselves happen later, in
        // executeBindings.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so the answer stays true from construction, when invalidateAll
            // leaves 0x2, until the first executeBindings clears the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id this binding uses for the item variable and the only id it accepts; any
        // other id returns false and changes nothing, and a non-null value of the wrong type fails
        // the cast with ClassCastException.
        if (3 == variableId) {
            setItem((com.garroto.ui.dashboard.lastadaptermodules.OpenShiftModule) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is accepted and empties the card on the next pass, because every value read in
     * executeBindings then keeps its default. The bit is set inside the lock, so a pass running at
     * the same time either sees it or has already taken its snapshot and leaves it for the next
     * pass.
     */
    public void setItem(@Nullable com.garroto.ui.dashboard.lastadaptermodules.OpenShiftModule Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that property 3, the item, changed; the labels still
        // wait for the rebind requested next.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable fields are registered (local field count 0), so only setItem
        // and invalidateAll can cause a rebind.
        return false;
    }

    /**
     * Reads every value through item.getOpenShiftDays().getOpenShifts() and writes all seven
     * day/count pairs whenever bit 0x1 or 0x2 was pending; with neither bit set, nothing is read
     * or written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Moving the flags into a local and zeroing them under the lock means a setItem arriving
        // mid-pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses a single item even if setItem replaces the field
        // meanwhile.
        com.garroto.ui.dashboard.lastadaptermodules.OpenShiftModule item = mItem;

        // Every local starts at null or 0 and keeps that value whenever any link in the chain
        // item, openShiftDays, openShifts, element is null; those defaults are what reach the
        // labels for missing data.
        boolean itemNotNull = false;
        java.lang.String itemOpenShiftDays6NumberOfShift = null;
        int itemOpenShiftDays6ShiftsTextStyle = 0;
        int itemOpenShiftDays5DayTextStyle = 0;
        java.lang.String itemOpenShiftDays4NumberOfShift = null;
        java.lang.String itemOpenShiftDays6Day = null;
        int itemOpenShiftDays3ShiftsTextStyle = 0;
        int itemOpenShiftDays4DayTextStyle = 0;
        java.lang.String itemOpenShiftDays5Day = null;
        java.lang.String itemOpenShiftDays1Day = null;
        int itemOpenShiftDays0ShiftsBackground = 0;
        int itemOpenShiftDays4ShiftsTextStyle = 0;
        int itemOpenShiftDays0DayTextStyle = 0;
        java.lang.String itemOpenShiftDays5NumberOfShift = null;
        int itemOpenShiftDays0ShiftsTextStyle = 0;
        com.garroto.ui.dashboard.OpenShiftDayUIModel itemOpenShiftDays4 = null;
        com.garroto.ui.dashboard.OpenShiftDayUIModel itemOpenShiftDays5 = null;
        int itemOpenShiftDays2ShiftsTextStyle = 0;
        com.garroto.ui.dashboard.OpenShiftDayUIModel itemOpenShiftDays2 = null;
        int itemOpenShiftDays3ShiftsBackground = 0;
        int itemOpenShiftDays1DayTextStyle = 0;
        com.garroto.ui.dashboard.OpenShiftDayUIModel itemOpenShiftDays6 = null;
        com.garroto.ui.dashboard.OpenShiftDayUIModel itemOpenShiftDays3 = null;
        int itemOpenShiftDays6ShiftsBackground = 0;
        com.garroto.ui.dashboard.OpenShiftDayUIModel itemOpenShiftDays0 = null;
        int itemOpenShiftDays5ShiftsTextStyle = 0;
        int itemOpenShiftDays5ShiftsBackground = 0;
        com.garroto.ui.dashboard.OpenShiftDayUIModel itemOpenShiftDays1 = null;
        int itemOpenShiftDays3DayTextStyle = 0;
        int itemOpenShiftDays2DayTextStyle = 0;
        int itemOpenShiftDays2ShiftsBackground = 0;
        int itemOpenShiftDays1ShiftsBackground = 0;
        java.lang.String itemOpenShiftDays3NumberOfShift = null;
        java.lang.String itemOpenShiftDays0Day = null;
        java.lang.String itemOpenShiftDays0NumberOfShift = null;
        java.lang.String itemOpenShiftDays2Day = null;
        java.lang.String itemOpenShiftDays2NumberOfShift = null;
        int itemOpenShiftDays1ShiftsTextStyle = 0;
        int itemOpenShiftDays4ShiftsBackground = 0;
        java.lang.String itemOpenShiftDays1NumberOfShift = null;
        int itemOpenShiftDays6DayTextStyle = 0;
        java.lang.String itemOpenShiftDays4Day = null;
        java.lang.String itemOpenShiftDays3Day = null;

        // Mask 0x3 covers both defined bits: 0x1 from setItem and 0x2 from invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {



                    // item != null
                    itemNotNull = (item) != (null);
                    // A null item skips every read, so all fourteen labels get null text and style
                    // 0, and the count labels also get background 0.
                    if (itemNotNull) {


                        // read item.openShiftDays.openShifts
                        java.util.List<com.garroto.ui.dashboard.OpenShiftDayUIModel> itemOpenShiftDaysOpenShifts = null;

                        // openShiftDays may be null; then the list stays null and no element is
                        // read.
                        com.garroto.ui.dashboard.DashBoardListViewModels.OpenShiftsUIModel openShiftDays = item.getOpenShiftDays();
                        if (openShiftDays != null) {
                            // read item.openShiftDays.openShifts
                            itemOpenShiftDaysOpenShifts = openShiftDays.getOpenShifts();
                        }
                        // getFromList returns null for an index outside the list, so a short list
                        // is tolerated: with three entries, elements 3 to 6 come back null and the
                        // fourth to seventh day/count pairs receive the defaults.
                        if (itemOpenShiftDaysOpenShifts != null) {
                            // read item.openShiftDays.openShifts.get(5)
                            itemOpenShiftDays5 = getFromList(itemOpenShiftDaysOpenShifts, 5);
                            // read item.openShiftDays.openShifts.get(4)
                            itemOpenShiftDays4 = getFromList(itemOpenShiftDaysOpenShifts, 4);
                            // read item.openShiftDays.openShifts.get(6)
                            itemOpenShiftDays6 = getFromList(itemOpenShiftDaysOpenShifts, 6);
                            // read item.openShiftDays.openShifts.get(3)
                            itemOpenShiftDays3 = getFromList(itemOpenShiftDaysOpenShifts, 3);
                            // read item.openShiftDays.openShifts.get(2)
                            itemOpenShiftDays2 = getFromList(itemOpenShiftDaysOpenShifts, 2);
                            // read item.openShiftDays.openShifts.get(1)
                            itemOpenShiftDays1 = getFromList(itemOpenShiftDaysOpenShifts, 1);
                            // read item.openShiftDays.openShifts.get(0)
                            itemOpenShiftDays0 = getFromList(itemOpenShiftDaysOpenShifts, 0);
                        }


                        // Each element supplies five values: day text, day style, count text,
                        // count style and count background. The blocks run in the order 5, 4, 6,
                        // 3, 2, 1, 0, and this order has no effect because each block writes only
                        // its own locals.
                        if (itemOpenShiftDays5 != null) {
                            // read item.openShiftDays.openShifts.get(5).dayTextStyle
                            itemOpenShiftDays5DayTextStyle = itemOpenShiftDays5.getDayTextStyle();
                            // read item.openShiftDays.openShifts.get(5).day
                            itemOpenShiftDays5Day = itemOpenShiftDays5.getDay();
                            // read item.openShiftDays.openShifts.get(5).numberOfShift
                            itemOpenShiftDays5NumberOfShift = itemOpenShiftDays5.getNumberOfShift();
                            // read item.openShiftDays.openShifts.get(5).shiftsTextStyle
                            itemOpenShiftDays5ShiftsTextStyle = itemOpenShiftDays5.getShiftsTextStyle();
                            // read item.openShiftDays.openShifts.get(5).shiftsBackground
                            itemOpenShiftDays5ShiftsBackground = itemOpenShiftDays5.getShiftsBackground();
                        }
                        if (itemOpenShiftDays4 != null) {
                            // read item.openShiftDays.openShifts.get(4).dayTextStyle
                            itemOpenShiftDays4DayTextStyle = itemOpenShiftDays4.getDayTextStyle();
                            // read item.openShiftDays.openShifts.get(4).day
                            itemOpenShiftDays4Day = itemOpenShiftDays4.getDay();
                            // read item.openShiftDays.openShifts.get(4).numberOfShift
                            itemOpenShiftDays4NumberOfShift = itemOpenShiftDays4.getNumberOfShift();
                            // read item.openShiftDays.openShifts.get(4).shiftsTextStyle
                            itemOpenShiftDays4ShiftsTextStyle = itemOpenShiftDays4.getShiftsTextStyle();
                            // read item.openShiftDays.openShifts.get(4).shiftsBackground
                            itemOpenShiftDays4ShiftsBackground = itemOpenShiftDays4.getShiftsBackground();
                        }
                        // Element 6 is the last day read; a list longer than seven entries has its
                        // extra elements ignored, since only indexes 0 to 6 are fetched.
                        if (itemOpenShiftDays6 != null) {
                            // read item.openShiftDays.openShifts.get(6).dayTextStyle
                            itemOpenShiftDays6DayTextStyle = itemOpenShiftDays6.getDayTextStyle();
                            // read item.openShiftDays.openShifts.get(6).day
                            itemOpenShiftDays6Day = itemOpenShiftDays6.getDay();
                            // read item.openShiftDays.openShifts.get(6).numberOfShift
                            itemOpenShiftDays6NumberOfShift = itemOpenShiftDays6.getNumberOfShift();
                            // read item.openShiftDays.openShifts.get(6).shiftsTextStyle
                            itemOpenShiftDays6ShiftsTextStyle = itemOpenShiftDays6.getShiftsTextStyle();
                            // read item.openShiftDays.openShifts.get(6).shiftsBackground
                            itemOpenShiftDays6ShiftsBackground = itemOpenShiftDays6.getShiftsBackground();
                        }
                        if (itemOpenShiftDays3 != null) {
                            // read item.openShiftDays.openShifts.get(3).dayTextStyle
                            itemOpenShiftDays3DayTextStyle = itemOpenShiftDays3.getDayTextStyle();
                            // read item.openShiftDays.openShifts.get(3).day
                            itemOpenShiftDays3Day = itemOpenShiftDays3.getDay();
                            // read item.openShiftDays.openShifts.get(3).numberOfShift
                            itemOpenShiftDays3NumberOfShift = itemOpenShiftDays3.getNumberOfShift();
                            // read item.openShiftDays.openShifts.get(3).shiftsTextStyle
                            itemOpenShiftDays3ShiftsTextStyle = itemOpenShiftDays3.getShiftsTextStyle();
                            // read item.openShiftDays.openShifts.get(3).shiftsBackground
                            itemOpenShiftDays3ShiftsBackground = itemOpenShiftDays3.getShiftsBackground();
                        }
                        if (itemOpenShiftDays2 != null) {
                            // read item.openShiftDays.openShifts.get(2).dayTextStyle
                            itemOpenShiftDays2DayTextStyle = itemOpenShiftDays2.getDayTextStyle();
                            // read item.openShiftDays.openShifts.get(2).day
                            itemOpenShiftDays2Day = itemOpenShiftDays2.getDay();
                            // read item.openShiftDays.openShifts.get(2).numberOfShift
                            itemOpenShiftDays2NumberOfShift = itemOpenShiftDays2.getNumberOfShift();
                            // read item.openShiftDays.openShifts.get(2).shiftsTextStyle
                            itemOpenShiftDays2ShiftsTextStyle = itemOpenShiftDays2.getShiftsTextStyle();
                            // read item.openShiftDays.openShifts.get(2).shiftsBackground
                            itemOpenShiftDays2ShiftsBackground = itemOpenShiftDays2.getShiftsBackground();
                        }
                        if (itemOpenShiftDays1 != null) {
                            // read item.openShiftDays.openShifts.get(1).dayTextStyle
                            itemOpenShiftDays1DayTextStyle = itemOpenShiftDays1.getDayTextStyle();
                            // read item.openShiftDays.openShifts.get(1).day
                            itemOpenShiftDays1Day = itemOpenShiftDays1.getDay();
                            // read item.openShiftDays.openShifts.get(1).numberOfShift
                            itemOpenShiftDays1NumberOfShift = itemOpenShiftDays1.getNumberOfShift();
                            // read item.openShiftDays.openShifts.get(1).shiftsTextStyle
                            itemOpenShiftDays1ShiftsTextStyle = itemOpenShiftDays1.getShiftsTextStyle();
                            // read item.openShiftDays.openShifts.get(1).shiftsBackground
                            itemOpenShiftDays1ShiftsBackground = itemOpenShiftDays1.getShiftsBackground();
                        }
                        // Element 0 is the first day; its values go to openShiftDay1 and
                        // openShiftsShiftsAvailableDay1 below.
                        if (itemOpenShiftDays0 != null) {
                            // read item.openShiftDays.openShifts.get(0).dayTextStyle
                            itemOpenShiftDays0DayTextStyle = itemOpenShiftDays0.getDayTextStyle();
                            // read item.openShiftDays.openShifts.get(0).day
                            itemOpenShiftDays0Day = itemOpenShiftDays0.getDay();
                            // read item.openShiftDays.openShifts.get(0).numberOfShift
                            itemOpenShiftDays0NumberOfShift = itemOpenShiftDays0.getNumberOfShift();
                            // read item.openShiftDays.openShifts.get(0).shiftsTextStyle
                            itemOpenShiftDays0ShiftsTextStyle = itemOpenShiftDays0.getShiftsTextStyle();
                            // read item.openShiftDays.openShifts.get(0).shiftsBackground
                            itemOpenShiftDays0ShiftsBackground = itemOpenShiftDays0.getShiftsBackground();
                        }
                    }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Element i goes to the labels numbered i+1; for example, element 2's day text and
            // style land on openShiftDay3. Writing even default values is what clears labels left
            // over from an earlier item.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openShiftDay1, itemOpenShiftDays0Day);
            // Text and style are set as separate calls, so a null element still has style 0 passed
            // here.
            com.garroto.utils.BindingAdaptersKt.setTextAppearanceCompat(this.openShiftDay1, itemOpenShiftDays0DayTextStyle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openShiftDay2, itemOpenShiftDays1Day);
            com.garroto.utils.BindingAdaptersKt.setTextAppearanceCompat(this.openShiftDay2, itemOpenShiftDays1DayTextStyle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openShiftDay3, itemOpenShiftDays2Day);
            com.garroto.utils.BindingAdaptersKt.setTextAppearanceCompat(this.openShiftDay3, itemOpenShiftDays2DayTextStyle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openShiftDay4, itemOpenShiftDays3Day);
            com.garroto.utils.BindingAdaptersKt.setTextAppearanceCompat(this.openShiftDay4, itemOpenShiftDays3DayTextStyle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openShiftDay5, itemOpenShiftDays4Day);
            com.garroto.utils.BindingAdaptersKt.setTextAppearanceCompat(this.openShiftDay5, itemOpenShiftDays4DayTextStyle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openShiftDay6, itemOpenShiftDays5Day);
            com.garroto.utils.BindingAdaptersKt.setTextAppearanceCompat(this.openShiftDay6, itemOpenShiftDays5DayTextStyle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openShiftDay7, itemOpenShiftDays6Day);
            com.garroto.utils.BindingAdaptersKt.setTextAppearanceCompat(this.openShiftDay7, itemOpenShiftDays6DayTextStyle);
            // Count labels start here: element 0's numberOfShift and shiftsTextStyle go to
            // openShiftsShiftsAvailableDay1.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openShiftsShiftsAvailableDay1, itemOpenShiftDays0NumberOfShift);
            com.garroto.utils.BindingAdaptersKt.setTextAppearanceCompat(this.openShiftsShiftsAvailableDay1, itemOpenShiftDays0ShiftsTextStyle);
{
// Only count labels get a background; the day labels above receive text and style only.
com.garroto.utils.BindingAdaptersKt.setBackgroundDrawableOnTextView(this.openShiftsShiftsAvailableDay1, itemOpenShiftDays0ShiftsBackground);
}
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openShiftsShiftsAvailableDay2, itemOpenShiftDays1NumberOfShift);
            com.garroto.utils.BindingAdaptersKt.setTextAppearanceCompat(this.openShiftsShiftsAvailableDay2, itemOpenShiftDays1ShiftsTextStyle);
{
com.garroto.utils.BindingAdaptersKt.setBackgroundDrawableOnTextView(this.openShiftsShiftsAvailableDay2, itemOpenShiftDays1ShiftsBackground);
}
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openShiftsShiftsAvailableDay3, itemOpenShiftDays2NumberOfShift);
            com.garroto.utils.BindingAdaptersKt.setTextAppearanceCompat(this.openShiftsShiftsAvailableDay3, itemOpenShiftDays2ShiftsTextStyle);
{
com.garroto.utils.BindingAdaptersKt.setBackgroundDrawableOnTextView(this.openShiftsShiftsAvailableDay3, itemOpenShiftDays2ShiftsBackground);
}
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openShiftsShiftsAvailableDay4, itemOpenShiftDays3NumberOfShift);
            com.garroto.utils.BindingAdaptersKt.setTextAppearanceCompat(this.openShiftsShiftsAvailableDay4, itemOpenShiftDays3ShiftsTextStyle);
{
com.garroto.utils.BindingAdaptersKt.setBackgroundDrawableOnTextView(this.openShiftsShiftsAvailableDay4, itemOpenShiftDays3ShiftsBackground);
}
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openShiftsShiftsAvailableDay5, itemOpenShiftDays4NumberOfShift);
            com.garroto.utils.BindingAdaptersKt.setTextAppearanceCompat(this.openShiftsShiftsAvailableDay5, itemOpenShiftDays4ShiftsTextStyle);
{
com.garroto.utils.BindingAdaptersKt.setBackgroundDrawableOnTextView(this.openShiftsShiftsAvailableDay5, itemOpenShiftDays4ShiftsBackground);
}
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openShiftsShiftsAvailableDay6, itemOpenShiftDays5NumberOfShift);
            com.garroto.utils.BindingAdaptersKt.setTextAppearanceCompat(this.openShiftsShiftsAvailableDay6, itemOpenShiftDays5ShiftsTextStyle);
{
com.garroto.utils.BindingAdaptersKt.setBackgroundDrawableOnTextView(this.openShiftsShiftsAvailableDay6, itemOpenShiftDays5ShiftsBackground);
}
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openShiftsShiftsAvailableDay7, itemOpenShiftDays6NumberOfShift);
            com.garroto.utils.BindingAdaptersKt.setTextAppearanceCompat(this.openShiftsShiftsAvailableDay7, itemOpenShiftDays6ShiftsTextStyle);
{
// Element 6 fills the seventh count label, completing the text, style and background sequence
// applied to each of the seven count labels.
com.garroto.utils.BindingAdaptersKt.setBackgroundDrawableOnTextView(this.openShiftsShiftsAvailableDay7, itemOpenShiftDays6ShiftsBackground);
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
