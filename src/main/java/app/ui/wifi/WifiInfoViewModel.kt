package app.ui.wifi

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback.SpeedTestRunner

/**
 * State of the Wi-Fi screen's speed test: the server type asked for, the chosen server URL, the
 * thread count and mode of the transfers, the running flags, and the measured results.
 */
class WifiInfoViewModel : ViewModel() {
    /** Whether a test runs: flipped on when it starts loading its servers, published again by refresh(). */
    val runningState = MutableLiveData(false)

    /** Download and upload speed in Mbps, ping in ms. */
    val downloadData = MutableLiveData<Double>()
    val uploadData = MutableLiveData<Double>()
    val pingData = MutableLiveData<Int>()

    /** The names the screen observes these under, in InfoWifiObserver's order (0 running, 1 download, 2 upload, 3 ping). */
    val usageData get() = runningState
    val signalData get() = downloadData
    val statusData get() = uploadData
    val errorData get() = pingData

    /** Server list asked for: "public", "premium" or private. */
    var type: String = "public"
    var url: String? = null
    var threadCount: Int = 1
    var mode: Int = 1
    var downloadRunning = false
    var uploadRunning = false
    var isRunning = false

    /** Starts the test: loads the servers, then pings, downloads and uploads. */
    fun runSpeedTest() {
        isRunning = true
        downloadRunning = true
        uploadRunning = true
        SpeedTestRunner.cancelled = false
        SpeedTestCoroutine(this, 0).run()
    }

    /** Publishes whether any part of the test still runs. */
    fun refresh() {
        isRunning = downloadRunning || uploadRunning
        runningState.postValue(isRunning)
    }

    companion object {
        /** Publishes the running flag of [viewModel] after a failure stopped a transfer. */
        fun refreshState(viewModel: WifiInfoViewModel) {
            viewModel.runningState.postValue(viewModel.isRunning)
        }
    }
}
