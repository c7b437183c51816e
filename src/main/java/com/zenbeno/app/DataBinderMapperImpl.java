/*
 * Turns Android data-binding layout resource ids into binding objects for inflated views. The
 * static block fills a table that maps each R.layout id to a small internal number from 1 to 74.
 * The single-view getDataBinder looks a layout up in that table, checks the root view's tag, and
 * builds the binding class chosen for that number. getLayoutId and convertBrIdToString answer
 * reverse lookups from two tables kept in other classes, and collectDependencies hands back a
 * mapper from the library's base adapters package. Class initialization fills the table before any
 * of these methods can read it.
 */
package com.zenbeno.app;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenbeno.app.ui.native_ads.NativeAdsSmall;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import app.viewmodel2.DataBindingVariables;
import app.viewmodel2.DataBindingLayoutIds;

import app.ui.binding.LottieButtonBindingImpl;
import app.ui.binding.ItemTextBindingImpl;
import app.ui.binding.ButtonPairBindingImpl;
import app.ui.binding.ThemeSwitchItemBinding;
import app.ui.binding.SwitchesBinding;
import app.ui.binding.ScrollAdsBinding;
import app.ui.binding.ButtonsProgressBinding;
import app.ui.binding.HeaderTextBinding;
import app.ui.binding.NativeAdItemBinding;
import app.ui.binding.MainFragmentBinding;
import app.ui.binding.ThemedTextBinding;
import app.ui.binding.ThemeDetailBinding;
import app.ui.binding.LoadingBindingImpl;
import app.ui.binding.DividerBinding;
import app.ui.binding.DetailBinding;
import app.ui.binding.CleanResultBinding;
import app.ui.binding.StatusItemBinding;
import app.ui.binding.OnboardingFragmentBinding;
import app.ui.binding.SearchLayoutBinding;
import app.ui.binding.ThemedTextBindingImpl;
import app.ui.binding.ThemedToolbarBindingImpl;
import app.ui.binding.SensorStatusBinding;
import app.ui.binding.CardWithIconBindingImpl;
import app.ui.binding.SearchBarBindingImpl;
import app.ui.binding.CardBindingImpl;
import app.ui.binding.ThemeStatusBinding;
import app.ui.binding.SmallAdBindingImpl;
import app.ui.binding.ScanResultItemBinding;
import app.ui.binding.ProgressCardBinding;
import app.ui.binding.LottieListBinding2;
import app.ui.binding.ThemeHeaderBinding;
import app.ui.binding.DashboardBinding;
import app.ui.binding.EmptyStateBinding;
import app.ui.binding.ChartScreenBinding;
import app.ui.binding.ButtonsToolbarBinding;
import app.ui.binding.TextPairBinding;
import app.ui.binding.ThemeToolbarBinding;
import app.ui.binding.ThemeTextBinding;
import app.ui.binding.PageListItemBinding;
import app.ui.binding.NativeAdsScrollBinding;
import app.ui.binding.ThemeCardBinding;
import app.ui.binding.ListCardBinding;
import app.ui.binding.NativeAdsBigBinding;
import app.ui.binding.SwitchRowBinding;
import app.ui.binding.ThemeSettingsBinding;
import app.ui.binding.OnboardingFragmentBinding2;
import app.ui.binding.EnergyItemBinding;
import app.ui.binding.SettingsListItemBinding;
import app.ui.binding.DashboardBinding2;
import app.ui.binding.EmptyStateBinding2;
import app.ui.binding.EmptyStateFallbackBinding;
import app.ui.binding.PermissionDetailsBinding;
import app.ui.binding.MainScreenBinding;
import app.ui.binding.ThemedItemBinding;
import app.ui.binding.RatingCardBinding;
import app.ui.binding.ProgressCardBinding3;
import app.ui.binding.CaptionBinding;
import app.ui.binding.ListScreenBinding;
import app.ui.binding.LottieThemeBindingImpl;
import app.ui.binding.ThemeItemBindingImpl;
import app.ui.binding.SettingsBindingImpl;
import app.ui.binding.NativeAdsPanelBindingImpl;
import app.ui.binding.ImageCardBindingImpl;
import app.ui.binding.NativeAdsCardBindingImpl;
import app.ui.binding.ConstraintCardBinding;
import app.ui.binding.ToolbarButtonRecyclerBinding;
import app.ui.binding.LinearImageBinding;
import app.ui.binding.NativeAdsToolbarBinding;
import app.ui.binding.LottieProgressBinding;
import app.ui.binding.SectionTitleBinding;
import app.ui.binding.MainListBinding;
import app.ui.binding.ThemedScreenBinding;
import app.ui.binding.ThemedCardBinding;
import app.ui.binding.AppDetailsBindingImpl;
import app.ui.binding.ToolbarHeaderBinding;

