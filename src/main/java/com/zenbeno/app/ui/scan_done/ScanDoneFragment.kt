/*
 * Shows the scan result after a scan. It styles the status bar by theme and pads the root above
 * the system navigation bar. When the shared MainViewModel holds scan entries, it names the
 * scanned section in the title. Its button calls deleteAction on the shared MainViewModel and
 * navigates to cleanedFragment.
 */
package com.zenbeno.app.ui.scan_done

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.zenbeno.app.R
import app.ui.binding.LottieButtonBinding
import scan.ScanSection
import app.theme.ThemeMode
import app.viewmodel2.MainViewModel

class ScanDoneFragment : Fragment() {
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: LottieButtonBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scan_done, container, false)
        mainViewModel = ViewModelProvider(requireActivity())
                .get(MainViewModel::class.java)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(mainViewModel)
        if (mainViewModel.themeMode.value == ThemeMode.DARK) {
            WindowInsetsControllerCompat(
                requireActivity().window, requireActivity().window.decorView
            ).isAppearanceLightStatusBars = false
        } else WindowInsetsControllerCompat(
            requireActivity().window, requireActivity().window.decorView
        ).isAppearanceLightStatusBars = true

        // On API 30 and up, the height comes from the decor view's root insets, which are null
        // until the view is attached, giving 0. Older versions read the platform's
        // navigation_bar_height dimension, and a missing resource gives 0.
        fun getSystemNavHeightCompat(): Int {
            val resources = requireActivity().resources
            return if (Build.VERSION.SDK_INT >= 30) {
                val insets = ViewCompat.getRootWindowInsets(requireActivity().window.decorView)
                insets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
            } else {
                val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
            }
        }

        // The padding is set once at creation, for example 126 px of navigation bar gives 126 px
        // of bottom padding.
        binding.root.setPadding(0, 0, 0, getSystemNavHeightCompat())

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // scanList's value must be non-null, and when it has entries, currentScan and its section
        // must be too. The !! operators throw otherwise. With an empty list, the layout's own
        // title stays.
        if (mainViewModel.scanList.value?.size!! > 0) {
            // The section's label string is resolved first and passed as the format argument of
            // freed_from_section_units.
            binding.title.text = getString(R.string.freed_from_section_units,
                    getString(ScanSection.label(mainViewModel.currentScan?.section!!))
            )
        }
        binding.button.setOnClickListener {
            // deleteAction is called before navigation, and each tap repeats both steps.
            mainViewModel.deleteAction()
            findNavController().navigate(R.id.cleanedFragment)
        }
    }
}
