/*
 * Shows one row per file section with its scanned count, picking each section icon to match the
 * current theme. onCreateViewHolder inflates a themed row binding and wraps it with the callback
 * in a SectionViewHolder; onBindViewHolder then fills that row from the (section, count) pair at
 * its position and from the shared view model. The theme is read only while a row is bound, so
 * shown icons change only after rows are rebound.
 */
package app.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ActionClickListener
import app.model.FileSection
import app.theme.ThemeMode
import app.ui.binding.ThemedItemBaseBinding
import app.viewmodel2.MainViewModel
import com.zenbeno.app.R

class SectionAdapter(
    private val dataSet: ArrayList<Pair<FileSection, Int>>,
    private val mainViewModel: MainViewModel,
    private val callback: ClickCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = dataSet.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataSet[position]
        // The cast holds because onCreateViewHolder builds only SectionViewHolder rows.
        val viewHolder = holder as SectionViewHolder

        viewHolder.binding.apply {
            state = item.first
            setViewModel(mainViewModel)
            // Used as an expression with no else, the when must cover every FileSection value, so
            // adding a section means adding a branch here.
            iconView.setImageResource(
                when (item.first) {
                    FileSection.DOCUMENTS -> {
                        // Only DARK picks the dark icon; any other mode, or a null value, picks
                        // the light one.
                        if (mainViewModel.themeMode.value == ThemeMode.DARK) R.drawable.ic_document_dark
                        else R.drawable.ic_document_light
                    }
                    FileSection.IMAGES -> {
                        if (mainViewModel.themeMode.value == ThemeMode.DARK) R.drawable.ic_gallery_dark
                        else R.drawable.ic_gallery_light
                    }
                    FileSection.VIDEOS -> {
                        if (mainViewModel.themeMode.value == ThemeMode.DARK) R.drawable.ic_video_apps_dark
                        else R.drawable.ic_video_apps_light
                    }
                    FileSection.AUDIO -> {
                        if (mainViewModel.themeMode.value == ThemeMode.DARK) R.drawable.ic_audio_dark
                        else R.drawable.ic_audio_light
                    }
                    FileSection.DOWNLOADS -> {
                        if (mainViewModel.themeMode.value == ThemeMode.DARK) R.drawable.ic_download_dark
                        else R.drawable.ic_download_light
                    }
                }
            )
            // A count of 12 reaches the format as the text "12".
            titleView.text = viewHolder.context.getString(R.string.scanned_result_text, item.second.toString())

            root.setOnClickListener(ActionClickListener(6, viewHolder, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SectionViewHolder(parent.context, ThemedItemBaseBinding.inflate(LayoutInflater.from(parent.context), parent, false), callback)
    }
}
