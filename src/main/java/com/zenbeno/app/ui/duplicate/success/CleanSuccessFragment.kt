/*
 * Shows the result screen after a clean. It hosts SectionFragment in a child container and
 * observes the percentile and status of an activity-scoped CleanSuccessViewModel, as well as the
 * nativeAd value of MainViewModel. Each observer receives this fragment plus an integer, which is
 * the only thing that tells them apart. As in the other screens, a coroutine is started on resume
 * that gives showScreen a lambda to navigate up.
 */
package com.zenbeno.app.ui.duplicate.success

import app.callbacks2.ActionClickListener
import app.callbacks2.DispatchingFunction
import kotlinx.coroutines.launch
import app.ui.bridge.CleanSuccessObserver
import app.ui.bridge.CleanSuccessViewModel
import app.ui.bridge.FunctionObserverAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.overview.SectionFragment
import com.zenbeno.app.R
import app.insets.WindowInsetsHelper
import app.viewmodel2.MainViewModel
import app.ui.binding.NativeAdBinding

class CleanSuccessFragment : Fragment() {

    lateinit var mainViewModel: MainViewModel
    lateinit var binding: NativeAdBinding
    lateinit var successViewModel: CleanSuccessViewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_clean_success, container, false)
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        // Activity scope lets the screen that runs the clean and this fragment share one instance.
        successViewModel = ViewModelProvider(requireActivity())[CleanSuccessViewModel::class.java]
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Launched again on every resume and cancelled with the fragment's lifecycle.
        lifecycleScope.launch { mainViewModel.showScreen{
            findNavController().navigateUp()
        }}

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // adChoices holds the toolbar views here: its title is hidden and its back button is wired
        // below.
        binding.adChoices.title.visibility = View.GONE
        binding.setViewModel(mainViewModel)
        // Top and bottom padding match the status bar and navigation bar heights.
        binding.root.setPadding(
            0,
            WindowInsetsHelper.statusBarHeight(requireActivity()),
            0,
            WindowInsetsHelper.navigationBarHeight(requireActivity())
        )
        binding.adChoices.backButton.setOnClickListener(ActionClickListener(this, 7))



        // Goes through this fragment's child fragment manager. Allowing state loss
        // avoids a crash after state is saved, but the replacement may then be dropped.
        with(childFragmentManager.beginTransaction()) {
            // The child fragment's lifetime follows this fragment, not the activity.
            replace(R.id.progress_fragment, SectionFragment())
            commitAllowingStateLoss()
        }

        // Both observers use the view lifecycle, so they detach when the view is destroyed. They
        // differ only in their integer argument.
        successViewModel.percentile.observe(viewLifecycleOwner, CleanSuccessObserver(this, 0))

        successViewModel.status.observe(viewLifecycleOwner, CleanSuccessObserver(this, 1))

        // The observer goes through an adapter that forwards each value to a DispatchingFunction
        // bound to this fragment with code 1.
        mainViewModel.nativeAd.observe(viewLifecycleOwner, FunctionObserverAdapter(DispatchingFunction(this, 1)))


    }

}
