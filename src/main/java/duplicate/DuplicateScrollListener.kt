/*
 * Finds the snapped page the same way DuplicateDetailsClickListener does: through the fragment's
 * snapHelper, layoutManager and adapter items.
 */
package duplicate

import androidx.recyclerview.widget.RecyclerView
import com.zenbeno.app.ui.duplicate.details.DuplicateDetailsFragment

/**
 * Shows the details of the photo the pager snapped to once scrolling stops.
 */
class DuplicateScrollListener(
    private val fragment: DuplicateDetailsFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Dragging and settling are ignored, so the details change once per settled page.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val page = fragment.snapHelper.findSnapView(fragment.layoutManager) ?: return
        val position = fragment.layoutManager.getPosition(page)
        val items = fragment.adapter.items
        // Positions outside the adapter's current item list are skipped rather than indexed.
        if (position in items.indices) {
            fragment.showDetails(items[position])
        }
    }
}
