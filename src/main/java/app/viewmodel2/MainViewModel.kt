package app.viewmodel2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.event.ActionEvent
import app.util2.AppUtils
import app.theme.ThemeMode
import app.util.DataSource
import com.zenbeno.app.model.ScanModel
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd

class MainViewModel(
    context: Context,
    sectionsDao: DataSource
) : ViewModel() {
    val context: Context
    val sectionsDao: DataSource
    val themeMode: MutableLiveData<ThemeMode>
    val adLoading: MutableLiveData<Boolean>
    val isAdReady: MutableLiveData<Boolean>
    val adError: MutableLiveData<String>
    val adCounterState: MutableLiveData<Int>
    val interstitialAd: MutableLiveData<InterstitialAd?>
    val nativeAd: MutableLiveData<NativeAd?>
    val adDismissState: MutableLiveData<ActionEvent<Boolean>>
    val permissionState: MutableLiveData<Boolean>
    val sectionState: MutableLiveData<Boolean>
    val sectionList: MutableLiveData<Boolean>
    val rateState: MutableLiveData<Boolean>
    val rateShown: MutableLiveData<Boolean>
    val consentState: MutableLiveData<Boolean>
    val consentReady: MutableLiveData<Boolean>
    val scanList: MutableLiveData<MutableList<ScanModel>>
    val screenLabel: MutableLiveData<String?>
    val sectionType: MutableLiveData<String?>
    val progressState: MutableLiveData<Any?>
    val resultState: MutableLiveData<Nothing?>
    val deleteState: MutableLiveData<Any?>
    val sizeState: MutableLiveData<Long>
    val countState: MutableLiveData<Int>
    var isScanning: Boolean
    var isAdShown: Boolean
    var useSecondaryAdUnit: Boolean
    var currentScan: ScanModel?
    var shortKeyEnabled: Boolean
    val adTimeoutMs: Long
    var adInterval: Int
    var currentIndex: Int
    var exitCounter: Long
    var screenKey: String

    init {
        this.context = context
        this.sectionsDao = sectionsDao
        themeMode = MutableLiveData(ThemeMode.DARK)
        adLoading = MutableLiveData(false)
        isAdReady = MutableLiveData()
        adError = MutableLiveData()
        MutableLiveData(LinkedHashMap<Any, Any>())
        MutableLiveData<Any>()
        adCounterState = MutableLiveData(0)
        interstitialAd = MutableLiveData()
        nativeAd = MutableLiveData(null)
        adDismissState = MutableLiveData()
        permissionState = MutableLiveData()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        sectionState = MutableLiveData()
        sectionList = MutableLiveData()
        rateState = MutableLiveData()
        rateShown = MutableLiveData(false)
        consentState = MutableLiveData(false)
        consentReady = MutableLiveData(false)
        scanList = MutableLiveData(mutableListOf<ScanModel>())
        screenLabel = MutableLiveData()
        sectionType = MutableLiveData()
        progressState = MutableLiveData()
        resultState = MutableLiveData()
        deleteState = MutableLiveData()
        sizeState = MutableLiveData(0L)
        countState = MutableLiveData(0)
        isScanning = false
        isAdShown = false
        useSecondaryAdUnit = false
        currentScan = null
        exitCounter = 0L
        screenKey = "type_base"
        shortKeyEnabled = AppUtils.getBooleanPrefOrDefault(context, "SHORT_KEY", false)
        // The ad wait limit is in milliseconds, so 3000 is three seconds.
        adTimeoutMs = 3000
        // Both values come from alpha_settings and fall back to 0 when unset.
        adInterval = context.getSharedPreferences("alpha_settings", 0).getInt("AD_INTERVAL", 0)
        currentIndex = context.getSharedPreferences("alpha_settings", 0).getInt("current_key_section", 0)
    }

    /**
     * This throws when currentIndex is past the end of the list, so check hasNextScan first.
     */
    fun getCurrentScan(): ScanModel = scanList.value!![currentIndex]

    /**
     * Any lookup failure, including an index past the end, yields null instead of throwing.
     */
    fun getNextScan(): ScanModel? = try {
        scanList.value!![currentIndex + 1]
    } catch (e: Exception) {
        null
    }

    /**
     * The index advances even when no scan exists there, and currentScan then keeps its previous
     * value.
     */
    fun advanceScan() {
        currentIndex++
        try {
            currentScan = scanList.value!![currentIndex]
        } catch (ignored: Exception) {
        }
    }

    /**
     * This is true while currentIndex still points inside the list; for example, index 2 of a
     * 3-item list is true and index 3 is false.
     */
    fun hasNextScan(): Boolean = currentIndex < scanList.value!!.size

    /**
     * Below index 3 two entries are skipped (1 becomes 3); from 3 on only one is skipped (3
     * becomes 4).
     */
    fun skipScans() {
        if (currentIndex >= 3) {
            currentIndex++
        } else {
            currentIndex += 2
        }
    }

    /**
     * The dismiss callback is attached before the null check; without a stored ad, the listener
     * gets false and a one-shot dismiss event is posted.
     */
    fun showInterstitial(activity: FragmentActivity, listener: (Boolean) -> Unit) {
        val ad = interstitialAd.value
        ad?.fullScreenContentCallback = InterstitialDismissCallback(this, listener)
        if (interstitialAd.value != null) return
        listener(false)
        adDismissState.setValue(ActionEvent(true))
    }
}
