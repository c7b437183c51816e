/*
 * Looks up a row's thumbnail image and count text once, so ThumbnailAdapter can rebind them each
 * time the row is reused.
 */
package app.thumbnails

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ThumbnailViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val thumbnailView: ImageView = itemView.findViewById(2131362357) // Using resource ID
    val countView: TextView = itemView.findViewById(2131362355)
}
