/*
 * Shows a progress screen for one scan section. onCreateView reads the section and scan flag from
 * the arguments, then picks and binds one of two layouts. onViewCreated then picks a Lottie
 * animation and a label for that section and builds a countdown timer around a shared IntRef
 * counter. The lifecycle drives the timer: onPause cancels it, and onResume restarts it while
 * finished is false and replays the label animation. navigateNext picks the next destination from
 * the section's ordinal, or a fixed one while the first-start preference reads true.
 */
package com.zenbeno.app.ui.progress

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import app.progress.tasks.ProgressActions
import app.progress.tasks.ProgressCountdownTimer
import app.progress.tasks.ProgressStatusBarCoroutine
import app.progress.tasks.ProgressViewModel
import scan.ScanSection
import splash.SplashTimer
import app.theme.ThemeMode
import app.ui.binding.ProgressCardBinding2
import app.ui.binding.StatusBaseBinding
import app.util2.AppUtils
import app.viewmodel2.MainViewModel
import com.airbnb.lottie.LottieAnimationView
import kotlin.jvm.internal.Ref

class ProgressFragment : Fragment() {
    lateinit var viewModel: ProgressViewModel
    lateinit var mainViewModel: MainViewModel
    /**
     * Assigned in onCreateView; the label getters and onViewCreated read it, so calling them
     * before onCreateView throws because the lateinit field is still unset.
     */
    lateinit var binding: ViewDataBinding
    lateinit var type: ScanSection
    var scanRequested = false
    var timer: ProgressCountdownTimer? = null
    var splashTimer: SplashTimer? = null
    /**
     * Set true in onPause and cleared in onResume, so it tracks whether the fragment is currently
     * paused.
     */
    var paused = false
    var finished = false
    var retryCount = 0

    fun getProgressLabel(): TextView {
        return binding.root.findViewById(2131363155)
    }

    fun getSectionLabel(): TextView {
        return binding.root.findViewById(2131363349)
    }

    fun navigateNext() {
        try {
            // An unset preference reads as true, so a fresh install always takes this fixed
            // destination whatever the section is.
            if (AppUtils.getBooleanPrefOrDefault(requireContext(), "ALPHA_FIRST_START_APP", true)) {
                findNavController().navigate(2131363153)
                return
            }
            // Ordinals with no branch here, such as 3 and 9, return without navigating.
            when (type.ordinal) {
                0 -> findNavController().navigate(2131362154)
                // Ordinal 1 has two destinations, chosen by the scan argument.
                1 -> findNavController().navigate(if (scanRequested) 2131362568 else 2131362572)
                2 -> findNavController().navigate(2131362534)
                4 -> findNavController().navigate(2131361987)
                5 -> findNavController().navigate(2131363187)
                6 -> findNavController().navigate(2131362409)
                7 -> findNavController().navigate(2131362031)
                8 -> findNavController().navigate(2131363433)
                10 -> findNavController().navigate(2131362353)
                else -> return
            }
        } catch (e: Exception) {
            // findNavController throws IllegalStateException when no NavController is found, and
            // navigate throws IllegalArgumentException for an unknown destination; both are logged
            // here rather than crashing the fragment.
            e.printStackTrace()
        }
    }

