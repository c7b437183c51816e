/*
 * Shows FileItem rows in a RecyclerView, using the item_junk_file data-binding layout that
 * AppViewHolder holds. Each bind sets the title and formatted size and tries to load an icon for
 * names ending in .apk. It then picks dark or light checkbox drawables from the view model's theme
 * and shows the checked or unchecked one depending on whether the item is in selected. Row taps go
 * to an ItemClickListener built from this adapter, the item, its position and 3, so the selection
 * logic sits in that listener and not here.
 */
package app.list2

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.filemanager.ItemClickListener
import app.listener.AppClickListener
import app.model.FileItem
import app.theme.ThemeMode
import app.ui.binding.ImageCardBinding
import app.actions.StorageUtils
import app.tint.AppUtils
import app.viewmodel2.MainViewModel
import com.zenbeno.app.R
import java.util.ArrayList

class AppAdapter(
    activity: FragmentActivity,
    private val items: ArrayList<FileItem>,
    private val mainViewModel: MainViewModel,
    val itemClick: AppClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Kept as an Activity so its packageManager can read APK archives while binding.
     */
    private val context: Activity = activity
    /**
     * Rows show as checked through selected.contains, so FileItem equality decides which rows are
     * checked. The adapter only reads this list and never fills it itself.
     */
    val selected = arrayListOf<FileItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ImageCardBinding>(mInflater, R.layout.item_junk_file, parent, false)
        return AppViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns AppViewHolder, so this cast matches; any other
        // holder type would throw ClassCastException.
        holder as AppViewHolder
        val currentItem = items[position]
        holder.binding.apply {
            viewModel = mainViewModel

            val selectedListener = leftIcon
            val unselectedListener = actionIcon
            val ext = currentItem.name
            // Cleared first because holders are recycled; without this, a row that is not an APK
            // would keep the previous row's icon.
            rightIcon.setImageDrawable(null)
            // This check is case-sensitive on the name, while the path check below ignores case.
            if (ext.endsWith(".apk")) {
                try {
                    val path = currentItem.path
                    // archive icon if readable, otherwise the path itself
                    var icon: Any? = if (path.endsWith(".apk", true)) {
                        // Pointing sourceDir and publicSourceDir at the archive lets loadIcon read
                        // resources from a package that is not installed. If applicationInfo is
                        // null, icon ends up null.
                        val packageInfo =
                            context.packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES)
                        if (packageInfo != null) {
                            packageInfo.applicationInfo
                                ?.also {
                                    it.sourceDir = path
                                    it.publicSourceDir = path
                                }
                                ?.loadIcon(context.packageManager)
                        } else {
                            path
                        }
                    } else {
                        path
                    }
                    // For restricted paths, icon is replaced by whatever
                    // StorageUtils.getRestrictedPathUri returns.
                    if (StorageUtils.isRestrictedPath(context, path)) {
                        icon = StorageUtils.getRestrictedPathUri(context, path)
                    }
                    // A null icon falls back to the path. Any exception from the archive lookup or
                    // from this cast is caught below and printed, which leaves the icon empty.
                    rightIcon.setImageDrawable((icon ?: path) as Drawable)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            titleView.text = currentItem.name
            descriptionView.text = AppUtils.formatSize(currentItem.size)

            // The theme is read on each bind, so rows pick up a theme change only when they are
            // rebound. Any value other than DARK, null included, uses the light drawables.
            val themeMode = mainViewModel.themeMode.value
            if (themeMode == ThemeMode.DARK)
                selectedListener.setImageResource(R.drawable.ic_checkbox_checked_dark)
            else
                selectedListener.setImageResource(R.drawable.ic_checkbox_checked_light)

            if (themeMode == ThemeMode.DARK)
                unselectedListener.setImageResource(R.drawable.ic_checkbox_unchecked_dark)
            else
                unselectedListener.setImageResource(R.drawable.ic_checkbox_unchecked_light)

            // Exactly one of the two icons is visible, and it tracks selected at bind time.
            val isSelected = selected.contains(currentItem)
            selectedListener.isVisible = isSelected
            unselectedListener.isVisible = !isSelected

            // A new listener is created on each bind so that it captures this row's current item
            // and position.
            containerLayout.setOnClickListener(
                ItemClickListener(this@AppAdapter,currentItem,position,3)
            )

        }.executePendingBindings()
    }
}
