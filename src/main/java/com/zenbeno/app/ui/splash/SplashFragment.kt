/*
 * The splash screen decides when the app leaves its loading destination. onCreate reads the launch
 * intent's action into a ScanSection. onCreateView binds the layout, sets the status-bar icon
 * contrast from the theme and posts the first SplashRunnable. onViewCreated starts the timer,
 * unless the launch was a restart. onResume keeps the timer going until ListModel reports
 * isLoaded, and then either navigates or shows an interstitial. Every path ends in navigateNext,
 * which acts only while the loading destination is current.
 */
package com.zenbeno.app.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.callbacks2.ActionClickListener
import app.ui.observers.FragmentLiveDataObserver
import app.insets.Event
import app.theme.ThemeMode
import app.ui.binding.ProgressButtonBinding
import app.util2.getBooleanPrefOrDefault
import app.util2.putBooleanPref
import app.viewmodel2.MainViewModel
import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import scan.ScanSection
import splash.BaseFragment
import splash.ListModel
import splash.SplashAction
import splash.SplashRunnable
import splash.SplashTimer

class SplashFragment : BaseFragment() {

    lateinit var viewModel: ListModel
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: ProgressButtonBinding
    /**
     * This stays null when the intent has no action or the action is not the exact name of a
     * ScanSection constant.
     */
    var action: ScanSection? = null

    /**
     * splashTimer is cancelled in onPause and started again in onResume for as long as loading is
     * not done.
     */
    var splashTimer: SplashTimer? = null
    var secondaryTimer: SplashTimer? = null

    /**
     * Several callers can reach this method, so the destination check makes any call a no-op once
     * navigation has left the loading destination. Exceptions are printed and swallowed.
     */
    fun navigateNext() {
        val bundle = Bundle()
        try {
            // Reading the lateinit property throws if onCreateView has not run yet, and the catch
            // then ends the call.
            viewModel
            val d = findNavController().currentDestination
            if (d == null || d.id != R.id.loading) {
                return
            }
            // a returning user who skipped the first flow no longer counts as a first start
            if (requireContext().getBooleanPrefOrDefault("HAS_OPENED", false) && requireContext().getBooleanPrefOrDefault("SKIP_FIRST_FLOW", false)) {
                context?.putBooleanPref("ALPHA_FIRST_START_APP", false)
            }
            // With no stored value this preference counts as true, so a fresh install always takes
            // this branch.
            if (context != null && context?.getBooleanPrefOrDefault("ALPHA_FIRST_START_APP", true) == true) {
                view?.post(SplashRunnable(this, 1))
                return
            }
            // open the section the app was launched for
            when (action) {
                // The launch actions are section names (notifications, shortcuts); none has its
                // own route here, so every one takes the default navigation.
                else -> {
                    view?.post(SplashRunnable(this, 1))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Observing needs a view lifecycle owner, and reading it throws outside the view's lifetime.
     * In that case the catch navigates at once.
     */
    fun observeMainState() {
        try {
            mainViewModel.isAdReady.observe(viewLifecycleOwner) {
                if (it == true) {
                    navigateNext()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            navigateNext()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This read has no effect; the next line does the parsing.
        activity?.intent?.action
        try {
            // valueOf throws IllegalArgumentException for unknown names, which is caught so
            // launching carries on.
            activity?.intent?.action?.let { action = ScanSection.valueOf(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_splash, container, false)
        viewModel = ViewModelProvider(this)[ListModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = mainViewModel

        // A null or any non-DARK theme gives dark status-bar icons.
        if (mainViewModel.themeMode.value == ThemeMode.DARK) {
            WindowInsetsControllerCompat(requireActivity().window, requireActivity().window.decorView).isAppearanceLightStatusBars = false
        } else {
            WindowInsetsControllerCompat(requireActivity().window, requireActivity().window.decorView).isAppearanceLightStatusBars = true
        }

        // Posting defers the work until the root view has been attached.
        binding.root.post(SplashRunnable(this, 0))
        mainViewModel.themeMode.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 12))
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        splashTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The two checks exclude each other, so each resume either keeps waiting or finishes.
        if (viewModel.isLoaded.not()) {
            splashTimer?.start()
        }
        if (viewModel.isLoaded) {
            // A first start skips the interstitial and navigates directly.
            if (context?.getBooleanPrefOrDefault("ALPHA_FIRST_START_APP", true) == true) {
                navigateNext()
                return
            }
            if (activity != null) {
                requireActivity().also {
                    mainViewModel.showInterstitial(it, SplashAction(this, 0))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restart skips the timer and button setup, but it still depends on the loading
        // destination being current.
        if (activity?.intent?.action == "restart") {
            navigateNext()
            return
        }
        splashTimer = SplashTimer(this)
        splashTimer?.start()
        secondaryTimer = SplashTimer(this, 1)

        binding.actionButton.setOnClickListener(ActionClickListener(this, 23))
    }

}
