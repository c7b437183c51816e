/*
 * Caches a grid row's image view for PhotoAdapter; the row layout must contain an R.id.image view.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenbeno.app.R

class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val thumbnail: ImageView = itemView.findViewById(R.id.image)
}
