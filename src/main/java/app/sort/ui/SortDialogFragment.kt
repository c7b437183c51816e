/*
 * Bottom sheet for choosing how apps are sorted: three groups, under name, storage and time
 * titles, with two orders each. onViewCreated fills items and builds a SortAdapter that marks the
 * selected order. A row tap goes through FilterClickListener type 1, which replaces adapter with a
 * new one built around the tapped order. The action button is wired to ActionClickListener with id
 * 3.
 */
package app.sort.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.callbacks2.ActionClickListener
import app.dashboard.AppsMonitoringHandler
import app.permission.ui.BaseBottomSheetFragment
import app.sort.model.SortOrder
import app.ui.binding.ListFooterBinding
import app.viewmodel2.MainViewModel
import com.zenbeno.app.R

/**
 * If no order is given, selected defaults to AZ.
 */
class SortDialogFragment(val selected: SortOrder = SortOrder.AZ, val listener: AppsMonitoringHandler? = null) :
    BaseBottomSheetFragment(), SortCallback {

    lateinit var binding: ListFooterBinding
    lateinit var adapter: SortAdapter
    lateinit var mainViewModel: MainViewModel

    val items = arrayListOf<Pair<SortOrder, Boolean>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        // Restored by the system without its listener, the sheet could report no choice: it closes.
        if (listener == null) dismiss()
    }

    override fun inflateContent(inflater: LayoutInflater, container: ViewGroup?): View {
        // The view model is scoped to the activity, so the sheet reads the same MainViewModel as
        // the host screen. It is set here because onViewCreated passes it to the adapter.
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class]
        binding = ListFooterBinding.inflate(inflater, container, false)
        binding.setViewModel(mainViewModel)
        return binding.root
    }

    override fun setupViews(view: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The Boolean is true only on the three TITLE_ entries. Each title is followed by its
        // group's two orders, and the list order is the order rows are added in.
        items.add(Pair(SortOrder.TITLE_NAME, true))
        items.add(Pair(SortOrder.AZ, false))
        items.add(Pair(SortOrder.ZA, false))

        items.add(Pair(SortOrder.TITLE_STORAGE, true))
        items.add(Pair(SortOrder.STORAGE_MAX, false))
        items.add(Pair(SortOrder.STORAGE_MIN, false))

        items.add(Pair(SortOrder.TITLE_TIME, true))
        items.add(Pair(SortOrder.TIME_MAX, false))
        items.add(Pair(SortOrder.TIME_MIN, false))

        // adapter is a lateinit var so that FilterClickListener type 1 can swap it for a new
        // adapter and assign that to the RecyclerView.
        adapter = SortAdapter(items, this, selected, mainViewModel)
        binding.recyclerView.adapter = adapter

        binding.actionButton.setOnClickListener(ActionClickListener(this, 3))
    }
}
