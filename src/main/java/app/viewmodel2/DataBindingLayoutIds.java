/*
 * Builds, once when the class first loads, a static lookup from data binding layout tags to
 * generated layout resource ids. Each key is "layout/" plus a resource name plus "_0", and its
 * value is the matching R.layout constant, so code holding a tag can get the id back. The class is
 * abstract and has no instance members, so all access goes through the static map.
 */
package app.viewmodel2;

import com.zenbeno.app.R;

import java.util.HashMap;

public abstract class DataBindingLayoutIds {
    /**
     * The initial capacity 74 equals the number of entries put below. With the default 0.75 load
     * factor, HashMap rounds this up to a 128-slot table with a resize threshold of 96, so loading
     * all 74 entries never triggers a rehash.
     */
    public static final HashMap<String, Integer>
            layoutNames = new HashMap(74);

    static {

        // The single activity layout. A key differs from its resource name only by the "layout/"
        // prefix and the "_0" suffix, e.g. activity_main becomes "layout/activity_main_0". A get
        // for any tag not listed returns null.
        layoutNames.put("layout/activity_main_0", R.layout.activity_main);

        // Six dialog layouts follow, up to dialog_rate_us. Keys are listed in alphabetical order,
        // which HashMap ignores. The order only makes a repeated key easy to spot, and a repeated
        // put would silently replace the earlier id.
        layoutNames.put(
                "layout/dialog_apps_filter_0", R.layout.dialog_apps_filter);
        layoutNames.put(
                "layout/dialog_apps_sort_0", R.layout.dialog_apps_sort);
        layoutNames.put(
                "layout/dialog_delete_approving_0", R.layout.dialog_delete_approving);
        layoutNames.put(
                "layout/dialog_delete_photo_0", R.layout.dialog_delete_photo);

        layoutNames.put(
                "layout/dialog_permission_notification_and_battery_0",
                R.layout.dialog_permission_notification_and_battery);

        layoutNames.put("layout/dialog_rate_us_0", R.layout.dialog_rate_us);

        // Thirty-nine fragment layouts start here and run up to fragment_touch, the largest group
        // in the map.
        layoutNames.put("layout/fragment_about_0", R.layout.fragment_about);

        layoutNames.put(
                "layout/fragment_about_data_privacy_0",
                R.layout.fragment_about_data_privacy);

        layoutNames.put(
                "layout/fragment_accelerometer_sensor_0",
                R.layout.fragment_accelerometer_sensor);

        layoutNames.put(
                "layout/fragment_all_sensors_0", R.layout.fragment_all_sensors);

        layoutNames.put(
                "layout/fragment_apps_monitoring_0",
                R.layout.fragment_apps_monitoring);

        // Detail screens get their own keys, so fragment_apps_monitoring and
        // fragment_apps_monitoring_details map to two distinct ids.
        layoutNames.put(
                "layout/fragment_apps_monitoring_details_0",
                R.layout.fragment_apps_monitoring_details);

        layoutNames.put(
                "layout/fragment_broken_pixel_0", R.layout.fragment_broken_pixel);

        layoutNames.put(
                "layout/fragment_clean_success_0", R.layout.fragment_clean_success);
        layoutNames.put("layout/fragment_compass_0", R.layout.fragment_compass);
        layoutNames.put(
                "layout/fragment_dashboard_0", R.layout.fragment_dashboard);
        layoutNames.put(
                "layout/fragment_duplicate_0", R.layout.fragment_duplicate);

        layoutNames.put(
                "layout/fragment_duplicate_details_0",
                R.layout.fragment_duplicate_details);
        layoutNames.put(
                "layout/fragment_file_manager_0", R.layout.fragment_file_manager);

        layoutNames.put(
                "layout/fragment_file_manager_details_0",
                R.layout.fragment_file_manager_details);
        layoutNames.put(
                "layout/fragment_gyroscope_0", R.layout.fragment_gyroscope);

        layoutNames.put(
                "layout/fragment_info_bluetooth_0", R.layout.fragment_info_bluetooth);
        layoutNames.put(
                "layout/fragment_info_device_0", R.layout.fragment_info_device);

        layoutNames.put(
                "layout/fragment_info_wifi_0", R.layout.fragment_info_wifi);
        layoutNames.put("layout/fragment_junk_0", R.layout.fragment_junk);

        layoutNames.put(
                "layout/fragment_junk_details_0", R.layout.fragment_junk_details);

        layoutNames.put(
                "layout/fragment_junk_success_0", R.layout.fragment_junk_success);

        layoutNames.put(
                "layout/fragment_light_sensor_0", R.layout.fragment_light_sensor);
        layoutNames.put(
                "layout/fragment_onboarding_0", R.layout.fragment_onboarding);

        layoutNames.put(
                "layout/fragment_permission_onboarding_0",
                R.layout.fragment_permission_onboarding);

        layoutNames.put(
                "layout/fragment_permission_request_0", R.layout.fragment_permission_request);

        // Light variants such as fragment_progress_light are separate entries with their own
        // resource ids, not a flag on the base layout.
        layoutNames.put(
                "layout/fragment_progress_0", R.layout.fragment_progress);
        layoutNames.put(
                "layout/fragment_progress_light_0", R.layout.fragment_progress_light);

        layoutNames.put(
                "layout/fragment_proximity_sensor_0",
                R.layout.fragment_proximity_sensor);

        layoutNames.put(
                "layout/fragment_recommendation_0", R.layout.fragment_recommendation);

        layoutNames.put(
                "layout/fragment_result_calibration_0",
                R.layout.fragment_result_calibration);

        layoutNames.put("layout/fragment_scan_0", R.layout.fragment_scan);

        layoutNames.put(
                "layout/fragment_scan_done_0", R.layout.fragment_scan_done);

        layoutNames.put(
                "layout/fragment_scan_represent_0",
                R.layout.fragment_scan_represent);

        layoutNames.put(
                "layout/fragment_scan_result_0", R.layout.fragment_scan_result);

        layoutNames.put(
                "layout/fragment_section_battery_0", R.layout.fragment_section_battery);

        layoutNames.put("layout/fragment_splash_0", R.layout.fragment_splash);
        layoutNames.put("layout/fragment_step_0", R.layout.fragment_step);

        // The key copies the resource name exactly, underscores included, so fragment_third_s_d_k
        // keeps its split letters. Any change to the resource name must be made in the key string
        // as well.
        layoutNames.put(
                "layout/fragment_third_s_d_k_0", R.layout.fragment_third_s_d_k);

        layoutNames.put(
                "layout/fragment_touch_0", R.layout.fragment_touch);

        // Twenty-five list item layouts follow, from item_about to item_sensor.
        layoutNames.put("layout/item_about_0", R.layout.item_about);

        layoutNames.put("layout/item_app_0", R.layout.item_app);
        layoutNames.put(
                "layout/item_app_ads_0", R.layout.item_app_ads);
        layoutNames.put(
                "layout/item_apps_filter_0", R.layout.item_apps_filter);

        layoutNames.put(
                "layout/item_apps_filter_header_0", R.layout.item_apps_filter_header);

        layoutNames.put("layout/item_bar_0", R.layout.item_bar);
        layoutNames.put(
                "layout/item_battery_0", R.layout.item_battery);
        layoutNames.put(
                "layout/item_dashboard_0", R.layout.item_dashboard);

        layoutNames.put(
                "layout/item_data_settings_0", R.layout.item_data_settings);
        layoutNames.put(
                "layout/item_energy_switch_0", R.layout.item_energy_switch);

        // The file manager has three item layouts, file, file light and section, each under its
        // own key.
        layoutNames.put(
                "layout/item_file_manager_file_0", R.layout.item_file_manager_file);

        layoutNames.put(
                "layout/item_file_manager_file_light_0",
                R.layout.item_file_manager_file_light);

        layoutNames.put(
                "layout/item_file_manager_section_0", R.layout.item_file_manager_section);

        layoutNames.put(
                "layout/item_info_0", R.layout.item_info);

        layoutNames.put("layout/item_junk_dir_0", R.layout.item_junk_dir);

        layoutNames.put(
                "layout/item_junk_file_0", R.layout.item_junk_file);

        layoutNames.put(
                "layout/item_junk_result_0", R.layout.item_junk_result);
        layoutNames.put(
                "layout/item_onboarding_0", R.layout.item_onboarding);
        layoutNames.put("layout/item_option_0", R.layout.item_option);

        layoutNames.put(
                "layout/item_paired_device_0", R.layout.item_paired_device);

        layoutNames.put(
                "layout/item_permission_0", R.layout.item_permission);
        layoutNames.put(
                "layout/item_result_0", R.layout.item_result);

        layoutNames.put(
                "layout/item_result_sensor_0", R.layout.item_result_sensor);
        layoutNames.put(
                "layout/item_scan_0", R.layout.item_scan);
        layoutNames.put(
                "layout/item_sensor_0", R.layout.item_sensor);

        // Three view layouts close the map: 1 activity, 6 dialogs, 39 fragments, 25 items and 3
        // views add up to the 74 entries the capacity was sized for.
        layoutNames.put(
                "layout/view_app_details_0", R.layout.view_app_details);

        layoutNames.put(
                "layout/view_permission_details_0", R.layout.view_permission_details);
        // Last entry. Adding layouts raises the count past 74, which still fits under the resize
        // threshold of 96 without changing the capacity.
        layoutNames.put(
                "layout/view_toolbar_0", R.layout.view_toolbar);
    }
}
