/*
 * Turns an Android layout resource id and the tag on an inflated root view into the matching
 * binding object for 29 app layouts, and answers the reverse lookups the data binding library asks
 * for. A layout id first passes through INTERNAL_LAYOUT_ID_LOOKUP, which turns it into a small
 * local code from 1 to 29. A switch on that code then checks the view tag and builds one binding
 * class. getLayoutId runs the other way, from a tag string back to the layout id, using
 * InnerLayoutIdLookup. convertBrIdToString turns a numeric binding property id into its name
 * through InnerBrLookup. All tables are static, filled once in static initializers and only read
 * afterwards, and the three layout tables must list the same layouts.
 */
package com.garroto;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garroto.databinding.AvailabilityEmptyStateModuleBindingImpl;
import com.garroto.databinding.AvailabilityPatternDayModuleBindingImpl;
import com.garroto.databinding.AvailabilityPatternFormDetailsPageBindingImpl;
import com.garroto.databinding.AvailabilityPatternModuleBindingImpl;
import com.garroto.databinding.DashboardCardClockInWithoutShiftBindingImpl;
import com.garroto.databinding.DashboardCardCurrentShiftClockInBindingImpl;
import com.garroto.databinding.DashboardCardCurrentShiftClockedInBindingImpl;
import com.garroto.databinding.DashboardCardLeaveBindingImpl;
import com.garroto.databinding.DashboardCardNextShiftBindingImpl;
import com.garroto.databinding.DashboardCardOpenShiftsBindingImpl;
import com.garroto.databinding.DashboardCardUpcomingClockinBindingImpl;
import com.garroto.databinding.FragmentAppBindingImpl;
import com.garroto.databinding.ListItemSettingBindingImpl;
import com.garroto.databinding.ModuleAllRotasEmployeeBindingImpl;
import com.garroto.databinding.ModuleHolidayItemBindingImpl;
import com.garroto.databinding.ModuleLeaveItemBindingImpl;
import com.garroto.databinding.ModuleLeaveRequestBindingImpl;
import com.garroto.databinding.ModuleMyRotasItemChildLeaveBindingImpl;
import com.garroto.databinding.ModuleMyRotasItemChildShiftBindingImpl;
import com.garroto.databinding.ModuleTimeSheetItemDateBindingImpl;
import com.garroto.databinding.ModuleTimeSheetItemDateChildScheduledBindingImpl;
import com.garroto.databinding.ModuleTimeSheetItemDateColumnGuidesBindingImpl;
import com.garroto.databinding.ModuleTimeSheetItemTotalHoursBindingImpl;
import com.garroto.databinding.MyLeaveCardProRateBindingImpl;
import com.garroto.databinding.NotificationSettingsModuleBindingImpl;
import com.garroto.databinding.OpenShiftsModuleBindingImpl;
import com.garroto.databinding.RotacalendarViewBindingImpl;
import com.garroto.databinding.SettingsNotificationsListItemBindingImpl;
import com.garroto.databinding.SettingsSecurityModuleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the data binding library's DataBinderMapper; every method here is an override that
 * the library calls, and none keeps per-instance state, so any number of instances behave the
 * same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run densely from 1 to 29 and none is 0, because SparseIntArray.get returns 0 for a
   * missing key and getDataBinder treats any code above 0 as known; a new layout needs the next
   * free positive code, a put in the static block below, a switch case and an InnerLayoutIdLookup
   * entry.
   */
  private static final int LAYOUT_AVAILABILITYEMPTYSTATEMODULE = 1;

  private static final int LAYOUT_AVAILABILITYPATTERNDAYMODULE = 2;

  private static final int LAYOUT_AVAILABILITYPATTERNFORMDETAILSPAGE = 3;

  private static final int LAYOUT_AVAILABILITYPATTERNMODULE = 4;

  private static final int LAYOUT_DASHBOARDCARDCLOCKINWITHOUTSHIFT = 5;

  private static final int LAYOUT_DASHBOARDCARDCURRENTSHIFTCLOCKIN = 6;

  private static final int LAYOUT_DASHBOARDCARDCURRENTSHIFTCLOCKEDIN = 7;

  private static final int LAYOUT_DASHBOARDCARDLEAVE = 8;

  private static final int LAYOUT_DASHBOARDCARDNEXTSHIFT = 9;

  private static final int LAYOUT_DASHBOARDCARDOPENSHIFTS = 10;

  private static final int LAYOUT_DASHBOARDCARDUPCOMINGCLOCKIN = 11;

  private static final int LAYOUT_FRAGMENTAPP = 12;

  private static final int LAYOUT_LISTITEMSETTING = 13;

  private static final int LAYOUT_MODULEALLROTASEMPLOYEE = 14;

  private static final int LAYOUT_MODULEHOLIDAYITEM = 15;

  private static final int LAYOUT_MODULELEAVEITEM = 16;

  private static final int LAYOUT_MODULELEAVEREQUEST = 17;

  private static final int LAYOUT_MODULEMYROTASITEMCHILDLEAVE = 18;

  private static final int LAYOUT_MODULEMYROTASITEMCHILDSHIFT = 19;

  private static final int LAYOUT_MODULETIMESHEETITEMDATE = 20;

  private static final int LAYOUT_MODULETIMESHEETITEMDATECHILDSCHEDULED = 21;

  private static final int LAYOUT_MODULETIMESHEETITEMDATECOLUMNGUIDES = 22;

  private static final int LAYOUT_MODULETIMESHEETITEMTOTALHOURS = 23;

  private static final int LAYOUT_MYLEAVECARDPRORATE = 24;

  private static final int LAYOUT_NOTIFICATIONSETTINGSMODULE = 25;

  private static final int LAYOUT_OPENSHIFTSMODULE = 26;

  private static final int LAYOUT_ROTACALENDARVIEW = 27;

  private static final int LAYOUT_SETTINGSNOTIFICATIONSLISTITEM = 28;

  private static final int LAYOUT_SETTINGSSECURITYMODULE = 29;

  /**
   * Keyed by R.layout resource id, valued by the local LAYOUT_ codes above; the initial capacity
   * of 29 equals the number of puts in the static block, so the table is sized for the full set
   * from the start.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Each put pairs one R.layout id with one local code; the order of the puts does not matter,
    // but two layouts sharing a code would send both to the same switch case and the same binding
    // class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.availability_empty_state_module, LAYOUT_AVAILABILITYEMPTYSTATEMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.availability_pattern_day_module, LAYOUT_AVAILABILITYPATTERNDAYMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.availability_pattern_form_details_page, LAYOUT_AVAILABILITYPATTERNFORMDETAILSPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.availability_pattern_module, LAYOUT_AVAILABILITYPATTERNMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_card_clock_in_without_shift, LAYOUT_DASHBOARDCARDCLOCKINWITHOUTSHIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_card_current_shift_clock_in, LAYOUT_DASHBOARDCARDCURRENTSHIFTCLOCKIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_card_current_shift_clocked_in, LAYOUT_DASHBOARDCARDCURRENTSHIFTCLOCKEDIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_card_leave, LAYOUT_DASHBOARDCARDLEAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_card_next_shift, LAYOUT_DASHBOARDCARDNEXTSHIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_card_open_shifts, LAYOUT_DASHBOARDCARDOPENSHIFTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_card_upcoming_clockin, LAYOUT_DASHBOARDCARDUPCOMINGCLOCKIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app, LAYOUT_FRAGMENTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_setting, LAYOUT_LISTITEMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_all_rotas_employee, LAYOUT_MODULEALLROTASEMPLOYEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_holiday_item, LAYOUT_MODULEHOLIDAYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_leave_item, LAYOUT_MODULELEAVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_leave_request, LAYOUT_MODULELEAVEREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_my_rotas_item_child_leave, LAYOUT_MODULEMYROTASITEMCHILDLEAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_my_rotas_item_child_shift, LAYOUT_MODULEMYROTASITEMCHILDSHIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_time_sheet_item_date, LAYOUT_MODULETIMESHEETITEMDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_time_sheet_item_date_child_scheduled, LAYOUT_MODULETIMESHEETITEMDATECHILDSCHEDULED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_time_sheet_item_date_column_guides, LAYOUT_MODULETIMESHEETITEMDATECOLUMNGUIDES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_time_sheet_item_total_hours, LAYOUT_MODULETIMESHEETITEMTOTALHOURS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_leave_card_pro_rate, LAYOUT_MYLEAVECARDPRORATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_settings_module, LAYOUT_NOTIFICATIONSETTINGSMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.open_shifts_module, LAYOUT_OPENSHIFTSMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rotacalendar_view, LAYOUT_ROTACALENDARVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_notifications_list_item, LAYOUT_SETTINGSNOTIFICATIONSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_security_module, LAYOUT_SETTINGSSECURITYMODULE);
  }

  /**
   * Single-root lookup: the layout id picks a local code, the root view's tag is checked against
   * the one expected string for that layout, and the matching binding class is built on that view;
   * for example R.layout.dashboard_card_leave gives code 8, the tag must be
   * "layout/dashboard_card_leave_0", and the result is a DashboardCardLeaveBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not in the table comes back as 0 from SparseIntArray.get, which skips the whole block
    // and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of this mapper's, so views from
      // unrelated layouts are never required to carry a tag.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding, so this stops with a
      // RuntimeException before the switch runs.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case calls equals on the string literal rather than on the tag, so a tag that is not
      // a String simply fails the match and reaches that case's IllegalArgumentException, whose
      // message includes the tag actually received.
      switch(localizedLayoutId) {
        case  LAYOUT_AVAILABILITYEMPTYSTATEMODULE: {
          if ("layout/availability_empty_state_module_0".equals(tag)) {
            return new AvailabilityEmptyStateModuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for availability_empty_state_module is invalid. Received: " + tag);
        }
        case  LAYOUT_AVAILABILITYPATTERNDAYMODULE: {
          if ("layout/availability_pattern_day_module_0".equals(tag)) {
            return new AvailabilityPatternDayModuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for availability_pattern_day_module is invalid. Received: " + tag);
        }
        case  LAYOUT_AVAILABILITYPATTERNFORMDETAILSPAGE: {
          if ("layout/availability_pattern_form_details_page_0".equals(tag)) {
            return new AvailabilityPatternFormDetailsPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for availability_pattern_form_details_page is invalid. Received: " + tag);
        }
        case  LAYOUT_AVAILABILITYPATTERNMODULE: {
          if ("layout/availability_pattern_module_0".equals(tag)) {
            return new AvailabilityPatternModuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for availability_pattern_module is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDCARDCLOCKINWITHOUTSHIFT: {
          if ("layout/dashboard_card_clock_in_without_shift_0".equals(tag)) {
            return new DashboardCardClockInWithoutShiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_card_clock_in_without_shift is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDCARDCURRENTSHIFTCLOCKIN: {
          if ("layout/dashboard_card_current_shift_clock_in_0".equals(tag)) {
            return new DashboardCardCurrentShiftClockInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_card_current_shift_clock_in is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDCARDCURRENTSHIFTCLOCKEDIN: {
          if ("layout/dashboard_card_current_shift_clocked_in_0".equals(tag)) {
            return new DashboardCardCurrentShiftClockedInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_card_current_shift_clocked_in is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDCARDLEAVE: {
          if ("layout/dashboard_card_leave_0".equals(tag)) {
            return new DashboardCardLeaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_card_leave is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDCARDNEXTSHIFT: {
          if ("layout/dashboard_card_next_shift_0".equals(tag)) {
            return new DashboardCardNextShiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_card_next_shift is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDCARDOPENSHIFTS: {
          if ("layout/dashboard_card_open_shifts_0".equals(tag)) {
            return new DashboardCardOpenShiftsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_card_open_shifts is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDCARDUPCOMINGCLOCKIN: {
          if ("layout/dashboard_card_upcoming_clockin_0".equals(tag)) {
            return new DashboardCardUpcomingClockinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_card_upcoming_clockin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPP: {
          if ("layout/fragment_app_0".equals(tag)) {
            return new FragmentAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSETTING: {
          if ("layout/list_item_setting_0".equals(tag)) {
            return new ListItemSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEALLROTASEMPLOYEE: {
          if ("layout/module_all_rotas_employee_0".equals(tag)) {
            return new ModuleAllRotasEmployeeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_all_rotas_employee is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEHOLIDAYITEM: {
          if ("layout/module_holiday_item_0".equals(tag)) {
            return new ModuleHolidayItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_holiday_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULELEAVEITEM: {
          if ("layout/module_leave_item_0".equals(tag)) {
            return new ModuleLeaveItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_leave_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULELEAVEREQUEST: {
          if ("layout/module_leave_request_0".equals(tag)) {
            return new ModuleLeaveRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_leave_request is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEMYROTASITEMCHILDLEAVE: {
          if ("layout/module_my_rotas_item_child_leave_0".equals(tag)) {
            return new ModuleMyRotasItemChildLeaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_my_rotas_item_child_leave is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEMYROTASITEMCHILDSHIFT: {
          if ("layout/module_my_rotas_item_child_shift_0".equals(tag)) {
            return new ModuleMyRotasItemChildShiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_my_rotas_item_child_shift is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULETIMESHEETITEMDATE: {
          if ("layout/module_time_sheet_item_date_0".equals(tag)) {
            return new ModuleTimeSheetItemDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_time_sheet_item_date is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULETIMESHEETITEMDATECHILDSCHEDULED: {
          if ("layout/module_time_sheet_item_date_child_scheduled_0".equals(tag)) {
            return new ModuleTimeSheetItemDateChildScheduledBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_time_sheet_item_date_child_scheduled is invalid. Received: " + tag);
        }
        // This layout's binding is built from a View array, so the single root is wrapped in a
        // one-element array; the array overload below uses the same constructor.
        case  LAYOUT_MODULETIMESHEETITEMDATECOLUMNGUIDES: {
          if ("layout/module_time_sheet_item_date_column_guides_0".equals(tag)) {
            return new ModuleTimeSheetItemDateColumnGuidesBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for module_time_sheet_item_date_column_guides is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULETIMESHEETITEMTOTALHOURS: {
          if ("layout/module_time_sheet_item_total_hours_0".equals(tag)) {
            return new ModuleTimeSheetItemTotalHoursBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_time_sheet_item_total_hours is invalid. Received: " + tag);
        }
        case  LAYOUT_MYLEAVECARDPRORATE: {
          if ("layout/my_leave_card_pro_rate_0".equals(tag)) {
            return new MyLeaveCardProRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_leave_card_pro_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONSETTINGSMODULE: {
          if ("layout/notification_settings_module_0".equals(tag)) {
            return new NotificationSettingsModuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_settings_module is invalid. Received: " + tag);
        }
        case  LAYOUT_OPENSHIFTSMODULE: {
          if ("layout/open_shifts_module_0".equals(tag)) {
            return new OpenShiftsModuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for open_shifts_module is invalid. Received: " + tag);
        }
        case  LAYOUT_ROTACALENDARVIEW: {
          if ("layout/rotacalendar_view_0".equals(tag)) {
            return new RotacalendarViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rotacalendar_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSNOTIFICATIONSLISTITEM: {
          if ("layout/settings_notifications_list_item_0".equals(tag)) {
            return new SettingsNotificationsListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_notifications_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSSECURITYMODULE: {
          if ("layout/settings_security_module_0".equals(tag)) {
            return new SettingsSecurityModuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_security_module is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP; null tells the caller
    // this mapper has no binding for that layout, while every known layout either returns a
    // binding or throws.
    return null;
  }

  /**
   * Multi-root lookup: only module_time_sheet_item_date_column_guides has a case here, so any
   * other known layout, such as R.layout.fragment_app with code 12, falls through the switch and
   * returns null even though it passed the table check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below is never read from a null or empty array; either case
    // returns null instead of throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other roots in the array are passed to the
      // binding constructor without any tag check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MODULETIMESHEETITEMDATECOLUMNGUIDES: {
          if ("layout/module_time_sheet_item_date_column_guides_0".equals(tag)) {
            // The whole array is passed on unchanged, so the binding receives every root, not just
            // the one whose tag was checked.
            return new ModuleTimeSheetItemDateColumnGuidesBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for module_time_sheet_item_date_column_guides is invalid. Received: " + tag);
        }
      }
    }
    // Returned for unknown layout ids and for known ones without a multi-root case alike.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: "layout/fragment_app_0" gives
   * R.layout.fragment_app, while a null tag or one not in the map gives 0, the same value that
   * means an unknown layout in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes first, so the map is never asked for a null key.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map returns a boxed Integer, and the null check keeps a missing key from being unboxed
    // into a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup; SparseArray.get returns null for a missing key, so 3 gives
   * "item" while 7 or any negative id gives null, and callers receive that null as is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new one-element list on each call holding the library's base-adapters mapper, so
   * lookups this class cannot answer can be tried there too; the capacity of 1 matches the single
   * add.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the property-name table; as a separate static nested class its initializer
   * runs on first use of sKeys, so the table is filled only when a name is first requested.
   */
  private static class InnerBrLookup {
    /**
     * Seven entries with keys 0 to 6, matching the initial capacity; ids outside that range have
     * no name here.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Key 0 maps to "_all", and keys 1 to 6 follow in alphabetical order of their names; every
      // key is distinct, so no put overwrites another.
      sKeys.put(0, "_all");
      sKeys.put(1, "frag");
      sKeys.put(2, "fragment");
      sKeys.put(3, "item");
      sKeys.put(4, "setting");
      sKeys.put(5, "showScheduled");
      sKeys.put(6, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-layout map used only by getLayoutId; like InnerBrLookup it is filled on
   * first access to sKeys, and it must hold exactly the tags that the getDataBinder switch
   * accepts, or the two lookups will disagree about a layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the full tag string including the "layout/" prefix and the "_0" suffix; the 29
     * entries match the 29 layouts in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Each key must be the same literal that getDataBinder compares against for that layout, and
      // each value the same R.layout id used in INTERNAL_LAYOUT_ID_LOOKUP, so a tag and its id
      // always round-trip through both tables.
      sKeys.put("layout/availability_empty_state_module_0", R.layout.availability_empty_state_module);
      sKeys.put("layout/availability_pattern_day_module_0", R.layout.availability_pattern_day_module);
      sKeys.put("layout/availability_pattern_form_details_page_0", R.layout.availability_pattern_form_details_page);
      sKeys.put("layout/availability_pattern_module_0", R.layout.availability_pattern_module);
      sKeys.put("layout/dashboard_card_clock_in_without_shift_0", R.layout.dashboard_card_clock_in_without_shift);
      sKeys.put("layout/dashboard_card_current_shift_clock_in_0", R.layout.dashboard_card_current_shift_clock_in);
      sKeys.put("layout/dashboard_card_current_shift_clocked_in_0", R.layout.dashboard_card_current_shift_clocked_in);
      sKeys.put("layout/dashboard_card_leave_0", R.layout.dashboard_card_leave);
      sKeys.put("layout/dashboard_card_next_shift_0", R.layout.dashboard_card_next_shift);
      sKeys.put("layout/dashboard_card_open_shifts_0", R.layout.dashboard_card_open_shifts);
      sKeys.put("layout/dashboard_card_upcoming_clockin_0", R.layout.dashboard_card_upcoming_clockin);
      sKeys.put("layout/fragment_app_0", R.layout.fragment_app);
      sKeys.put("layout/list_item_setting_0", R.layout.list_item_setting);
      sKeys.put("layout/module_all_rotas_employee_0", R.layout.module_all_rotas_employee);
      sKeys.put("layout/module_holiday_item_0", R.layout.module_holiday_item);
      sKeys.put("layout/module_leave_item_0", R.layout.module_leave_item);
      sKeys.put("layout/module_leave_request_0", R.layout.module_leave_request);
      sKeys.put("layout/module_my_rotas_item_child_leave_0", R.layout.module_my_rotas_item_child_leave);
      sKeys.put("layout/module_my_rotas_item_child_shift_0", R.layout.module_my_rotas_item_child_shift);
      sKeys.put("layout/module_time_sheet_item_date_0", R.layout.module_time_sheet_item_date);
      sKeys.put("layout/module_time_sheet_item_date_child_scheduled_0", R.layout.module_time_sheet_item_date_child_scheduled);
      sKeys.put("layout/module_time_sheet_item_date_column_guides_0", R.layout.module_time_sheet_item_date_column_guides);
      sKeys.put("layout/module_time_sheet_item_total_hours_0", R.layout.module_time_sheet_item_total_hours);
      sKeys.put("layout/my_leave_card_pro_rate_0", R.layout.my_leave_card_pro_rate);
      sKeys.put("layout/notification_settings_module_0", R.layout.notification_settings_module);
      sKeys.put("layout/open_shifts_module_0", R.layout.open_shifts_module);
      sKeys.put("layout/rotacalendar_view_0", R.layout.rotacalendar_view);
      sKeys.put("layout/settings_notifications_list_item_0", R.layout.settings_notifications_list_item);
      sKeys.put("layout/settings_security_module_0", R.layout.settings_security_module);
    }
  }
}
