/*
 * Looks up the seven child views of a row once, when it is inflated, so FileListAdapter can fill
 * them in on each bind without searching the layout again.
 */
package app.filemanager

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val nameView: TextView = view.findViewById(2131362891)
    val sizeView: TextView = view.findViewById(2131363216)
    val iconView: AppCompatImageView = view.findViewById(2131362507)
    val card: ConstraintLayout = view.findViewById(2131362407)
    val selectedMark: View = view.findViewById(2131362151)
    val unselectedMark: View = view.findViewById(2131363395)
    val dateView: TextView = view.findViewById(2131362577)
}
