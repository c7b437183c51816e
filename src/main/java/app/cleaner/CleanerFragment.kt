/*
 * Builds a bottom sheet of cleanup choices from items. Two lists are derived with TaggedHolder: a
 * keyword-filtered list and a flattened list of duplicate groups. These lists yield a combined
 * option, a duplicates option and a screenshots option, and each option is added only when the
 * lists it needs are non-empty. The options go to OptionAdapter together with the activity-scoped
 * MainViewModel and this fragment. items is read only once, in onViewCreated, so it must be
 * assigned before the view is created.
 */
package app.cleaner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks2.MultiFunction
import model.CleanCategory
import app.model.FileItem
import app.network.TaggedHolder
import app.permission.ui.BaseBottomSheetFragment
import app.theme.OptionModel
import app.ui.binding.SettingsListBinding
import app.viewmodel2.MainViewModel
import com.zenbeno.app.R

class CleanerFragment : BaseBottomSheetFragment(), SensorEventSink {

    private lateinit var binding : SettingsListBinding
    lateinit var adapter : OptionAdapter
    lateinit var mainViewModel : MainViewModel
    var optionsDialog : MultiFunction? = null
    /**
     * If this is still empty when onViewCreated runs, no option is built and the list shows no
     * rows.
     */
    var items : List<FileItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.PermissionSheetDialog)
    }

    override fun inflateContent(inflater: LayoutInflater, parent: ViewGroup?): View {
        binding = SettingsListBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun setupViews(root: View) {
        // Scoped to the activity, so this sheet shares the model instance with the activity;
        // onViewCreated reads this lateinit field, so it must be assigned here first or that read
        // throws.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val options = ArrayList<OptionModel>()
        val images = TaggedHolder(20).filterByKeywords(items)
        val duplicates = TaggedHolder(20).groupDuplicateFiles(items).flatten()
        // When both lists have entries, the combined row is listed first. union returns a set, so
        // a file present in both lists counts once in the combined size.
        if (duplicates.isNotEmpty() && images.isNotEmpty()){
            options.add(
                OptionModel(
                    CleanCategory.ALL,
                    getString(R.string.quick_clean),
                    totalSizeMb(duplicates.union(images).toList())
                )
            )
        }
        if (duplicates.isNotEmpty()){
            options.add(
                OptionModel(
                    CleanCategory.DUPLICATES,
                    getString(R.string.duplicate_images),
                    totalSizeMb(duplicates),
                )
            )
        }
        if (images.isNotEmpty()){
            options.add(
                OptionModel(
                    CleanCategory.SCREENSHOTS,
                    getString(R.string.screenshots), totalSizeMb(images),
                )
            )
        }


        adapter = OptionAdapter(options,mainViewModel,this)
        binding.setThemeModel(mainViewModel)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
    }

    companion object {
        // Total size of the files in megabytes
        @JvmStatic
        fun totalSizeMb(files : List<FileItem>) : Double{
            // Sizes are summed as Long bytes and then divided by 1,048,576: 3,145,728 bytes gives
            // 3.0, and an empty list gives 0.0.
            var size = 0L
            files.forEach { size+= it.size }
           return size / 1_048_576.0
        }
    }

}
