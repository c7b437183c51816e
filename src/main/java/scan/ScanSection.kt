package scan

import com.zenbeno.app.R

/**
 * The sections of the app. Declaration order is the order Room's converter
 * (ImageSource.typeToName) lists them in; screens branch on the ordinal, so keep it.
 * Stored by name in section_table.
 */
enum class ScanSection(val titleRes: Int) {
    CLEAN_PHOTOS(R.string.scan_section_clean_photos),
    SYSTEM_SCAN(R.string.scan_section_system_scan),
    DEVICE_INFO(R.string.scan_section_device_info),
    ANTIVIRUS(R.string.scan_section_antivirus),
    APP_MONITORING(R.string.scan_section_app_monitoring),
    BATTERY_INFO(R.string.scan_section_battery_info),
    FILE_MANAGER(R.string.scan_section_file_manager),
    BLUETOOTH_INFO(R.string.scan_section_bluetooth_info),
    WIFI_INFO(R.string.scan_section_wifi_info),
    SENSORS_CALIBRATION(R.string.scan_section_sensors_calibration),
    SCREENSHOT_DUPLICATE(R.string.scan_section_screenshot_duplicate),
    ABOUT(R.string.scan_section_about);

    companion object {
        /** The string resource naming a section, e.g. for "freed from <section>". */
        @JvmStatic
        fun label(section: ScanSection): Int = section.titleRes
    }
}
