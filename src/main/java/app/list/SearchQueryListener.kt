/*
 * Copies every text change in the search box into the view model's searchQuery. Returning false
 * for both changes and submits leaves the SearchView's default handling in place.
 */
package app.list

import com.zenbeno.app.ui.file_manager.details.FileManagerDetailsFragment

class SearchQueryListener(private val fragment: FileManagerDetailsFragment) : androidx.appcompat.widget.SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String?): Boolean {
        fragment.viewModel.searchQuery.value = newText
        return false
    }
    override fun onQueryTextSubmit(query: String?): Boolean { return false }
}
