/*
 * Shows Wi-Fi data usage for the device over recent days. When the view is created, it asks
 * NetworkStatsManager for the Wi-Fi and mobile byte totals of today and the nine days before. It
 * stores them in two maps on the UsageCollector, both keyed by each day's start time. The Wi-Fi
 * map then feeds the chart, and the sum of both maps for each day feeds a horizontal RecyclerView.
 * onCreate must run first to build the collector. onResume posts a ViewUpdateRunnable to the
 * main-thread handler, and onPause clears it.
 */
package com.zenbeno.app.ui.wifi_info

import android.annotation.SuppressLint
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.graphics.Color
import androidx.core.content.res.ResourcesCompat
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.insets.WindowInsetsHelper
import app.monitoring.filter.UsageCollector
import app.overview.SectionFragment
import app.theme.ThemeMode
import app.ui.binding.StatsDashboardBinding
import app.ui.wifi.WifiBaseFragment
import app.ui.wifi.WifiInfoViewModel
import app.ui.wifi.WifiUsageAdapter
import app.ui.wifi.WifiInfoClickListener
import app.ui.wifi.InfoWifiObserver
import app.tasks2.ViewUpdateRunnable
import app.viewmodel2.MainViewModel
import com.zenbeno.app.R
import com.db.williamchart.data.AxisType
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TreeMap

class InfoWifiFragment : WifiBaseFragment() {
    lateinit var binding: StatsDashboardBinding
    private lateinit var mainViewModel: MainViewModel
    /**
     * Bound to the main looper, so posted runnables run on the UI thread; onResume posts to it and
     * onPause empties it.
     */
    val handler = Handler(Looper.getMainLooper())
    val viewModel: WifiInfoViewModel by viewModels()

    var labelScale: Float = 0f
    val refreshIntervalMs: Long = 1000
    var wifiUsageHelper: UsageCollector? = null
    var lastSampleTime: Long = 0
    var lastRefreshTime: Long = 0
    lateinit var wifiManager: WifiManager

    private val usageHistory = mutableListOf<Pair<Float, Float>>()
    val maxDays = 5

