/*
 * Bottom sheet that lets the user pick app filters. items holds one (filter, checked) pair per
 * AppFilter, starts from selectedFilters, and is shared by reference with FilterAdapter.
 * FilterClickListener and FilterDialogClickListener change it in place and then call
 * notifyDataSetChanged. mainViewModel must be set in inflateContent before onViewCreated builds
 * the adapter, which reads it.
 */
package app.sort.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.dashboard.AppsMonitoringHandler
import app.permission.ui.BaseBottomSheetFragment
import app.sort.model.AppFilter
import app.ui.binding.AbstractPageBinding
import app.viewmodel2.MainViewModel
import com.zenbeno.app.R

class FilterDialogFragment(
    val selectedFilters: List<AppFilter>? = null,
    val listener: AppsMonitoringHandler? = null
) : BaseBottomSheetFragment(), FilterCallback {

    lateinit var binding: AbstractPageBinding
    lateinit var adapter: FilterAdapter
    lateinit var mainViewModel: MainViewModel

    /**
     * The same list instance lives for the whole life of the sheet. Clicks change it in place
     * instead of replacing it, because the adapter holds this reference.
     */
    val items = arrayListOf<Pair<AppFilter, Boolean>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        // Restored by the system without its listener, the sheet could report no choice: it closes.
        if (listener == null) dismiss()
    }

    override fun inflateContent(inflater: LayoutInflater, container: ViewGroup?): View {
        // The view model is scoped to the activity, so the sheet shares the host screen's
        // MainViewModel and its themeMode.
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class]
        binding = AbstractPageBinding.inflate(inflater, container, false)
        binding.setViewModel(mainViewModel)
        return binding.root
    }

    override fun setupViews(view: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppFilter.values().forEach { filter ->
            items.add(Pair(filter, selectedFilters?.contains(filter) ?: false))
        }

        adapter = FilterAdapter(items, this, mainViewModel)
        binding.recyclerView.adapter = adapter

        // Tapping the title checks all filters; the action button reports the checked filters and
        // dismisses the sheet.
        binding.titleText.setOnClickListener(FilterDialogClickListener(this, 0))
        binding.actionButton.setOnClickListener(FilterDialogClickListener(this, 1))
    }
}
