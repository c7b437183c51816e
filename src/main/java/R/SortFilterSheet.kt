/*
 * A bottom sheet offers sort orders in three groups, name, size and time, each a header followed
 * by two options. The current order is marked from selected, which defaults to AZ. onViewCreated
 * builds items in a fixed order and hands them to SortAdapter together with this sheet as its
 * SortFilterCallback. The action button gets an ActionClickListener with mode 11.
 */
package R

import com.zenbeno.app.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.ActionClickListener
import app.permission.ui.BaseBottomSheetFragment
import app.list.DetailsCallback
import app.ui.binding.ListFooterBinding
import sort.SortOrder

class SortFilterSheet(
    val selected: SortOrder = SortOrder.AZ,
    val listener: DetailsCallback? = null,
) : BaseBottomSheetFragment(),
    SortFilterCallback {
    lateinit var binding: ListFooterBinding
    lateinit var adapter: SortAdapter
    /**
     * Rows in display order; true marks a header and false an option.
     */
    val items = ArrayList<Pair<SortOrder, Boolean>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // Restored by the system without its listener, the sheet could report no choice: it closes.
        if (listener == null) dismiss()
    }

    override fun inflateContent(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): View {
        binding = ListFooterBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun setupViews(view: View) {
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The add order is the list order: 0 is the name header, 1 AZ, 2 ZA, 3 the size header,
        // and so on. Option clicks carry these positions.
        items.apply {
            add(Pair(SortOrder.TITLE_NAME, true))
            add(Pair(SortOrder.AZ, false))
            add(Pair(SortOrder.ZA, false))
            add(Pair(SortOrder.TITLE_SIZE, true))
            add(Pair(SortOrder.SIZE_MAX, false))
            add(Pair(SortOrder.SIZE_MIN, false))
            add(Pair(SortOrder.TITLE_TIME, true))
            add(Pair(SortOrder.TIME_MAX, false))
            add(Pair(SortOrder.TIME_MIN, false))
        }
        // selected is passed on so every option holder can compare its row against it.
        adapter = SortAdapter(items, this, selected)

        binding.recyclerView.adapter = adapter
        binding.actionButton.apply {
            setOnClickListener(ActionClickListener(this@SortFilterSheet, 11))
        }
    }
}
