/*
 * Binds groups of file items to RecyclerView rows. Each position in items is one group: Glide
 * loads the first item's thumbnail into the row, and the group's size is shown as its count.
 * Tapping the thumbnail passes the whole group and this adapter to an ActionClickListener.
 */
package app.thumbnails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ActionClickListener
import app.model.FileItem
import com.bumptech.glide.Glide

class ThumbnailAdapter(
    val items: List<List<FileItem>>,
    val contentListener: DuplicateActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val thumbnailHolder = holder as ThumbnailViewHolder
        val imageLinks = items[position]
        // An empty group returns before anything is bound, so a recycled row keeps the image,
        // count and click listener it had before.
        if (imageLinks.size == 0) return
        
        val image = imageLinks[0].thumbnailPath
        val view = thumbnailHolder.thumbnailView
        
        Glide.with(view.context).load(image).into(view)
        
        val count = imageLinks.size
        // The count is the size of the whole group, so a group of 3 items shows "3" under one
        // thumbnail.
        thumbnailHolder.countView.text = "$count"
        
        val path = imageLinks
        view.setOnClickListener(ActionClickListener(4, this, path))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(2131558567, parent, false) // Using resource ID
            
        return ThumbnailViewHolder(view)
    }
}
