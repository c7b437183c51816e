/*
 * One observer class serves three LiveData streams of the duplicate screen, chosen by action type.
 * Type 0 rebuilds the thumbnail adapter from grouped files. Type 1 highlights the tab for the
 * chosen category. Any other type refreshes the header count and delete button, then asks the view
 * model to re-sort the current items by the category held in sortLiveData.
 */
package duplicate

import android.view.View
import androidx.lifecycle.Observer
import com.zenbeno.app.ui.duplicate.DuplicateFragment
import app.model.FileItem
import app.network.TaggedHolder
import model.CleanCategory
import app.model.FileSection
import app.theme.ThemeMode
import app.thumbnails.ThumbnailAdapter

class DuplicateObserver(
    private val fragment: DuplicateFragment,
    private val actionType: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (actionType) {
            0 -> { // List update
                val list = value as List<List<FileItem>>
                fragment.adapter = ThumbnailAdapter(list, fragment)
                fragment.binding.list.adapter = fragment.adapter
            }
            1 -> { // Sort / Tab selection
                val category = value as CleanCategory?
                val binding = fragment.binding
                
                // Reset all
                binding.subtitleView.isActivated = false
                // All three tabs are reset to inactive and to the theme's base color before one is
                // highlighted, so only one tab ends up active.
                binding.statusView.isActivated = false
                binding.footerView.isActivated = false
                
                val res = fragment.resources
                // Dark theme is the only case compared; any other or null theme value uses the
                // light base color.
                val isDark = fragment.mainViewModel.themeMode.value == ThemeMode.DARK
                
                if (isDark) {
                    binding.subtitleView.setTextColor(res.getColor(2131101362))
                    binding.statusView.setTextColor(res.getColor(2131101362))
                    binding.footerView.setTextColor(res.getColor(2131101362))
                } else {
                    binding.subtitleView.setTextColor(res.getColor(2131099707))
                    binding.statusView.setTextColor(res.getColor(2131099707))
                    binding.footerView.setTextColor(res.getColor(2131099707))
                }
                
                when (category) {
                    CleanCategory.ALL -> {
                        binding.subtitleView.setTextColor(res.getColor(2131101362))
                        binding.subtitleView.isActivated = true
                    }
                    CleanCategory.DUPLICATES -> {
                        binding.statusView.setTextColor(res.getColor(2131101362))
                        binding.statusView.isActivated = true
                    }
                    CleanCategory.SCREENSHOTS -> {
                        binding.footerView.setTextColor(res.getColor(2131101362))
                        binding.footerView.isActivated = true
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> { // Default / Main Progress
                val map = value as HashMap<FileSection, List<FileItem>>
                val duplicates = fragment.getCurrentItems()
                
                val holder = TaggedHolder(20)
                // The title shows how many groups groupDuplicateFiles returns for the current
                // items; a null item list throws here.
                val count = holder.groupDuplicateFiles(duplicates!!).size
                
                val binding = fragment.binding
                binding.titleView.text = fragment.getString(2132017583, count)
                
                val holder2 = TaggedHolder(20)
                // This observer only hides the delete button; it never makes it visible again.
                if (holder2.mergeDuplicateGroups(duplicates).isEmpty()) {
                    binding.btnDelete.visibility = View.GONE
                }
                
                // The sort value is cast to non-null, so a null value throws before sorting.
                val sort = fragment.viewModel.sortLiveData.value as CleanCategory
                fragment.viewModel.sortImages(duplicates, sort)
            }
        }
    }
}
