/*
 * Shows the open-source licence list under a toolbar and a search box. onViewCreated reads two raw
 * resources through ThirdPartyLicenseReader and sorts the result. A copy of the sorted list goes
 * to a LicenseAdapter, and a SearchQueryListener built from this fragment receives the search
 * view's query events. As on the about screen, onCreate must set the view model and onCreateView
 * the binding before onViewCreated uses them.
 */
package com.zenbeno.app.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.adapter.LicenseAdapter
import app.callbacks2.ActionClickListener
import app.callbacks2.MultiFunction
import app.callbacks2.SearchQueryListener
import app.callbacks2.SortComparator
import com.zenbeno.app.R
import app.ui.binding.SearchListBinding
import app.insets.ThirdPartyLicense
import app.insets.ThirdPartyLicenseReader
import app.insets.WindowInsetsHelper
import java.io.InputStream
import app.viewmodel2.MainViewModel

class ThirdSDKFragment : Fragment() {
    private lateinit var binding: SearchListBinding
    private lateinit var mainViewModel: MainViewModel
    /**
     * Public but assigned only in onViewCreated, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: LicenseAdapter
    /**
     * Holds the sorted licences. It stays empty when the first read fails.
     */
    var items: List<ThirdPartyLicense> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initialize view model
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class)
    } // end of onCreate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // inflate xml
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_third_s_d_k, container, false)

        // set viewModel
        binding.setViewModel(mainViewModel)

        // setPadding
        binding.root.setPadding(0, WindowInsetsHelper.statusBarHeight(requireActivity()), 0, WindowInsetsHelper.navigationBarHeight(requireActivity()))
        return binding.root
    } // end of onCreateView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // toolbar view
            // title
            binding.toolbarView.caption.text = getString(R.string.opensourceLicensing)
            // navigate back
            binding.toolbarView.backButton.setOnClickListener(ActionClickListener(this, ACTION_SDK_FINISH))

        // raw license resources: the summary lists "offset:length name" per library, the other
        // file holds the texts it points into
        val noticeStream: InputStream = resources.openRawResource(R.raw.open_source_licenses)
        val summaryStream: InputStream = resources.openRawResource(R.raw.open_source_licenses_summary)

        // An exception from reading or sorting is printed and swallowed. items keeps its previous
        // value, so the screen still opens, with an empty list on a first failure.
        try {
            val unSorted = ThirdPartyLicenseReader.readLicenses(summaryStream, noticeStream)
            items = unSorted.sortedWith(SortComparator(ALPHABET_CASE))
        } catch (ex : Exception) {
            ex.printStackTrace()
        } finally {
            // Both streams were opened before try, so finally closes them whether or not reading
            // succeeded.
            noticeStream.close()
            summaryStream.close()
        }

        //recycler view
        // list (view)
        var list: MutableList<ThirdPartyLicense> = items.toMutableList()

        // onChildClick
        val onChildClick: (ThirdPartyLicense) -> Unit = {SDK ->
            when (SDK) {
                is ThirdPartyLicense -> {
                    MultiFunction(this, 0).invoke(SDK, false)
                }
            }
        }

        // toMutableList gives the adapter its own copy, so changes to that list leave items
        // untouched.
        adapter = LicenseAdapter(list, mainViewModel, MultiFunction(this, 0))

        binding.mainListView.adapter = adapter

        // search view
        binding.searchView.setOnQueryTextListener(SearchQueryListener(this))
    } // end of onViewCreated

    companion object {
        const val ACTION_SDK_FINISH = 2
        /**
         * Mode value passed to SortComparator when ordering items.
         */
        const val ALPHABET_CASE = 0
    } // end of companion object
}
