/*
 * Shows the details of one installed app, chosen by the "package" argument, from the app list held
 * in an activity-scoped monitoring view model. onCreateView inflates the data-binding layout, pads
 * it for the system bars and looks the app up. onViewCreated then either pops back when the lookup
 * failed or fills three usage cards, adds a chip for each permission whose map value is true,
 * shows a permission count and wires the navigation buttons. The binding exists only between
 * onCreateView and onDestroyView, and each onResume starts a coroutine in the fragment's lifecycle
 * scope.
 */
package com.zenbeno.app.ui.apps_monitoring.details

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.content.res.ResourcesCompat
import android.os.Bundle
import android.text.format.DateUtils
import android.text.format.Formatter
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zenbeno.app.R
import com.google.android.material.chip.Chip
import app.dashboard.MonitoringViewModel
import app.dashboard.ScreenTaskContinuation
import app.insets.WindowInsetsHelper
import app.monitoring.filter.UsageCollector
import app.storage.AppData
import app.storage.AppStorageListener
import app.storage.UsageRange
import app.theme.ThemeMode
import app.ui.binding.AppDetailsBinding
import app.viewmodel2.MainViewModel
import F.AppsMonitoringDetailsViewModel
import kotlinx.coroutines.launch

class AppsMonitoringDetailsFragment : Fragment(), AppStorageListener {

    private var _binding: AppDetailsBinding? = null
    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView, so only
     * touch it while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Activity-scoped, so this fragment shares the same instance and app list with other fragments
     * of the activity.
     */
    private lateinit var appsViewModel: MonitoringViewModel
    private lateinit var mainViewModel : MainViewModel

    private lateinit var appsSnapshot: UsageCollector
    private var appData: AppData? = null

