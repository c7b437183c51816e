/*
 * A bottom sheet lists folders, each with a check state taken from selected, and reports the
 * checked names to listener. onViewCreated fills items and passes that same list to FolderAdapter.
 * FolderClickListener can then edit items in place and call notifyDataSetChanged to redraw. The
 * title acts as select-all through mode 0, and the action button applies the choice through mode
 * 1.
 */
package R

import com.zenbeno.app.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.permission.ui.BaseBottomSheetFragment
import app.list.DetailsCallback
import app.ui.binding.AbstractPageBinding

class FolderFilterSheet(
    val folders: List<String>? = null,
    val selected: List<String>? = null,
    val listener: DetailsCallback? = null,
) : BaseBottomSheetFragment(),
    FolderFilterCallback {
    lateinit var binding: AbstractPageBinding
    lateinit var adapter: FolderAdapter
    /**
     * Shared backing list for the adapter; each pair is a folder name and whether it is checked.
     */
    val items = ArrayList<Pair<String, Boolean>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the bottom sheet theme
        // applies to it.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // Restored by the system without its listener, the sheet could report no choice: it closes.
        if (listener == null) dismiss()
    }

    override fun inflateContent(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): View {
        binding = AbstractPageBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun setupViews(view: View) {
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A folder is checked only when selected contains it, and a null selected leaves all
        // unchecked. For example, folders [a, b] with selected [b] give (a, false) and (b, true).
        folders?.forEach { option ->
            items.add(Pair(option, selected?.contains(option) == true))
        }
        // adapter is lateinit, so it has to be assigned before the click listeners below can reach
        // it through the sheet.
        adapter = FolderAdapter(items, this)

        binding.recyclerView.adapter = adapter
        binding.subtitleText.text = "Filter by folder"
        binding.titleText.apply {
            setOnClickListener(
                FolderClickListener(
                    this@FolderFilterSheet,
                    0,
                ),
            )
        }
        binding.actionButton.apply {
            setOnClickListener(
                FolderClickListener(
                    this@FolderFilterSheet,
                    1,
                ),
            )
        }
    }
}
