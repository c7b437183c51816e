/*
 * Shows FileItem thumbnails in a grid. Each holder is inflated from list_item_photo_grid, and
 * binding passes the item's path to Glide, which loads it into that holder's thumbnail. Rows are
 * looked up by position in items.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.FileItem
import com.bumptech.glide.Glide
import com.zenbeno.app.R

class PhotoAdapter(val items: List<FileItem>) :  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PhotoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_photo_grid, parent, false))

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val viewHolder = holder as PhotoViewHolder
        Glide
            .with(viewHolder.thumbnail.context)
            .load(item.path)
            .into(viewHolder.thumbnail)
    }

    override fun getItemCount(): Int {
        return items.size
    }


}
