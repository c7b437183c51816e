/*
 * Holds the main screen's shared state as LiveData and plain fields. This covers the theme, ad
 * loading and display, consent, permission and section events, scan and junk results, and a
 * position in a list of scans. The ad helper shows an interstitial when one is loaded and
 * otherwise reports false. The scan helpers move currentIndex through scanList. Some start values
 * are read from SharedPreferences when the view model is built.
 */
package app.viewmodel2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.insets.Event as ActionEvent
import app.util2.AppUtils
import app.theme.ThemeMode
import app.files2.JunkCategory
import app.model.FileItem
import app.model.FileSection
import app.monitoring.filter.ImageSource
import com.zenbeno.app.model.ScanModel
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd

class MainViewModel(
    context: Context,
    sectionsDao: ImageSource
) : ViewModel() {
    val context: Context
    val sectionsDao: ImageSource
    @JvmField
    val themeMode: MutableLiveData<ThemeMode>
    val adLoading: MutableLiveData<Boolean>
    val adLoadState: MutableLiveData<List<*>>
    val isAdReady: MutableLiveData<Boolean>
    val adError: MutableLiveData<Pair<String, String>>
    val adCounter: MutableLiveData<Int>
    val interstitialAd: MutableLiveData<InterstitialAd?>
    val nativeAd: MutableLiveData<NativeAd?>
    @JvmField
    val adDismissState: MutableLiveData<ActionEvent<Boolean>>
    val permissionState: MutableLiveData<ActionEvent<Boolean>>
    val sectionState: MutableLiveData<ActionEvent<Boolean>>
    val sectionList: MutableLiveData<HashMap<FileSection, ArrayList<FileItem>>>
    val rateState: MutableLiveData<ArrayList<*>>
    val rateShown: MutableLiveData<Boolean>
    val consentState: MutableLiveData<Boolean>
    val consentReady: MutableLiveData<Boolean>
    val scanList: MutableLiveData<MutableList<ScanModel>>
    val screenLabel: MutableLiveData<String?>
    val screenKey: MutableLiveData<String?>
    val progressState: MutableLiveData<ActionEvent<Boolean>>
    val resultState: MutableLiveData<HashMap<JunkCategory, List<FileItem>>>
    val deleteState: MutableLiveData<Any?>
    val sizeState: MutableLiveData<Long>
    val countState: MutableLiveData<Int>
    var isScanning: Boolean
    var isAdShown: Boolean
    var useSecondaryAdUnit: Boolean
    /**
     * The JVM names avoid a clash with getCurrentScan(), which is the name the property's default
     * getter would otherwise take.
     */
    @get:JvmName("getSavedScan")
    @set:JvmName("setSavedScan")
    var currentScan: ScanModel?
    var shortKeyEnabled: Boolean
    val adTimeoutMs: Long
    var adInterval: Int
    var currentIndex: Int
    var exitCounter: Long
    var sectionType: String

    init {
        this.context = context
        this.sectionsDao = sectionsDao
        themeMode = MutableLiveData(ThemeMode.DARK)
        adLoading = MutableLiveData(false)
        adLoadState = MutableLiveData()
        isAdReady = MutableLiveData()
        adError = MutableLiveData()
        MutableLiveData(LinkedHashMap<Any, Any>())
        MutableLiveData<Any>()
        adCounter = MutableLiveData(0)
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
        screenKey = MutableLiveData()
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
        sectionType = "type_base"
        shortKeyEnabled = AppUtils.getBooleanPrefOrDefault(context, "SHORT_KEY", false)
        adTimeoutMs = 3000
        // AD_INTERVAL and current_key_section are read from alpha_settings and default to 0, so
        // without a stored value scanning starts at the first scan.
        adInterval = context.getSharedPreferences("alpha_settings", 0).getInt("AD_INTERVAL", 0)
        currentIndex = context.getSharedPreferences("alpha_settings", 0).getInt("current_key_section", 0)
    }

    /**
     * Throws if currentIndex is outside scanList; scanList starts as an empty list, so scans must
     * be added first.
     */
    fun getCurrentScan(): ScanModel = scanList.value!![currentIndex]

    /**
     * An index past the end is caught and returns null: with 3 scans and currentIndex 2, this
     * gives null.
     */
    fun getNextScan(): ScanModel? = try {
        scanList.value!![currentIndex + 1]
    } catch (e: Exception) {
        null
    }

    /**
     * The index moves even when no scan exists there; currentScan then keeps its old value.
     */
    fun advanceScan() {
        currentIndex++
        try {
            currentScan = scanList.value!![currentIndex]
        } catch (ignored: Exception) {
        }
    }

    /**
     * Checks the current index, not the next one: with 3 scans, currentIndex 2 gives true although
     * getNextScan gives null.
     */
    fun hasNextScan(): Boolean = currentIndex < scanList.value!!.size

    /**
     * Below 3 the index jumps by two, from 3 on by one: 0 goes to 2, 2 goes to 4, then 4 goes to
     * 5.
     */
    fun skipScans() {
        if (currentIndex >= 3) {
            currentIndex++
        } else {
            currentIndex += 2
        }
    }

    fun showInterstitial(activity: FragmentActivity, listener: (Boolean) -> Unit) {
        val ad = interstitialAd.value
        // The callback is attached before show so AdCallback sees the ad's full-screen events.
        // Without an ad, the listener gets false and adDismissState fires a one-shot event.
        ad?.fullScreenContentCallback = AdCallback(this, listener)
        if (ad != null) {
            ad.show(activity)
            return
        }
        listener(false)
        adDismissState.setValue(ActionEvent(true))
    }

    /**
     * A section screen stays only while its permissions are granted: adLoading is true while the
     * storage or usage permission is missing, and then [onDenied] takes the user back.
     */
    fun showScreen(onDenied: () -> Unit) {
        // A null or false adLoading leaves the screen as it is.
        if (adLoading.value == true) onDenied()
    }

    /** Cleans what the scan found: the junk files go to deleteState, which MainActivity deletes. */
    fun deleteAction() {
        // The lists of all categories are merged into one new list; for example, {A: [f1, f2], B:
        // [f3]} becomes [f1, f2, f3]. With no result, the list is empty.
        deleteState.value = ArrayList(resultState.value?.values?.flatten() ?: emptyList())
    }
}
