/*
 * Binds FileItem rows for a RecyclerView and keeps the shared selected list that row taps and long
 * presses change. Each bind fills in the name, the formatted size, the modification date, the
 * matching selection mark and background, and a Glide thumbnail. It also creates new click
 * listeners that capture the item and its position. The selection actions work on selected: copy
 * the first path to the clipboard, share every file under the picked paths (directories are
 * expanded by collectPaths), delete behind an optional password dialog, and clear. Membership in
 * selected uses FileItem equality through contains and remove.
 */
package app.filemanager

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.actions.ShareTask
import app.actions.StorageUtils
import app.base.BaseFileManagerActivity
import app.base.UnitCallback
import app.files.ActionLambda
import app.dialog.SecurityDialog as PasswordCheckDialog
import app.model.FileItem
import app.tint.AppUtils
import app.util.AppConstants
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * layoutRes is inflated for every new row, gridMode chooses the background and error drawables,
 * and itemClick receives card taps made while nothing is selected.
 */
class FileListAdapter(
    val activity: BaseFileManagerActivity,
    val layoutRes: Int,
    val items: ArrayList<FileItem>,
    val gridMode: Boolean,
    val itemClick: (FileItem) -> Unit
) : RecyclerView.Adapter<FileViewHolder>() {

    /**
     * Receives the new selected.size after clearSelection and after each toggle made by
     * ItemClickListener.
     */
    var listener: SelectionListener? = null
    /**
     * Kept in the order items were picked, so copySelectedPath acts on the earliest pick that is
     * still selected.
     */
    val selected = ArrayList<FileItem>()

    // Adds every file below the given path (or the path itself when it is a file) to the list.
    fun collectPaths(path: String, paths: ArrayList<String>) {
        val act = this.activity
        // Directories are never added themselves, so an empty directory adds nothing. With
        // showHidden false, /a holding x, .y and directory b with z adds /a/x and then /a/b/z.
        if (StorageUtils.isDirectory(act, path)) {
            val showHidden = AppUtils.getPrefsHolder(act).showHidden
            // Restricted directories are handed whole to listRestrictedChildren, which is given
            // the paths list through ActionLambda, and the normal walk below is skipped.
            if (StorageUtils.isRestrictedPath(act, path)) {
                StorageUtils.listRestrictedChildren(act, path, showHidden, false, ActionLambda(5, this, paths))
                return
            }
            if (StorageUtils.isOtgPath(act, path)) {
                val documentFile = StorageUtils.getDocumentFile(act, path)
                if (documentFile != null) {
                    val children = documentFile.listFiles()
                    if (children != null) {
                        val filtered = ArrayList<androidx.documentfile.provider.DocumentFile>()
                        for (child in children) {
                            if (!showHidden && child.name!!.startsWith(".", false)) continue
                            filtered.add(child)
                        }
                        for (element in filtered) {
                            // Children are recursed as document URI strings, so deeper calls
                            // receive URIs, not file system paths.
                            collectPaths(element.uri.toString(), paths)
                        }
                    }
                }
            } else {
                // listFiles returns null when the path cannot be listed, and then nothing under it
                // is added.
                val children = File(path).listFiles()
                if (children != null) {
                    val filtered = ArrayList<File>()
                    for (child in children) {
                        if (!showHidden && child.name.startsWith('.')) continue
                        filtered.add(child)
                    }
                    for (element in filtered) {
                        collectPaths(element.absolutePath, paths)
                    }
                }
            }
            return
        }
        paths.add(path)
    }

    fun copySelectedPath() {
        // first() throws NoSuchElementException when selected is empty, so at least one item must
        // be selected.
        val path = selected.first().path
        val context: Context = activity
        val clipData = ClipData.newPlainText(context.getString(2132018658), path)
        val clipboardManager = context.getSystemService("clipboard") as ClipboardManager
        clipboardManager.setPrimaryClip(clipData)
        val msg = context.getString(2132019042)
        // The resource string is used as a format pattern, with the path substituted into it.
        val formatted = String.format(msg, *arrayOf<Any?>(path))
        AppUtils.showToastOnMainThread(context, 0, formatted)
    }

    fun shareSelected() {
        // selected.size is only the starting capacity, because directories can expand into many
        // paths.
        val paths = ArrayList<String>(selected.size)
        for (item in selected) {
            collectPaths(item.path, paths)
        }
        val shareTask = ShareTask(paths, activity, activity.packageName)
        AppConstants.runOffMainThread(shareTask)
    }

    fun deleteSelected(moved: () -> Unit) {
        // The callback does the deletion step and is run at most once, either at once or after the
        // dialog reports success.
        val callback = UnitCallback(2, this, moved)
        if (AppUtils.getPrefsHolder(activity).prefs.getBoolean("delete_password_protection", false)) {
            val passwordHash = AppUtils.getPrefsHolder(activity).prefs.getString("delete_password_hash", "")!!
            val protectionType = AppUtils.getPrefsHolder(activity).prefs.getInt("delete_protection_type", 0)
            // A failed or cancelled check never runs the callback, so nothing is deleted.
            PasswordCheckDialog(activity, passwordHash, protectionType) { _, _, success -> if (success) callback.invoke() }
            return
        }
        callback.invoke()
    }

    fun clearSelection() {
        selected.clear()
        // The whole list is refreshed because any visible row may be showing a selected mark.
        notifyDataSetChanged()
        listener?.onSelectionChanged(selected.size)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: FileViewHolder, position: Int) {
        val item = items[position]
        val unselectedMark = viewHolder.unselectedMark
        val card = viewHolder.card
        viewHolder.nameView.text = item.name
        viewHolder.sizeView.text = Formatter.formatFileSize(viewHolder.sizeView.context, item.size)
        // Exactly one of the two marks is visible, and the card background below follows the same
        // flag.
        val isSelected = selected.contains(item)
        val selectedMark = viewHolder.selectedMark
        selectedMark.visibility = if (isSelected) View.VISIBLE else View.GONE
        unselectedMark.visibility = if (!isSelected) View.VISIBLE else View.GONE
        val dateView = viewHolder.dateView
        // A new formatter is built on each bind and renders lastModified in epoch milliseconds in
        // the default locale, for example 05.03.2024 14:07.
        dateView.text = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(item.lastModified))
        if (gridMode) {
            card.setBackgroundResource(if (!isSelected) 2131231052 else 2131231054)
        } else {
            card.setBackgroundResource(if (!isSelected) 2131231046 else 2131231047)
        }
        // Listeners are replaced on every bind, so they always hold the item and position of the
        // latest bind.
        card.setOnClickListener(ItemClickListener(this, item, position, 0))
        selectedMark.setOnClickListener(ItemClickListener(this, item, position, 1))
        unselectedMark.setOnClickListener(ItemClickListener(this, item, position, 2))
        card.setOnLongClickListener(FileItemLongClickListener(this, item, position))
        // The cacheKey signature keeps a cached thumbnail until the item's key changes, and
        // RESOURCE caches the decoded and transformed image.
        val requestOptions = RequestOptions()
            .signature(item.cacheKey())
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .error(if (gridMode) 2131231274 else 2131231300)
            .transform(CenterCrop(), RoundedCorners(10))
        val key = item.path
        var model: Any = key
        val context = this.activity
        var icon: Any?
        if (key.endsWith(".apk", true)) {
            // For an archive, pointing sourceDir and publicSourceDir at the file lets loadIcon
            // read the icon from inside the APK. If the archive cannot be parsed, the path itself
            // is loaded.
            val packageInfo = context.packageManager.getPackageArchiveInfo(key, 1)
            icon = if (packageInfo != null) {
                val appInfo = packageInfo.applicationInfo
                if (appInfo != null) {
                    appInfo.sourceDir = key
                }
                if (appInfo != null) {
                    appInfo.publicSourceDir = key
                }
                appInfo?.loadIcon(context.packageManager)
            } else {
                key
            }
        } else {
            icon = key
        }
        // Restricted paths are loaded through their granted URI, overriding any APK icon.
        if (StorageUtils.isRestrictedPath(context, key)) {
            icon = StorageUtils.getRestrictedPathUri(context, key)
        }
        // icon is null only when an APK has no applicationInfo or no icon, and then the plain path
        // stays the model.
        if (icon != null) {
            model = icon
        }
        // Loading is skipped once the activity is destroyed, because Glide.with rejects a
        // destroyed activity.
        if (!context.isDestroyed) {
            Glide.with(context).load(model)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(requestOptions).into(viewHolder.iconView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return FileViewHolder(view)
    }
}
