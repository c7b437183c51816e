/*
 * Shows a list screen of apps. The view is inflated with data binding and tied to two
 * activity-scoped view models, and loading runs on the IO dispatcher through BackgroundWork.
 * Clicks go to ActionClickListener and LiveData changes go to AppsMonitoringHandler, each built
 * with this fragment and an index, so the fragment is the shared target for these helpers. When
 * loading calls onReady, the refresh is posted to the UI thread. The companion maps a filter to a
 * permission name and sums an app's storage bytes.
 */
package com.zenbeno.app.ui.apps_monitoring

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.dashboard.AppActionCallback
import app.dashboard.ActionClickListener
import app.dashboard.AppsAdapter
import app.dashboard.AppsMonitoringHandler
import app.dashboard.BackgroundWork
import app.callbacks.TaskRunnable
import app.dashboard.BaseFragment
import app.dashboard.MonitoringViewModel
import app.insets.WindowInsetsHelper
import app.monitoring.filter.UsageCollector
import app.sort.model.AppFilter
import app.storage.AppData
import app.storage.AppStorageListener
import app.ui.binding.ItemListBinding
import app.viewmodel2.MainViewModel
import com.zenbeno.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppsMonitoringFragment : BaseFragment(), AppActionCallback, AppStorageListener {
    companion object {
        /**
         * The when is exhaustive over AppFilter, so a new filter value fails to compile until it
         * is mapped here. MEDIA and STORAGE return plain label strings instead of manifest
         * permission constants.
         */
        @JvmStatic
        fun getPermissionName(filter: AppFilter): String = when (filter) {
            AppFilter.CAMERA    -> Manifest.permission.CAMERA
            AppFilter.MICROPHONE  -> Manifest.permission.RECORD_AUDIO
            AppFilter.LOCATION  -> Manifest.permission.ACCESS_FINE_LOCATION
            AppFilter.BLUETOOTH -> Manifest.permission.BLUETOOTH
            AppFilter.MEDIA      -> "MediaAccess"
            AppFilter.STORAGE    -> "StorageManager"
            AppFilter.CALL_LOGS  -> Manifest.permission.READ_CALL_LOG
            AppFilter.CONTACTS   -> Manifest.permission.READ_CONTACTS
        }

        /**
         * A null storageStats or any null field counts as 0, so an app without stats reports 0
         * bytes.
         */
        @JvmStatic
        fun getAppStorageBytes(app: AppData): Long {
            val s = app.storageStats
            // externalCacheBytes is counted only from API 31. For example, data 100, cache 20, app
            // 50 and external cache 10 give 180 on API 31 and above, but 170 below.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (s?.dataBytes ?: 0L) + (s?.cacheBytes ?: 0L) + (s?.appBytes ?: 0L) + (s?.externalCacheBytes ?: 0L)
            } else {
                (s?.dataBytes ?: 0L) + (s?.cacheBytes ?: 0L) + (s?.appBytes ?: 0L)
            }
        }
    }
    lateinit var binding: ItemListBinding
    /**
     * Nullable, so any reader must handle the case where no adapter has been assigned yet.
     */
    var adapter: AppsAdapter? = null
    /**
     * Declared val, so the list is refilled in place rather than replaced.
     */
    val appList = ArrayList<AppData>()
    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MonitoringViewModel
    lateinit var mainViewModel: MainViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_apps_monitoring,
            container,
            false
        )

        // ViewModels scoped to the activity
        viewModel = ViewModelProvider(requireActivity())
            .get(MonitoringViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity())
            .get(MainViewModel::class.java)

        // Lets LiveData bound in the layout update only while the view lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setItemState(viewModel)
        binding.setViewModel(mainViewModel)

        // Top and bottom padding keep the content clear of the status and navigation bars.
        binding.root.setPadding(
            0,
            WindowInsetsHelper.statusBarHeight(requireActivity()),
            0,
            WindowInsetsHelper.navigationBarHeight(requireActivity())
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Uses the fragment's lifecycleScope rather than the view's and runs on every resume, so
        // loading repeats each time the screen returns to the foreground.
        lifecycleScope.launch(Dispatchers.IO) {
            BackgroundWork(0, this@AppsMonitoringFragment).execute()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ── Give the view model a usage collector bound to this fragment
        val appContext = requireContext()
        // The collector receives this fragment as its listener and is set before loading is
        // launched below.
        viewModel.appManager = UsageCollector(appContext,this)

        // ── Start loading data on a background thread ─────────────────
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            BackgroundWork(0, this@AppsMonitoringFragment).execute()
        }

        // ── Button: reload the data ───────────────────────────────────
        binding.button.setOnClickListener(ActionClickListener(this, 0))

        // Each view gets an ActionClickListener with its own index, and the observers below follow
        // the same pattern with AppsMonitoringHandler.
        binding.container.setOnClickListener(ActionClickListener(this, 1))

        binding.footer.setOnClickListener(ActionClickListener(this, 2))

        // ── Observe sort mode ─────────────────────────────────────────
        viewModel.sortMode.observe(viewLifecycleOwner, Observer(AppsMonitoringHandler(this, 0)))

        // ── Observe filtered results ──────────────────────────────────
        viewModel.results.observe(viewLifecycleOwner, Observer(AppsMonitoringHandler(this, 1)))

        // The shared toolbar's ad view is hidden on this screen.
        binding.toolbar.adView.visibility = View.GONE
        binding.toolbar.titleText.text = getString(R.string.apps)
        binding.toolbar.backButton.setOnClickListener {
            // Going through the dispatcher lets any registered back callbacks run before the
            // default back behaviour.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onReady() {
        // onReady can be called from any thread, so the adapter is built on the UI thread. When
        // the fragment has no activity the refresh is dropped.
        activity?.runOnUiThread(TaskRunnable(this, 2))
    }
}
