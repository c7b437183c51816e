/*
 * Binds a mixed list of app rows and native-ad rows for a RecyclerView. Each AppData is an app
 * unless its appName is "native", in which case it is an ad placeholder. App rows show storage use
 * as a share of the device total, plus the granted-permission count and weekly foreground time,
 * each through theme-specific HTML strings. Ad rows start a fresh native-ad load each time they
 * are bound.
 */
package app.dashboard

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ActionClickListener as AppItemClickListener
import android.text.format.Formatter
import app.callbacks.CallbackAdapter
import app.storage.AppData
import app.storage.UsageRange
import app.theme.ThemeMode
import app.ui.binding.AbstractSmallAdBinding
import app.ui.binding.ProgressItemBinding
import app.viewmodel2.MainViewModel
import com.zenbeno.app.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest

class AppsAdapter(
    private val apps: ArrayList<AppData>,
    private val callback: AppActionCallback,
    private val totalStorageBytes: Long,
    val mainViewModel: MainViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    override fun getItemCount(): Int {
        return apps.size
    }

    override fun getItemViewType(position: Int): Int {
        // View type 1 marks the "native" placeholder entries that AppsMonitoringHandler inserts
        // after every nine apps; every other entry is type 0.
        return if (apps[position].appName == "native")1 else 0
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view holder class follows the view type, so onBindViewHolder can branch on the
        // holder type alone.
        return if (viewType == 1) {
            val binding = AbstractSmallAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            NativeAdViewHolder(parent.context, binding, mainViewModel)
        } else {

            val binding = ProgressItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            AppViewHolder(parent.context, binding, callback, totalStorageBytes)
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is AppViewHolder) {
            val app = apps[position]
            val context = holder.context
            val mainViewModel = this.mainViewModel
            holder.apply {
                binding.viewModel = mainViewModel
                binding.let {
                    it.uiState = app
                    val iconDrawable = app.appIcon
                    val permissionsMap = app.appPermissionsMap
                    val storageStats = app.storageStats
                    it.iconView.apply {
                        setImageDrawable(iconDrawable)
                    }
                    // On Android S and later, external cache bytes are included in the total. A
                    // null storageStats counts as 0 bytes.
                    val totalUsedStorageBytes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        (storageStats?.dataBytes ?: 0) + (storageStats?.cacheBytes ?: 0) + (storageStats?.appBytes
                            ?: 0) + (storageStats?.externalCacheBytes ?: 0)
                    } else {
                        (storageStats?.dataBytes ?: 0) + (storageStats?.cacheBytes ?: 0) + (storageStats?.appBytes
                            ?: 0)

                    }


                    // Storage use as a percentage of totalStorageBytes; for example, 2 GB of 64 GB
                    // gives 3.125.
                    val progress = (totalUsedStorageBytes.toFloat() / totalStorageBytes.toFloat()) * 100

                    it.progressBar.apply {
                        this.progress = progress.toInt()

                        // toInt truncates 3.125 to 3, which is then raised to 10, so any app below
                        // 10% still shows a bar of 10.
                        if (this.progress < 10) this.progress = 10
                    }
                    // Formats the byte total as a short readable size for the subtitle.
                    val displayStorage: String = Formatter.formatShortFileSize(context, totalUsedStorageBytes)
                    it.subtitleText.text = HtmlCompat.fromHtml(
                        context.getString(
                            if (mainViewModel.themeMode.value == ThemeMode.DARK) {
                                R.string.dark_installed
                            } else {
                                R.string.light_installed
                            },
                            displayStorage,

                            ),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )

                    // Counts only permissions mapped to true, so an app with 3 of 8 granted shows
                    // "3/8".
                    val grantedCount = permissionsMap.filterValues { it }.size
                    val displayText =  "$grantedCount/${permissionsMap.size}"
                    it.titleText.text = HtmlCompat.fromHtml(
                        context.getString(
                            if (mainViewModel.themeMode.value == ThemeMode.DARK) {
                                R.string.dark_permissions
                            } else {
                                R.string.light_permissions
                            },
                            displayText
                        ),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    val weeklyUsage = app.timeUsage[UsageRange.WEEK]
                    // The timestamp is in milliseconds, so 3,723,000 ms gives "01:02:03". Hours
                    // are not wrapped, so 100 hours or more prints three digits. A missing WEEK
                    // entry shows "00:00:00".
                    val usage = weeklyUsage?.let { "%02d:%02d:%02d".format(it.totalTimeInForeground / 3600000, it.totalTimeInForeground / 60000 % 60, it.totalTimeInForeground / 1000 % 60) }
                        ?: "00:00:00"
                    it.valueText.text = HtmlCompat.fromHtml(
                        context.getString(
                            if (mainViewModel.themeMode.value == ThemeMode.DARK) {
                                R.string.dark_total_usage
                            } else {
                                R.string.light_total_usage
                            }, usage
                        ),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    // Here this is the AppViewHolder from the apply block; it goes with code 1 and
                    // the app to the item click listener.
                    it.rootLayout.setOnClickListener(AppItemClickListener(1, this, app))
                }
            }
        }
        else if (holder is NativeAdViewHolder) {
            holder.binding.let{
                it.viewModel = holder.mainViewModel
                // The ad view falls back to the dark theme when themeMode has no value yet.
                it.adView.setTheme(holder.mainViewModel.themeMode.value ?: ThemeMode.DARK)

                // A new loader and request are built on every bind, so a recycled ad row requests
                // a new ad. The holder goes to CallbackAdapter with code 4 as the native-ad
                // listener.
                val adLoader = AdLoader.Builder(it.root.context, holder.context.getString(R.string.AdMob_ad_unit_id))
                    .forNativeAd(CallbackAdapter(holder, 4))
                    .build()

                val adRequest = AdRequest.Builder().build()
                adLoader.loadAd(adRequest)
            }
        }

    }

}
