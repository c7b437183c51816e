package dashboard

import scan.ScanSection

/**
 * Told which home tile (section) the user picked.
 */
interface SectionListener {
    fun onSectionSelected(section: ScanSection)
}