    /**
     * Set in onCreateView from the "package" argument, or to an empty string when the argument is
     * missing, in which case no app matches and the screen closes.
     */
    private lateinit var packageName: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_apps_monitoring_details, container, false)

        val viewModel = ViewModelProvider(this)[AppsMonitoringDetailsViewModel::class.java]

        // Both view models come from the activity's store rather than the fragment's, so their
        // state outlives this fragment.
        appsViewModel = ViewModelProvider(requireActivity())[MonitoringViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]

        binding.lifecycleOwner = viewLifecycleOwner

        // Gives the layout's binding expressions access to the main view model.
        binding.setMainViewModel(mainViewModel)

        // The top and bottom padding equal the status and navigation bar heights, so content is
        // not drawn under the system bars.
        binding.contentContainer.setPadding(0, WindowInsetsHelper.statusBarHeight(requireActivity()), 0, WindowInsetsHelper.navigationBarHeight(requireActivity()))

        val bundle = arguments
        packageName = bundle?.getString("package") ?: ""

        // The catch covers both a failed cast and the `!!` on a missing package, so creating the
        // view never crashes on a bad lookup.
        try {
            appsSnapshot = appsViewModel.appManager
            // Throws when the package is missing; appData then stays null and onViewCreated leaves the screen
            appData = (appsViewModel.appManager.appList as List<AppData>).find { it.packageName == packageName }!!
        }catch (e : Exception){
            e.printStackTrace()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The early return skips all binding work; without it the cards would be filled from a
        // null app.
        if (appData == null) {
            findNavController().popBackStack()
            return
        }

        appData?.let { apps ->
            binding.apply {
                appIcon.setImageDrawable(apps.appIcon)
                appIconSecondary.setImageDrawable(apps.appIcon)

                appName.text = apps.appName

                timeUsageCard.apply {
                    title.text = "Time Usage"

                    firstLabel.text = "1 day stat"
                    // formatElapsedTime takes seconds, hence the division; for example 3,725,000
                    // ms becomes 3725 s and shows as 1:02:05. A range missing from the map shows
                    // an empty string.
                    firstValue.text = apps.timeUsage[UsageRange.DAY]?.let { DateUtils.formatElapsedTime(it.totalTimeInForeground / 1000) }.orEmpty()

                    secondLabel.text = "1 week stat"
                    secondValue.text =
                        apps.timeUsage[UsageRange.WEEK]?.let { DateUtils.formatElapsedTime(it.totalTimeInForeground / 1000) }.orEmpty()

                    thirdLabel.text = "1 month stat"
                    thirdValue.text =
                        apps.timeUsage[UsageRange.MONTH]?.let { DateUtils.formatElapsedTime(it.totalTimeInForeground / 1000) }.orEmpty()
                }

                networkUsageCard.apply {
                    title.text = "Network Usage"

                    firstLabel.text = "1 day stat"
                    // Sums only received bytes, mobile plus Wi-Fi, and a missing range counts as
                    // 0. For example, 1,500,000 + 500,000 bytes is formatted as about 2 MB.
                    firstValue.text =
                        Formatter.formatShortFileSize(requireContext(), (apps.networkUsage[UsageRange.DAY]?.bytesReceivedMobile ?: 0.0.toLong()) + (apps.networkUsage[UsageRange.DAY]?.bytesReceivedWifi ?: 0.0.toLong())).toString()

                    secondLabel.text = "1 week stat"
                    secondValue.text =
                        Formatter.formatShortFileSize(requireContext(), (apps.networkUsage[UsageRange.WEEK]?.bytesReceivedMobile ?: 0L) + (apps.networkUsage[UsageRange.WEEK]?.bytesReceivedWifi ?: 0L)).toString()

                    thirdLabel.text = "1 month stat"
                    thirdValue.text =
                        Formatter.formatShortFileSize(requireContext(), (apps.networkUsage[UsageRange.MONTH]?.bytesReceivedMobile ?: 0L) + (apps.networkUsage[UsageRange.MONTH]?.bytesReceivedWifi ?: 0L)).toString()
                }

                storageUsageCard.apply {
                    title.text = "Storage Usage"

                    firstLabel.text = "App Size"
                    // When storageStats is null, all three storage values are empty strings.
                    firstValue.text = apps.storageStats?.let { Formatter.formatShortFileSize(requireContext(), it.appBytes) }.orEmpty()

                    secondLabel.text = "User data"
                    secondValue.text = apps.storageStats?.let { Formatter.formatShortFileSize(requireContext(), it.dataBytes) }.orEmpty()

                    thirdLabel.text = "Cache"
                    thirdValue.text = apps.storageStats?.let { Formatter.formatShortFileSize(requireContext(), it.cacheBytes) }.orEmpty()
                }

                // Keeps only the entries whose value is true, so permissions mapped to false get
                // no chip.
                apps.appPermissionsMap.filterValues { it }.keys.forEach { permission ->
                    permissionsChipGroup.addView(
                        Chip(
                            ContextThemeWrapper(context, R.style.ChipTheme)
                        ).apply {
                            isChipIconVisible = false
                            isCloseIconVisible = false

                            textSize = 10f

                            minHeight = 20
                            minWidth = 50

                            // The tag keeps the full permission name, because the chip text shows
                            // only the last segment.
                            tag = permission

                            // Uses the part after the last dot, so "android.permission.CAMERA"
                            // shows as "CAMERA". A name with no dot shows unchanged.
                            text = permission.split(".").last()

                            // The theme mode is read once, when the chip is built, so chips keep
                            // their colors if the theme changes while the screen is shown.
                            chipBackgroundColor = ColorStateList.valueOf(
                                Color.parseColor(
                                    if (mainViewModel.themeMode.value == ThemeMode.DARK) {
                                        "#33285FF6"
                                    } else {
                                        "#DDE5FF"
                                    }
                                )
                            )

                            setTextColor(
                                ColorStateList.valueOf(
                                    Color.parseColor(
                                        if (mainViewModel.themeMode.value == ThemeMode.DARK) {
                                            "#57C6FD"
                                        } else {
                                            "#5765FF"
                                        }
                                    )
                                )
                            )

                            typeface = ResourcesCompat.getFont(requireContext(), R.font.jetbrains_regular)

                            // Chips are display-only and react neither to taps nor to checking.
                            isClickable = false
                            isCheckable = false
                        }
                    )
                }

                permissionsCount.text =
                    StringBuilder().apply {
                        append("Permissions ")
                        // Shows the true entries over all entries; for example, 5 true values out
                        // of 12 entries gives "Permissions 5/12".
                        append("${apps.appPermissionsMap.filterValues { it }.size}/${apps.appPermissionsMap.size}")
                    }.toString()

                // Each button navigates through a fixed nav-graph action and passes no bundle from
                // here.
                privacyEraserButton.setOnClickListener { findNavController().navigate(R.id.action_appsMonitoringDetailsFragment_to_privacyEraserFragment) }
                storageEraserButton.setOnClickListener { findNavController().navigate(R.id.action_appsMonitoringDetailsFragment_to_storageEraserFragment) }
                networkButton.setOnClickListener{
                    findNavController().navigate(R.id.action_appsMonitoringDetailsFragment_to_networkFragment)
                }
                // The optional section is always hidden on this screen.
                optionalSection.visibility = View.GONE
                permissionsButton.setOnClickListener {
                    findNavController().navigate(R.id.action_appsMonitoringDetailsFragment_to_permissionFragment)
                }
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Runs again on every resume. The lifecycleScope cancels the coroutine when the fragment
        // is destroyed.
        lifecycleScope.launch(block = ScreenTaskContinuation(this, null, 1))
    }

    override fun onReady() {
    }

}
