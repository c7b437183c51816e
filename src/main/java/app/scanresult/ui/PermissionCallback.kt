package app.scanresult.ui

import com.zenbeno.app.ui.scan_result.ScanResultFragment
import scan.ScanSection

/**
 * The answers of the permission sheet that ScanResultFragment.openSection shows for the next
 * section. Agreed (1, 3, 5, 8, 9, 11): every permission is granted now, so the section is opened.
 * Skipped (0, 2, 4, 6, 7, 10): the section is passed over as the skip button does.
 */
class PermissionCallback(
    private val fragment: ScanResultFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        if (!fragment.isAdded) return
        when (kind) {
            1 -> fragment.openSection(ScanSection.APP_MONITORING)
            3 -> fragment.openSection(ScanSection.WIFI_INFO)
            5 -> fragment.openSection(ScanSection.BLUETOOTH_INFO)
            8 -> fragment.openSection(ScanSection.SCREENSHOT_DUPLICATE)
            9 -> fragment.openSection(ScanSection.DEVICE_INFO)
            11 -> fragment.openSection(ScanSection.BATTERY_INFO)
            else -> fragment.loadSectionData()
        }
    }
}
