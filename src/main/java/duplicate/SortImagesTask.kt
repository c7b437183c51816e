package duplicate

import app.model.FileItem
import app.network.TaggedHolder
import kotlinx.coroutines.CoroutineScope
import model.CleanCategory
import kotlin.coroutines.Continuation

/**
 * Groups the images for the tab that sort names and posts the groups to imagesView: the first
 * category merges duplicate groups, the second keeps the screenshot-like files as one group, the
 * third groups similar photos (the same order the cleaner dialog uses).
 */
class SortImagesTask(
    private val sort: CleanCategory,
    private val images: ArrayList<FileItem>,
    private val viewModel: DuplicateViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val groups: List<List<FileItem>> = when (sort.ordinal) {
            0 -> TaggedHolder(20).mergeDuplicateGroups(images)
            1 -> listOf(TaggedHolder(20).filterByKeywords(images))
            else -> TaggedHolder(20).groupSimilar(images)
        }
        viewModel.imagesView.postValue(groups)
    }
}
