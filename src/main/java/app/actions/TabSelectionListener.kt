package app.actions

import com.google.android.material.tabs.TabLayout

/**
 * A simple listener that handles tab selection events.
 * It invokes the provided [onSelected] callback for both tab selection and reselection.
 */
class TabSelectionListener(

    val onSelected: (TabLayout.Tab) -> Unit

) : TabLayout.OnTabSelectedListener {

    /**
     * Reselection runs the same callback as selection, so tapping the current tab repeats its
     * action.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {

        // The selected tab has been selected again
        onSelected.invoke(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // No additional functionality
    }

    override fun onTabSelected(tab: TabLayout.Tab) {

        // Invoke the callback for the newly selected tab
        onSelected.invoke(tab)
    }
}
