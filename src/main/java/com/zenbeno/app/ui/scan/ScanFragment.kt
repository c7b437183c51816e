/*
 * Runs the scan screen: it inflates the layout, shares the activity-scoped MainViewModel, matches
 * the status bar icons to the theme and collects the seven progress and seven success step views.
 * Each resume hands the whole fragment to ScanLoopCoroutine, which drives the scan. The fields
 * stay public and mutable for that loop. The cancel button cancels every coroutine in
 * lifecycleScope and clears the view model's currentScan.
 */
package com.zenbeno.app.ui.scan

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zenbeno.app.R
import app.scan.ScanLoopCoroutine
import app.ui.binding.ScanBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.theme.ThemeMode
import app.viewmodel2.MainViewModel

class ScanFragment : Fragment() {
    lateinit var binding: ScanBinding
    val progressViews = ArrayList<View>()
    val successViews = ArrayList<View>()
    /**
     * Reset to 0 on each view creation, not on each resume.
     */
    var progressIndex = 0
    var scanDurationMillis = 0L
    lateinit var mainViewModel: MainViewModel
    /**
     * In this file it is only cleared, by the cancel button.
     */
    var isScanning = false

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scan, container, false)
        mainViewModel = ViewModelProvider(
            requireActivity()
        )[MainViewModel::class.java]
        // Both ends of the range are inclusive, so a pick of 9500 means a 9.5 s scan. It is picked
        // once per view creation, so every resume reuses it until the view is rebuilt.
        scanDurationMillis = (8000..11000).random().toLong()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(mainViewModel)
        // A dark theme needs light status bar icons, so isAppearanceLightStatusBars is false there
        // and true otherwise.
        if (mainViewModel.themeMode.value == ThemeMode.DARK) {
            WindowInsetsControllerCompat(
                requireActivity().window, requireActivity().window.decorView
            ).isAppearanceLightStatusBars = false
        } else {
            WindowInsetsControllerCompat(
                requireActivity().window, requireActivity().window.decorView
            ).isAppearanceLightStatusBars = true
        }
        // onCreateView runs again whenever the view is rebuilt on the same fragment instance.
        // Without clearing, the lists would grow past seven entries each.
        progressViews.clear()
        successViews.clear()
        progressIndex = 0
        // Step indicators are looked up by name: progress_1..progress_7 and success_1..success_7
        for (i in 1..7) {
            val resId = requireContext().resources.getIdentifier(
                "progress_$i", "id", requireContext().packageName
            )
            val view = binding.root.findViewById<View>(resId)
            progressViews.add(view)
        }
        for (i in 1..7) {
            val resId = requireContext().resources.getIdentifier(
                "success_$i", "id", requireContext().packageName
            )
            val view = binding.root.findViewById<View>(resId)
            successViews.add(view)
        }

        // Cancelling stops the running scan and leaves the shown progress as it is. It also drops
        // currentScan.
        binding.cancelButton.setOnClickListener {
            isScanning = false
            // cancelChildren stops only the scope's child jobs, so a later onResume can still
            // launch on lifecycleScope.
            lifecycleScope.coroutineContext.cancelChildren()
            mainViewModel.currentScan = null
        }

        mainViewModel.consentReady.observe(viewLifecycleOwner) { }

        return binding.root
    }

    /**
     * Writes the same value to the bar and the label, for example 40 becomes "40%". It must run on
     * the main thread.
     */
    fun updateProgress(value: Int) {
        binding.progressBar.progress = value
        binding.progressText.text = "$value%" // formatted for display
    }

    override fun onResume() {
        super.onResume()

        // The posted block runs only after onResume returns. By then the scan coroutine below,
        // started immediately on Main by lifecycleScope, has already begun, so this 40% can
        // overwrite what the loop first showed.
        binding.root.post {
            lifecycleScope.launch(Dispatchers.Main) {
                updateProgress(40)
            }
        }

        // Each onResume starts the scan: the seven steps and the progress over scanDurationMillis,
        // then the scan-done screen. lifecycleScope cancels it when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch {
            ScanLoopCoroutine(this@ScanFragment).run()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