    fun animateProgressLabel() {
        // Slide the label up from below while fading it in
        getProgressLabel().alpha = 0.0f
        getProgressLabel().translationY = 250.0f
        val animator = getProgressLabel().animate()
        animator.translationY(0.0f)
        animator.alpha(1.0f)
        animator.setDuration(300L)
        animator.setStartDelay(100L)
        animator.withEndAction(ProgressActions(this, 1))
        animator.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity()
        mainViewModel = ViewModelProvider(activity).get(MainViewModel::class)
        viewModel = ViewModelProvider(this).get(ProgressViewModel::class.java)
        // valueOf throws for a name that is not a ScanSection constant, so a bad argument falls
        // back to DEVICE_INFO, the same as a missing one.
        type = try {
            ScanSection.valueOf(arguments?.getString("type", "DEVICE_INFO") ?: "DEVICE_INFO")
        } catch (e: Exception) {
            ScanSection.DEVICE_INFO
        }
        scanRequested = arguments?.getBoolean("scan", false) ?: false

        // The light layout is only used outside dark mode, after the first start and for sections other than photo cleaning
        val layoutId = if (mainViewModel.themeMode.value != ThemeMode.DARK &&
            !AppUtils.getBooleanPrefOrDefault(requireContext(), "ALPHA_FIRST_START_APP", true) &&
            type != ScanSection.CLEAN_PHOTOS
        ) {
            2131558533
        } else {
            2131558532
        }

        val newBinding: ViewDataBinding
        // The binding class must match the inflated layout, so the branch is chosen by the id
        // picked above. For example, dark theme always yields 2131558532 and the
        // ProgressCardBinding2 path.
        if (layoutId == 2131558532) {
            val cardBinding = DataBindingUtil.inflate<ProgressCardBinding2>(inflater, layoutId, container, false)
            newBinding = cardBinding
            cardBinding.setType(type)
            cardBinding.setMainViewModel(mainViewModel)
            viewModel
            newBinding.lifecycleOwner = viewLifecycleOwner
        } else {
            val statusBinding = DataBindingUtil.inflate<StatusBaseBinding>(inflater, layoutId, container, false)
            newBinding = statusBinding
            statusBinding.setType(type)
            statusBinding.setMainViewModel(mainViewModel)
            viewModel
            newBinding.lifecycleOwner = viewLifecycleOwner
        }
        binding = newBinding
        // Posting defers this action until the root view has been attached and laid out.
        newBinding.root.post(ProgressActions(this, 0))
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        paused = true
        timer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch { ProgressStatusBarCoroutine(this@ProgressFragment, 0).execute() }
        paused = false
        animateProgressLabel()
        // Resuming after the work is finished does not restart the timer; otherwise a timer
        // cancelled in onPause resumes here.
        if (!finished) {
            timer?.start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val animationView = binding.root.findViewById<LottieAnimationView>(2131362618)
        // This is a lambda, so the theme and preference are read only when an ordinal's branch
        // asks for them.
        val lightTheme = {
            mainViewModel.themeMode.value != ThemeMode.DARK &&
                !AppUtils.getBooleanPrefOrDefault(requireContext(), "ALPHA_FIRST_START_APP", true)
        }
        // Ordinals 0 and 9 use one animation in both themes; ordinals not listed, including 3, get
        // the final default.
        val animationId = when (type.ordinal) {
            0 -> 2131951654
            1 -> if (lightTheme()) 2131951655 else 2131951646
            2 -> if (lightTheme()) 2131951624 else 2131951648
            4 -> if (lightTheme()) 2131951616 else 2131951633
            5 -> if (lightTheme()) 2131951619 else 2131951618
            6 -> if (lightTheme()) 2131951626 else 2131951629
            7 -> if (lightTheme()) 2131951621 else 2131951620
            8 -> if (lightTheme()) 2131951658 else 2131951657
            9 -> 2131951639
            10 -> if (lightTheme()) 2131951630 else 2131951642
            else -> 2131951645
        }
        animationView.setAnimation(animationId)

        val counter = Ref.IntRef()
        // This evaluates to 50 ms per tick, passed to the timer together with the shared counter.
        val tickInterval = 5000L / 100
        timer = ProgressCountdownTimer(counter, this, tickInterval)
        splashTimer = SplashTimer(this, 2)

        // Both delayed actions are posted 250 ms after view creation, and only for their own
        // section.
        if (type == ScanSection.SYSTEM_SCAN && !scanRequested) {
            Handler(Looper.getMainLooper()).postDelayed(ProgressActions(this, 2), 250L)
        }
        if (type == ScanSection.CLEAN_PHOTOS) {
            Handler(Looper.getMainLooper()).postDelayed(ProgressActions(this, 3), 250L)
        }

        // On first start, labels come from this table and the method returns early, so the normal
        // table below is skipped.
        if (AppUtils.getBooleanPrefOrDefault(requireContext(), "ALPHA_FIRST_START_APP", true)) {
            val label = getSectionLabel()
            val textId = when (type.ordinal) {
                3 -> 2132017241
                4 -> 2132017428
                5 -> 2132017429
                7 -> 2132017430
                8 -> 2132017434
                9 -> 2132017433
                10 -> 2132017432
                else -> 2132017431
            }
            label.text = getString(textId)
            return
        }
        val label = getSectionLabel()
        // Ordinals 1 and 7 to 10 share one label, and so do 2 and 11. Any ordinal above 11 reaches
        // the throwing branch.
        val textId = when (type.ordinal) {
            0 -> 2132018726
            1, 7, 8, 9, 10 -> 2132018734
            2, 11 -> 2132017558
            3 -> 2132017241
            4 -> 2132017254
            5 -> 2132017346
            6 -> 2132017701
            else -> throw NoWhenBranchMatchedException()
        }
        label.text = getString(textId)
    }
}