/**
 * Each layout this mapper knows must appear in three places: a constant below, a put in the static
 * block, and a case in the single-view getDataBinder. Without the put, getDataBinder returns null
 * for that layout. Without the case, a correctly tagged view passes the tag check, falls out of
 * the switch and also gets null. A maintainer adding or removing a layout has to change all three
 * together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The internal numbers run densely from 1 to 74, in the same order as the puts. Zero is never
   * used because SparseIntArray.get returns 0 for a missing key, so 0 has to keep meaning "not one
   * of this mapper's layouts". The values must stay distinct, since each one is a case label and
   * Java rejects duplicate labels in a switch.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_DIALOGAPPSFILTER = 2;

  private static final int LAYOUT_DIALOGAPPSSORT = 3;

  private static final int LAYOUT_DIALOGDELETEAPPROVING = 4;

  private static final int LAYOUT_DIALOGDELETEPHOTO = 5;

  private static final int LAYOUT_DIALOGPERMISSIONNOTIFICATIONANDBATTERY = 6;

  private static final int LAYOUT_DIALOGRATEUS = 7;

  private static final int LAYOUT_FRAGMENTABOUT = 8;

  private static final int LAYOUT_FRAGMENTABOUTDATAPRIVACY = 9;

  private static final int LAYOUT_FRAGMENTACCELEROMETERSENSOR = 10;

  private static final int LAYOUT_FRAGMENTALLSENSORS = 11;

  private static final int LAYOUT_FRAGMENTAPPSMONITORING = 12;

  private static final int LAYOUT_FRAGMENTAPPSMONITORINGDETAILS = 13;

  private static final int LAYOUT_FRAGMENTBROKENPIXEL = 14;

  private static final int LAYOUT_FRAGMENTCLEANSUCCESS = 15;

  private static final int LAYOUT_FRAGMENTCOMPASS = 16;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 17;

  private static final int LAYOUT_FRAGMENTDUPLICATE = 18;

  private static final int LAYOUT_FRAGMENTDUPLICATEDETAILS = 19;

  private static final int LAYOUT_FRAGMENTFILEMANAGER = 20;

  private static final int LAYOUT_FRAGMENTFILEMANAGERDETAILS = 21;

  private static final int LAYOUT_FRAGMENTGYROSCOPE = 22;

  private static final int LAYOUT_FRAGMENTINFOBLUETOOTH = 23;

  private static final int LAYOUT_FRAGMENTINFODEVICE = 24;

  private static final int LAYOUT_FRAGMENTINFOWIFI = 25;

  private static final int LAYOUT_FRAGMENTJUNK = 26;

  private static final int LAYOUT_FRAGMENTJUNKDETAILS = 27;

  private static final int LAYOUT_FRAGMENTJUNKSUCCESS = 28;

  private static final int LAYOUT_FRAGMENTLIGHTSENSOR = 29;

  private static final int LAYOUT_FRAGMENTONBOARDING = 30;

  private static final int LAYOUT_FRAGMENTPERMISSIONONBOARDING = 31;

  private static final int LAYOUT_FRAGMENTPERMISSIONREQUEST = 32;

  private static final int LAYOUT_FRAGMENTPROGRESS = 33;

  private static final int LAYOUT_FRAGMENTPROGRESSLIGHT = 34;

  private static final int LAYOUT_FRAGMENTPROXIMITYSENSOR = 35;

  private static final int LAYOUT_FRAGMENTRECOMMENDATION = 36;

  private static final int LAYOUT_FRAGMENTRESULTCALIBRATION = 37;

  private static final int LAYOUT_FRAGMENTSCAN = 38;

  private static final int LAYOUT_FRAGMENTSCANDONE = 39;

  private static final int LAYOUT_FRAGMENTSCANREPRESENT = 40;

  private static final int LAYOUT_FRAGMENTSCANRESULT = 41;

  private static final int LAYOUT_FRAGMENTSECTIONBATTERY = 42;

  private static final int LAYOUT_FRAGMENTSPLASH = 43;

  private static final int LAYOUT_FRAGMENTSTEP = 44;

  private static final int LAYOUT_FRAGMENTTHIRDSDK = 45;

  private static final int LAYOUT_FRAGMENTTOUCH = 46;

  /**
   * The item layouts start at 47, right after the last fragment layout. The value is only an index
   * into the switch, so its position in the sequence carries no meaning beyond being unique and
   * positive.
   */
  private static final int LAYOUT_ITEMABOUT = 47;

  private static final int LAYOUT_ITEMAPP = 48;

  private static final int LAYOUT_ITEMAPPADS = 49;

  private static final int LAYOUT_ITEMAPPSFILTER = 50;

  private static final int LAYOUT_ITEMAPPSFILTERHEADER = 51;

  private static final int LAYOUT_ITEMBAR = 52;

  private static final int LAYOUT_ITEMBATTERY = 53;

  private static final int LAYOUT_ITEMDASHBOARD = 54;

  private static final int LAYOUT_ITEMDATASETTINGS = 55;

  private static final int LAYOUT_ITEMENERGYSWITCH = 56;

  private static final int LAYOUT_ITEMFILEMANAGERFILE = 57;

  private static final int LAYOUT_ITEMFILEMANAGERFILELIGHT = 58;

  private static final int LAYOUT_ITEMFILEMANAGERSECTION = 59;

  private static final int LAYOUT_ITEMINFO = 60;

  private static final int LAYOUT_ITEMJUNKDIR = 61;

  private static final int LAYOUT_ITEMJUNKFILE = 62;

  private static final int LAYOUT_ITEMJUNKRESULT = 63;

  private static final int LAYOUT_ITEMONBOARDING = 64;

  private static final int LAYOUT_ITEMOPTION = 65;

  private static final int LAYOUT_ITEMPAIREDDEVICE = 66;

  private static final int LAYOUT_ITEMPERMISSION = 67;

  private static final int LAYOUT_ITEMRESULT = 68;

  private static final int LAYOUT_ITEMRESULTSENSOR = 69;

  private static final int LAYOUT_ITEMSCAN = 70;

  private static final int LAYOUT_ITEMSENSOR = 71;

  private static final int LAYOUT_VIEWAPPDETAILS = 72;

  private static final int LAYOUT_VIEWPERMISSIONDETAILS = 73;

  /**
   * 74 is the highest internal number, and it also equals the count of puts and the capacity given
   * to the table below. A new layout would take 75 and would need its own put and case.
   */
  private static final int LAYOUT_VIEWTOOLBAR = 74;

  /**
   * The 74 passed here is an initial capacity sized to the 74 puts, so filling the table does not
   * grow its arrays. Keys are R.layout resource ids and values are the internal numbers above. The
   * field is public and static, so code outside this class can also read the same table.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(74);

  static {
    // Runs once, when the class is initialized, before either getDataBinder can use the table. The
    // order of the puts does not matter for lookups, because SparseIntArray keeps its keys sorted
    // and finds them by binary search. Each R.layout id is put exactly once and each internal
    // number is used exactly once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_apps_filter, LAYOUT_DIALOGAPPSFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_apps_sort, LAYOUT_DIALOGAPPSSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_approving, LAYOUT_DIALOGDELETEAPPROVING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_photo, LAYOUT_DIALOGDELETEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_permission_notification_and_battery, LAYOUT_DIALOGPERMISSIONNOTIFICATIONANDBATTERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rate_us, LAYOUT_DIALOGRATEUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_data_privacy, LAYOUT_FRAGMENTABOUTDATAPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_accelerometer_sensor, LAYOUT_FRAGMENTACCELEROMETERSENSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_sensors, LAYOUT_FRAGMENTALLSENSORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_apps_monitoring, LAYOUT_FRAGMENTAPPSMONITORING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_apps_monitoring_details, LAYOUT_FRAGMENTAPPSMONITORINGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_broken_pixel, LAYOUT_FRAGMENTBROKENPIXEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_clean_success, LAYOUT_FRAGMENTCLEANSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_compass, LAYOUT_FRAGMENTCOMPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_duplicate, LAYOUT_FRAGMENTDUPLICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_duplicate_details, LAYOUT_FRAGMENTDUPLICATEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_file_manager, LAYOUT_FRAGMENTFILEMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_file_manager_details, LAYOUT_FRAGMENTFILEMANAGERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gyroscope, LAYOUT_FRAGMENTGYROSCOPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info_bluetooth, LAYOUT_FRAGMENTINFOBLUETOOTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info_device, LAYOUT_FRAGMENTINFODEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info_wifi, LAYOUT_FRAGMENTINFOWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_junk, LAYOUT_FRAGMENTJUNK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_junk_details, LAYOUT_FRAGMENTJUNKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_junk_success, LAYOUT_FRAGMENTJUNKSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_light_sensor, LAYOUT_FRAGMENTLIGHTSENSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_permission_onboarding, LAYOUT_FRAGMENTPERMISSIONONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_permission_request, LAYOUT_FRAGMENTPERMISSIONREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_progress, LAYOUT_FRAGMENTPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_progress_light, LAYOUT_FRAGMENTPROGRESSLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_proximity_sensor, LAYOUT_FRAGMENTPROXIMITYSENSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recommendation, LAYOUT_FRAGMENTRECOMMENDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_result_calibration, LAYOUT_FRAGMENTRESULTCALIBRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan, LAYOUT_FRAGMENTSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_done, LAYOUT_FRAGMENTSCANDONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_represent, LAYOUT_FRAGMENTSCANREPRESENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_result, LAYOUT_FRAGMENTSCANRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_section_battery, LAYOUT_FRAGMENTSECTIONBATTERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_step, LAYOUT_FRAGMENTSTEP);
    // The resource name is spelled fragment_third_s_d_k here, and the matching tag check in
    // getDataBinder uses the same spelling. Renaming the layout file means changing both places,
    // plus the error message.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_third_s_d_k, LAYOUT_FRAGMENTTHIRDSDK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_touch, LAYOUT_FRAGMENTTOUCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_about, LAYOUT_ITEMABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app, LAYOUT_ITEMAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_ads, LAYOUT_ITEMAPPADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_apps_filter, LAYOUT_ITEMAPPSFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_apps_filter_header, LAYOUT_ITEMAPPSFILTERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bar, LAYOUT_ITEMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_battery, LAYOUT_ITEMBATTERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dashboard, LAYOUT_ITEMDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_data_settings, LAYOUT_ITEMDATASETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_energy_switch, LAYOUT_ITEMENERGYSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_file_manager_file, LAYOUT_ITEMFILEMANAGERFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_file_manager_file_light, LAYOUT_ITEMFILEMANAGERFILELIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_file_manager_section, LAYOUT_ITEMFILEMANAGERSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_info, LAYOUT_ITEMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junk_dir, LAYOUT_ITEMJUNKDIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junk_file, LAYOUT_ITEMJUNKFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junk_result, LAYOUT_ITEMJUNKRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_onboarding, LAYOUT_ITEMONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_option, LAYOUT_ITEMOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_paired_device, LAYOUT_ITEMPAIREDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_permission, LAYOUT_ITEMPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_result, LAYOUT_ITEMRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_result_sensor, LAYOUT_ITEMRESULTSENSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scan, LAYOUT_ITEMSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sensor, LAYOUT_ITEMSENSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_app_details, LAYOUT_VIEWAPPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_permission_details, LAYOUT_VIEWPERMISSIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_toolbar, LAYOUT_VIEWTOOLBAR);
  }

  /**
   * Resolves one inflated root view to its binding in four steps: table lookup, tag presence
   * check, exact tag match, then construction. It returns null only when the layout id is not in
   * the table. For a known id, a missing tag throws RuntimeException and a wrong tag throws
   * IllegalArgumentException. So a null result means "not this mapper's layout", never "bad view".
   * For example, R.layout.fragment_splash looks up to 43. That selects LAYOUT_FRAGMENTSPLASH, and
   * a root view tagged "layout/fragment_splash_0" yields a new LoadingBindingImpl built from that
   * view and component.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0 here, which is SparseIntArray's default for a missing key. That
    // 0 is why no internal constant uses it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The view is touched only inside this branch. So for a layout id outside the table, even a
    // null view returns null, and getTag is never called.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view that was handed in, and it is compared as a plain
      // Object. Only an exact equals match against the expected string counts.
      final Object tag = view.getTag();
      // This check comes before the switch, so any known layout whose root view carries no tag
      // fails here, whichever layout it is. The exception is a bare RuntimeException with a fixed
      // message that does not name the layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. The table only holds the numbers 1 to 74, and each has a case,
      // so every non-zero lookup reaches a case. Which binding class a layout gets is fixed only
      // by its case below. The class names do not follow the layout names: fragment_splash builds
      // LoadingBindingImpl but activity_main builds ToolbarHeaderBinding. To find a layout's
      // binding, go by the case.
      switch(localizedLayoutId) {
        // Every case has the same shape: compare the tag with one literal of the form
        // "layout/<resource name>_0", build that case's binding from the view and the component,
        // or else throw. Each layout accepts exactly one tag string, so a view tagged with any
        // other suffix or prefix is rejected rather than matched loosely.
        case  LAYOUT_ACTIVITYMAIN: {
          // equals is called on the literal, not on the tag. A tag that is not a String, such as
          // an Integer, simply fails the match and reaches the throw below, without a
          // ClassCastException.
          if ("layout/activity_main_0".equals(tag)) {
            return new ToolbarHeaderBinding(view, component);
          }
          // The message builds in the received tag through string concatenation, so a non-String
          // tag shows up as its toString value. This makes a mismatch between the resource and the
          // expected literal visible in the crash text.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAPPSFILTER: {
          if ("layout/dialog_apps_filter_0".equals(tag)) {
            return new PageListItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_apps_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAPPSSORT: {
          if ("layout/dialog_apps_sort_0".equals(tag)) {
            return new ListCardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_apps_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETEAPPROVING: {
          if ("layout/dialog_delete_approving_0".equals(tag)) {
            return new ThemeSettingsBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_approving is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETEPHOTO: {
          if ("layout/dialog_delete_photo_0".equals(tag)) {
            return new SettingsListItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONNOTIFICATIONANDBATTERY: {
          if ("layout/dialog_permission_notification_and_battery_0".equals(tag)) {
            return new PermissionDetailsBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_notification_and_battery is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRATEUS: {
          if ("layout/dialog_rate_us_0".equals(tag)) {
            return new RatingCardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_rate_us is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new ListScreenBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUTDATAPRIVACY: {
          if ("layout/fragment_about_data_privacy_0".equals(tag)) {
            return new SettingsBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_about_data_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCELEROMETERSENSOR: {
          if ("layout/fragment_accelerometer_sensor_0".equals(tag)) {
            return new NativeAdsCardBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_accelerometer_sensor is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLSENSORS: {
          if ("layout/fragment_all_sensors_0".equals(tag)) {
            return new ToolbarButtonRecyclerBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_all_sensors is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPSMONITORING: {
          if ("layout/fragment_apps_monitoring_0".equals(tag)) {
            return new MainListBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_apps_monitoring is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPSMONITORINGDETAILS: {
          if ("layout/fragment_apps_monitoring_details_0".equals(tag)) {
            return new AppDetailsBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_apps_monitoring_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBROKENPIXEL: {
          if ("layout/fragment_broken_pixel_0".equals(tag)) {
            return new ButtonPairBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_broken_pixel is invalid. Received: " + tag);
        }
        // Trace: R.layout.fragment_clean_success looks up to 15, which is
        // LAYOUT_FRAGMENTCLEANSUCCESS. With the tag "layout/fragment_clean_success_0", a
        // ScrollAdsBinding is returned. With the tag "layout/fragment_clean_success_1", the
        // IllegalArgumentException below is thrown instead.
        case  LAYOUT_FRAGMENTCLEANSUCCESS: {
          if ("layout/fragment_clean_success_0".equals(tag)) {
            return new ScrollAdsBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_clean_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPASS: {
          if ("layout/fragment_compass_0".equals(tag)) {
            return new NativeAdItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_compass is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARD: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new ThemeDetailBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDUPLICATE: {
          if ("layout/fragment_duplicate_0".equals(tag)) {
            return new DetailBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_duplicate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDUPLICATEDETAILS: {
          if ("layout/fragment_duplicate_details_0".equals(tag)) {
            return new OnboardingFragmentBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_duplicate_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILEMANAGER: {
          if ("layout/fragment_file_manager_0".equals(tag)) {
            return new ThemedToolbarBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_file_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILEMANAGERDETAILS: {
          if ("layout/fragment_file_manager_details_0".equals(tag)) {
            return new SearchBarBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_file_manager_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGYROSCOPE: {
          if ("layout/fragment_gyroscope_0".equals(tag)) {
            return new ScanResultItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_gyroscope is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFOBLUETOOTH: {
          if ("layout/fragment_info_bluetooth_0".equals(tag)) {
            return new LottieListBinding2(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_info_bluetooth is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFODEVICE: {
          if ("layout/fragment_info_device_0".equals(tag)) {
            return new DashboardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_info_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFOWIFI: {
          if ("layout/fragment_info_wifi_0".equals(tag)) {
            return new ChartScreenBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_info_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJUNK: {
          if ("layout/fragment_junk_0".equals(tag)) {
            return new ButtonsToolbarBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_junk is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJUNKDETAILS: {
          if ("layout/fragment_junk_details_0".equals(tag)) {
            return new ThemeToolbarBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_junk_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJUNKSUCCESS: {
          if ("layout/fragment_junk_success_0".equals(tag)) {
            return new NativeAdsScrollBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_junk_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIGHTSENSOR: {
          if ("layout/fragment_light_sensor_0".equals(tag)) {
            return new NativeAdsBigBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_light_sensor is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDING: {
          if ("layout/fragment_onboarding_0".equals(tag)) {
            return new OnboardingFragmentBinding2(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERMISSIONONBOARDING: {
          if ("layout/fragment_permission_onboarding_0".equals(tag)) {
            return new DashboardBinding2(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_permission_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERMISSIONREQUEST: {
          if ("layout/fragment_permission_request_0".equals(tag)) {
            return new MainScreenBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_permission_request is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROGRESS: {
          if ("layout/fragment_progress_0".equals(tag)) {
            return new ProgressCardBinding3(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROGRESSLIGHT: {
          if ("layout/fragment_progress_light_0".equals(tag)) {
            return new LottieThemeBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_progress_light is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROXIMITYSENSOR: {
          if ("layout/fragment_proximity_sensor_0".equals(tag)) {
            return new NativeAdsPanelBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_proximity_sensor is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOMMENDATION: {
          if ("layout/fragment_recommendation_0".equals(tag)) {
            return new ConstraintCardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_recommendation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESULTCALIBRATION: {
          if ("layout/fragment_result_calibration_0".equals(tag)) {
            return new NativeAdsToolbarBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_result_calibration is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCAN: {
          if ("layout/fragment_scan_0".equals(tag)) {
            return new ThemedScreenBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANDONE: {
          if ("layout/fragment_scan_done_0".equals(tag)) {
            return new LottieButtonBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_done is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANREPRESENT: {
          if ("layout/fragment_scan_represent_0".equals(tag)) {
            return new ThemeSwitchItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_represent is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANRESULT: {
          if ("layout/fragment_scan_result_0".equals(tag)) {
            return new ButtonsProgressBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECTIONBATTERY: {
          if ("layout/fragment_section_battery_0".equals(tag)) {
            return new MainFragmentBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_section_battery is invalid. Received: " + tag);
        }
        // Number 43 reaches this case only through the put of R.layout.fragment_splash. The
        // internal numbers are not resource ids, so passing 43 itself as layoutId finds nothing in
        // the table and returns null.
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new LoadingBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTEP: {
          if ("layout/fragment_step_0".equals(tag)) {
            return new CleanResultBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_step is invalid. Received: " + tag);
        }
        // The literal here must match the tag exactly, including the underscores in third_s_d_k. A
        // tag spelled "layout/fragment_third_sdk_0" would reach the throw below.
        case  LAYOUT_FRAGMENTTHIRDSDK: {
          if ("layout/fragment_third_s_d_k_0".equals(tag)) {
            return new SearchLayoutBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_third_s_d_k is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOUCH: {
          if ("layout/fragment_touch_0".equals(tag)) {
            return new SensorStatusBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_touch is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMABOUT: {
          if ("layout/item_about_0".equals(tag)) {
            return new CardBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPP: {
          if ("layout/item_app_0".equals(tag)) {
            return new ProgressCardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_app is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPADS: {
          if ("layout/item_app_ads_0".equals(tag)) {
            return new SmallAdBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_app_ads is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPSFILTER: {
          if ("layout/item_apps_filter_0".equals(tag)) {
            return new ThemeHeaderBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_apps_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPSFILTERHEADER: {
          if ("layout/item_apps_filter_header_0".equals(tag)) {
            return new EmptyStateBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_apps_filter_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBAR: {
          if ("layout/item_bar_0".equals(tag)) {
            return new TextPairBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBATTERY: {
          if ("layout/item_battery_0".equals(tag)) {
            return new ThemeTextBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_battery is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDASHBOARD: {
          if ("layout/item_dashboard_0".equals(tag)) {
            return new ThemeCardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDATASETTINGS: {
          if ("layout/item_data_settings_0".equals(tag)) {
            return new SwitchRowBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_data_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMENERGYSWITCH: {
          if ("layout/item_energy_switch_0".equals(tag)) {
            return new EnergyItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_energy_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILEMANAGERFILE: {
          if ("layout/item_file_manager_file_0".equals(tag)) {
            return new EmptyStateBinding2(view, component);
          }
          throw new IllegalArgumentException("The tag for item_file_manager_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILEMANAGERFILELIGHT: {
          if ("layout/item_file_manager_file_light_0".equals(tag)) {
            return new EmptyStateFallbackBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_file_manager_file_light is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILEMANAGERSECTION: {
          if ("layout/item_file_manager_section_0".equals(tag)) {
            return new ThemedItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_file_manager_section is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINFO: {
          if ("layout/item_info_0".equals(tag)) {
            return new CaptionBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJUNKDIR: {
          if ("layout/item_junk_dir_0".equals(tag)) {
            return new ThemeItemBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_junk_dir is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJUNKFILE: {
          if ("layout/item_junk_file_0".equals(tag)) {
            return new ImageCardBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_junk_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJUNKRESULT: {
          if ("layout/item_junk_result_0".equals(tag)) {
            return new LinearImageBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_junk_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMONBOARDING: {
          if ("layout/item_onboarding_0".equals(tag)) {
            return new SectionTitleBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOPTION: {
          if ("layout/item_option_0".equals(tag)) {
            return new ThemedCardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAIREDDEVICE: {
          if ("layout/item_paired_device_0".equals(tag)) {
            return new ItemTextBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_paired_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPERMISSION: {
          if ("layout/item_permission_0".equals(tag)) {
            return new SwitchesBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRESULT: {
          if ("layout/item_result_0".equals(tag)) {
            return new HeaderTextBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRESULTSENSOR: {
          if ("layout/item_result_sensor_0".equals(tag)) {
            return new ThemedTextBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_result_sensor is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCAN: {
          if ("layout/item_scan_0".equals(tag)) {
            return new DividerBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENSOR: {
          if ("layout/item_sensor_0".equals(tag)) {
            return new StatusItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_sensor is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAPPDETAILS: {
          if ("layout/view_app_details_0".equals(tag)) {
            return new ThemedTextBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for view_app_details is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPERMISSIONDETAILS: {
          if ("layout/view_permission_details_0".equals(tag)) {
            return new CardWithIconBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for view_permission_details is invalid. Received: " + tag);
        }
        // The last case, number 74, matches the highest constant. Any layout added after it needs
        // its own case block here.
        case  LAYOUT_VIEWTOOLBAR: {
          if ("layout/view_toolbar_0".equals(tag)) {
            return new ThemeStatusBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for view_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the table has no entry for layoutId. Known layouts always either return a
    // binding inside the switch or throw. The null tells the caller that this mapper has no
    // binding for the id.
    return null;
  }

  /**
   * The variant for layouts inflated into several root views. It shares the same table and the
   * same tag check as the single-view method, but its switch is empty. So every call that gets
   * past the tag check returns null, and this method never builds a binding.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null or empty array check comes first, so views[0] below is never read from an empty
    // array. A null or empty argument returns null even for a known layout.
    if(views == null || views.length == 0) {
      return null;
    }
    // The lookup works as in the single-view method, so an unknown layout also returns null
    // without touching any view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Later entries in the array, including null ones, are
      // never read here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so any number from 1 to 74 falls straight through to the null
      // return below. A known layout with a tagged first view therefore returns null. With a null
      // tag on the first view, it throws instead.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a root-view tag string back to a layout id through DataBindingLayoutIds.layoutNames. It
   * returns 0 for a null tag or an unknown one, which is the same 0 the table above uses for "not
   * known".
   */
  @Override
  public final int getLayoutId(String tag) {
    // The null case is handled before the map is consulted, so the map is never asked about a null
    // key.
    if (tag == null) {
      return 0;
    }
    // The value is cast to Integer, so the map has to hold Integer values for tag keys. A value of
    // any other type would throw ClassCastException here.
    Integer tmpVal = (Integer) DataBindingLayoutIds.layoutNames.get(tag);
    // A tag absent from the map gives 0, because the null check comes before the unboxing. Without
    // that check, unboxing null would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a binding variable by its id in DataBindingVariables.variableNames. There
   * is no fallback: whatever the lookup yields, including null, is cast to String and returned
   * unchanged.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = (String) DataBindingVariables.variableNames.get(localId);
    return tmpVal;
  }

  /**
   * Lists other mappers to consult alongside this one. Here that is only the mapper from
   * androidx.databinding.library.baseAdapters.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list, sized for its single entry, and a new mapper instance, so
    // callers never share one list between calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