    /**
     * Holds the adapter most recently handed to the recycler view in onViewCreated; stays null if
     * there are no usage entries.
     */
    private var usageAdapter: WifiUsageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here so that onViewCreated, which runs later, finds the collector and its two maps
        // ready.
        wifiUsageHelper = UsageCollector(requireContext())
        wifiManager =
            requireContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_info_wifi,
            container,
            false
        )
        // Scoped to the activity, so this fragment shares the instance with the activity; its
        // themeMode picks the chart colours below.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding.setViewModel(mainViewModel)
        // Top and bottom padding match the status and navigation bar heights, keeping content
        // clear of the system bars.
        binding.root.setPadding(
            0,
            WindowInsetsHelper.statusBarHeight(requireActivity()),
            0,
            WindowInsetsHelper.navigationBarHeight(requireActivity())
        )
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // A null token removes every pending callback and message, including the runnable posted
        // in onResume.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
        }
        // Each resume posts one new runnable; the full removal in onPause keeps runnables from
        // earlier resumes from piling up.
        handler.post(ViewUpdateRunnable(this, 5))
    }


    @SuppressLint("NewApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collect Wi-Fi and mobile usage for today and the nine days before it
        wifiUsageHelper?.let { wifiUsageHelper ->
            val context = wifiUsageHelper.context as Context
            val networkStatsManager = context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager

            val calendar = Calendar.getInstance()
            // Today's window starts at 00:01:00; milliseconds keep whatever the clock held, so
            // keys differ slightly between runs.
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 1)
            calendar.set(Calendar.SECOND, 0)
            val startDate = calendar

            val calendarEnd = Calendar.getInstance()
            // The end is 23:59:00 on the same day, so each query covers about one day.
            calendarEnd.set(Calendar.HOUR_OF_DAY, 23)
            calendarEnd.set(Calendar.MINUTE, 59)
            calendarEnd.set(Calendar.SECOND, 0)
            val endDate = calendarEnd

            for(i in 0..9){
                try {
                    // A null subscriber id with TYPE_WIFI asks for the device-wide Wi-Fi summary
                    // bucket for the window.
                    val wifiUsage = networkStatsManager.querySummaryForDevice(
                        ConnectivityManager.TYPE_WIFI,
                        null,         // no subscriber id
                        startDate.timeInMillis,  // start of the day
                        endDate.timeInMillis // end of the day
                    )

                    // Received plus sent bytes, converted to gigabytes and stored under the day's
                    // start time; a repeated key would overwrite the earlier value.
                    val wifiTotal = wifiUsage.rxBytes + wifiUsage.txBytes
                    (wifiUsageHelper.appList as MutableMap<Long, Float>).put(startDate.timeInMillis, UsageCollector.bytesToGigabytes(wifiTotal))


                    val mobileUsage = networkStatsManager.querySummaryForDevice(
                        ConnectivityManager.TYPE_MOBILE,
                        null,         // no subscriber id
                        startDate.timeInMillis,  // start of the day
                        endDate.timeInMillis // end of the day
                    )

                    val mobileTotal = mobileUsage.rxBytes + mobileUsage.txBytes
                    (wifiUsageHelper.usageListener as MutableMap<Long, Float>).put(startDate.timeInMillis, UsageCollector.bytesToGigabytes(mobileTotal))

                } catch (e: Exception) {
                }
                // Both ends move back together, after the queries, so each pass covers one
                // whole day. Both maps then share the day's start time as key.
                startDate.add(Calendar.DAY_OF_YEAR, -1)
                endDate.add(Calendar.DAY_OF_YEAR, -1)
            }
        }


        // Hides the ad area, sets the title and gives the back button a click listener with
        // selector 0.
        binding.toolbar.adContainer.visibility = View.GONE
        binding.toolbar.titleView.text = getString(R.string.feature_wifi_usage)
        binding.toolbar.backButton.setOnClickListener(WifiInfoClickListener(this, 0))

        // A new InfoWifiObserver is created for each emission; the second argument (0 to 3) tells
        // the four streams apart.
        viewModel.usageData.observe(viewLifecycleOwner) {
            InfoWifiObserver(this, 0).onChanged(it)
        }

        viewModel.signalData.observe(viewLifecycleOwner) {
            InfoWifiObserver(this, 1).onChanged(it)
        }

        viewModel.statusData.observe(viewLifecycleOwner) {
            InfoWifiObserver(this, 2).onChanged(it)
        }

        viewModel.errorData.observe(viewLifecycleOwner) {
            InfoWifiObserver(this, 3).onChanged(it)
        }


        binding.primaryButton.setOnClickListener(WifiInfoClickListener(this, 1))

        binding.secondaryButton.setOnClickListener(WifiInfoClickListener(this, 2))

        // themeMode is read once here, so the label colour follows the theme that is current when
        // the view is built.
        binding.chart.labelsColor =
            ContextCompat.getColor(
                requireContext(), if (mainViewModel.themeMode.value == ThemeMode.DARK) {
                    R.color.md_grey_300
                } else {
                    R.color.md_blue_grey_800
                }
            )
        // Turns 12 sp into pixels with the font scale; for example, a scaledDensity of 2.0 gives
        // 24 px.
        binding.chart.labelsSize = 12f * resources.displayMetrics.scaledDensity

        binding.chart.scaleX = 1.1F
        binding.chart.animation.duration = 500
        binding.chart.axis = AxisType.X

        binding.chart.labelsFont =
            ResourcesCompat.getFont(requireContext(), R.font.rbt_b)
        // The fill fades from a colour chosen by theme to transparent.
        binding.chart.gradientFillColors =
            intArrayOf(
                requireContext().getColor(
                    if (mainViewModel.themeMode.value == ThemeMode.DARK) {
                        R.color.md_blue_400
                    } else {
                        R.color.alpha_blue
                    }
                ), Color.TRANSPARENT
            )

        var data: MutableList<Pair<String, Float>> = mutableListOf()
        (wifiUsageHelper?.appList as Map<Long, Float>?)?.let { sortedMap ->
            val sortedTreeMap = TreeMap(sortedMap)
            sortedTreeMap.entries.forEach { entry ->
                val dateString = SimpleDateFormat("dd.MM", Locale.getDefault()).format(
                    Date(entry.key as Long)
                )
                val usage = entry.value as Float

                val item = Pair(
                    dateString,
                    usage
                )
                data.add(item)

            }
            // Keep nine points and blank the labels of the first and last one
            if (data.size > 9) {
                data = data.takeLast(9).toMutableList()
                // The first point keeps its own value and loses its label.
                data[0] = Pair("", data[0].second)
                data[data.size - 1] = Pair("", data.last().second)
            }
        } ?: run {
            // Reached only when the collector or its map is null; an empty map still takes the
            // branch above and leaves data empty.
            println("NetworkManager is null or usageWifiMap is empty")
        }

        binding.chart.animate(data)

        // Sorted by day key, oldest first, the same order the chart uses.
        var usage = (wifiUsageHelper?.appList as Map<Long, Float>?)?.toSortedMap()

        var linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val data2 = arrayListOf<Pair<String, Float>>()
        usage?.forEach { (key, value) ->
            val entryDate: Calendar = Calendar.getInstance()
            entryDate.setTimeInMillis(key as Long)
            // Two-line label with the day above the short month name, for example "05" over "Mar",
            // in the default locale.
            val formatter = SimpleDateFormat("dd\nMMM")
            // A day with no mobile entry, such as one whose mobile query threw, counts as 0 GB.
            // Otherwise, for example, 1.2 Wi-Fi plus 0.3 mobile gives 1.5.
            val realValue = (wifiUsageHelper?.usageListener as Map<Long, Float>)[key] ?: 0f
            try {
                data2.add(
                    Pair(
                        formatter.format(entryDate.getTime()),
                        realValue + (value as Float)
                    )
                )

            } catch (e: Exception) {
            }

            // This runs for every entry; each new adapter wraps the same growing data2 list, so
            // the last one holds every day.
            usageAdapter = WifiUsageAdapter(data2, mainViewModel)
            binding.recyclerView.adapter = usageAdapter
            binding.recyclerView.layoutManager = linearLayoutManager

        }

        // A fresh SectionFragment replaces whatever is in the container each time the view is
        // built; commitAllowingStateLoss does not throw if state has already been saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.section_daily_plot_fragment, SectionFragment())
            .commitAllowingStateLoss()
    }
}
