/*
 * Filters the fragment's license list as the search text changes and reloads the adapter with the
 * result.
 */
package app.callbacks2

import androidx.appcompat.widget.SearchView
import app.insets.ThirdPartyLicense
import com.zenbeno.app.ui.about.ThirdSDKFragment

class SearchQueryListener(
    val fragment: ThirdSDKFragment
) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(query: String?): Boolean {
        // A null or blank query restores the full list; otherwise a name matches when it contains
        // the query, ignoring case.
        val list: List<ThirdPartyLicense> = if (query != null && !query.isBlank()) {
            fragment.items.filter { it.libraryName.contains(query, ignoreCase = true) }
        } else {
            fragment.items
        }
        val adapter = fragment.adapter
        adapter.items.clear()
        adapter.items.addAll(list)
        adapter.notifyDataSetChanged()
        return true
    }

    /**
     * Returning false lets the SearchView handle submit in its default way.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = false
}
