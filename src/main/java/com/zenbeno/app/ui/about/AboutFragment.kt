/*
 * Shows the about screen: a toolbar with a title and back button above a list of four link
 * entries, each a UrlEntry made of an icon, a label and a resolved string. onCreate gets the
 * activity-scoped MainViewModel. onCreateView inflates and pads the layout and binds it to that
 * view model. onViewCreated then fills the toolbar and attaches an AboutAdapter that shares the
 * view model. The calls must run in that order, since each one reads fields set by the one before.
 */
package com.zenbeno.app.ui.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.adapter.AboutAdapter
import app.callbacks2.ActionClickListener
import app.callbacks2.DispatchingFunction
import com.zenbeno.app.R
import app.ui.binding.ListContainerBinding
import app.insets.WindowInsetsHelper
import app.theme.UrlEntry
import app.viewmodel2.MainViewModel

class AboutFragment : Fragment() {

    /**
     * Assigned only in onCreateView; onViewCreated reads it, so it relies on the fragment
     * lifecycle calling onCreateView first.
     */
    private lateinit var binding: ListContainerBinding
    private lateinit var mainViewModel: MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to the activity, so this fragment gets the same MainViewModel
        // instance as any other fragment of that activity, and that instance outlives this
        // fragment's view.
        val activity = this.requireActivity()
        // initialize viewModel
        mainViewModel = ViewModelProvider(activity).get(MainViewModel::class)
    } // end of onCreate

    /**
     * attachToRoot is false because the fragment manager adds the returned root to the container
     * itself. The padding set here replaces any padding the layout declares, so the content clears
     * the status bar at the top and the navigation bar at the bottom.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // inflate xml
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false)

        // setPadding
        binding.root.setPadding(0, WindowInsetsHelper.statusBarHeight(requireActivity()), 0, WindowInsetsHelper.navigationBarHeight(requireActivity()))

        // bind view model to view
        binding.setViewModel(mainViewModel)
        return binding.root
    } // end of onCreateView

    /**
     * The entries are rebuilt each time the view is created, and getString resolves their strings
     * at that point, so they follow the current locale. asList gives the adapter a fixed-size list
     * backed by the array.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // toolbar view
            // title
            binding.toolbarBinding.caption.text = getString(R.string.aboutOfTitle)
            // navigate back
            binding.toolbarBinding.backButton.setOnClickListener(ActionClickListener(this, ACTION_NAVIGATE_BACK))

        //item list view
            // array
            val itemArr: Array<UrlEntry> = arrayOf(
                UrlEntry(R.drawable.ic_android_48dp, R.string.btnStore, getString(R.string.storeUrl)),
                UrlEntry(R.drawable.ic_photo_private_48dp, R.string.btnWebsite, getString(R.string.websiteUrl)),
                UrlEntry(R.drawable.ic_photo_private_48dp, R.string.policy, getString(R.string.policy)),
                UrlEntry(R.drawable.code_svg, R.string.opensourceLicensing, getString(R.string.opensourceLicensing))
            )

            // list (View)
            val itemList = itemArr.asList()

            // newAdapter: DispatchingFunction 0 opens web addresses and goes to the privacy switches
            // (policy) or the licences (any other entry)
            val newAdapter = AboutAdapter(itemList, mainViewModel, DispatchingFunction(this, 0))

            // Entries appear in array order: store, website, privacy, then licences.
            binding.itemList.adapter = newAdapter
    } // end of onViewCreated

     companion object {
         // encoded string data, read through StringDecoder
         private val lookupData = shortArrayOf(
             1825, 1846, 1826, 1830, 1850, 1825, 1846, 1810, 1840, 1831, 1850, 1829, 1850, 1831, 1834, 1915,
             1917, 1917, 1917, 1914, 508, 507, 499, 505, 500, 481, 496, 487, 1083, 1072, 1079, 1085,
             1072, 1079, 1086, 2014, 1993, 2013, 2009, 1989, 2014, 1993, 2029, 1999, 2008, 1989, 2010,
             1989, 2008, 2005, 1924, 1922, 1922, 1922, 1925, 2425, 2421, 2429, 2426, 2370, 2429,
             2417, 2403, 2393, 2427, 2416, 2417, 2424, 594, 592, 577, 615, 602, 602, 577, 541, 539, 539,
             539, 540, 834, 861, 849, 835, 719, 708, 707, 713, 708, 707, 714, 769, 797, 797, 793,
             794, 851, 838, 838, 797, 795, 839, 780, 780, 838, 795, 805, 808, 830, 771, 814, 1096, 1098,
             1115, 1148, 1115, 1117, 1094, 1089, 1096, 1031, 1025, 1025, 1025, 1030, 831, 819, 827, 828,
             772, 827, 823, 805, 799, 829, 822, 823, 830
         )
         /**
          * Action code that ActionClickListener receives for the back button; ThirdSDKFragment
          * passes 2 for its own.
          */
         const val ACTION_NAVIGATE_BACK = 1
     } // end of companion object
}
