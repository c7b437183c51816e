/*
 * Lets the user view and change five privacy consent choices, each kept as a boolean preference
 * and applied to Firebase Analytics. The activity-scoped view model is taken in onCreate, the
 * binding is inflated in onCreateView, and onViewCreated loads the stored values into the switches
 * and attaches listeners. Any switch change runs saveConsent, which reads all five switches back,
 * sends four of them to Firebase as consent statuses and one as the collection flag, then writes
 * all five to preferences. Loading and saving both pick the light or the dark switch set from
 * themeMode.
 */
package com.zenbeno.app.ui.about

import app.callbacks2.ActionClickListener
import app.ui.binding.SettingsBinding
import app.insets.WindowInsetsHelper
import app.util2.AppUtils
import app.theme.ThemeMode
import app.viewmodel2.MainViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.zenbeno.app.R

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import java.util.LinkedHashMap

class AboutDataPrivacyFragment : Fragment() {

    lateinit var mainViewModel: MainViewModel
    /**
     * Set in onCreateView; onViewCreated and saveConsent read it, so neither may run before the
     * view has been inflated.
     */
    lateinit var binding: SettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so themeMode is shared with the host and other fragments.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated without attaching (false), because the framework attaches the returned root to
        // the container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_about_data_privacy,
            container,
            false
        )

        binding.toolbar.title.text = getString(R.string.area_data_privacy)
        // Ties bound observable data to the view's lifecycle rather than the fragment's, so
        // observation stops when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = mainViewModel
        // Top padding equals the status bar height and bottom padding the navigation bar height,
        // so the content clears both system bars.
        binding.root.setPadding(
            0,
            WindowInsetsHelper.statusBarHeight(requireActivity()),
            0,
            WindowInsetsHelper.navigationBarHeight(requireActivity())
        )

        // Set up Listeners
        // Back returns to the screen below (the about screen).
        binding.toolbar.backButton.setOnClickListener(ActionClickListener(this, 0))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each item has a separate switch for the dark and the light theme
        if (mainViewModel.themeMode.value == ThemeMode.DARK) {
            // Only the switch set for the current theme is loaded here, and the other set is left
            // untouched; a missing preference defaults to true, so on first launch every loaded
            // switch starts checked.
            binding.settingsItem4.switchDark.isChecked =
                AppUtils.getBooleanPrefOrDefault(requireContext(), "analyticsFirebase", true)
            binding.settingsItem5.switchDark.isChecked =
                AppUtils.getBooleanPrefOrDefault(requireContext(), "analyticsStorage", true)
            binding.settingsItem2.switchDark.isChecked =
                AppUtils.getBooleanPrefOrDefault(requireContext(), "adStorage", true)
            binding.settingsItem3.switchDark.isChecked =
                AppUtils.getBooleanPrefOrDefault(requireContext(), "adUserData", true)
            binding.settingsItem1.switchDark.isChecked =
                AppUtils.getBooleanPrefOrDefault(requireContext(), "adPersonalization", true)
        } else {
            // Any themeMode other than DARK, including a null value, takes the light branch.
            binding.settingsItem4.switchLight.isChecked =
                AppUtils.getBooleanPrefOrDefault(requireContext(), "analyticsFirebase", true)
            binding.settingsItem5.switchLight.isChecked =
                AppUtils.getBooleanPrefOrDefault(requireContext(), "analyticsStorage", true)
            binding.settingsItem2.switchLight.isChecked =
                AppUtils.getBooleanPrefOrDefault(requireContext(), "adStorage", true)
            binding.settingsItem3.switchLight.isChecked =
                AppUtils.getBooleanPrefOrDefault(requireContext(), "adUserData", true)
            binding.settingsItem1.switchLight.isChecked =
                AppUtils.getBooleanPrefOrDefault(requireContext(), "adPersonalization", true)
        }

        // Listeners are attached only after the switches are loaded above, so setting isChecked
        // from preferences does not fire saveConsent and rewrite the values just read.
        binding.settingsItem4.title.text = getString(R.string.enable_analytics)
        binding.settingsItem4.description.text = getString(R.string.usage_data_msg)
        // Both switches of an item get the same listener, so a change on either set saves all
        // choices at once.
        binding.settingsItem4.switchLight.setOnCheckedChangeListener { _ , _ -> saveConsent() }
        binding.settingsItem4.switchDark.setOnCheckedChangeListener { _ , _ -> saveConsent() }

        binding.settingsItem5.title.text = getString(R.string.enable_analytics_storage)
        binding.settingsItem5.description.text = getString(R.string.enable_analytics_storage_msg)
        binding.settingsItem5.switchLight.setOnCheckedChangeListener { _ , _ -> saveConsent() }
        binding.settingsItem5.switchDark.setOnCheckedChangeListener { _ , _ -> saveConsent() }

        binding.settingsItem2.title.text = getString(R.string.enable_ad_storage)
        binding.settingsItem2.description.text = getString(R.string.enable_ad_storage_msg)
        binding.settingsItem2.switchLight.setOnCheckedChangeListener { _ , _ -> saveConsent() }
        binding.settingsItem2.switchDark.setOnCheckedChangeListener { _ , _ -> saveConsent() }

        binding.settingsItem3.title.text = getString(R.string.enable_ad_user_data)
        binding.settingsItem3.description.text = getString(R.string.enable_ad_user_data_msg)
        binding.settingsItem3.switchLight.setOnCheckedChangeListener { _ , _ -> saveConsent() }
        binding.settingsItem3.switchDark.setOnCheckedChangeListener { _ , _ -> saveConsent() }

        binding.settingsItem1.title.text = getString(R.string.enable_ad_personalization)
        binding.settingsItem1.description.text = getString(R.string.enable_ad_personalization_msg)
        binding.settingsItem1.switchLight.setOnCheckedChangeListener { _ , _ -> saveConsent() }
        binding.settingsItem1.switchDark.setOnCheckedChangeListener { _ , _ -> saveConsent() }
    }

    // Reads the switches of the current theme, applies them to Firebase and stores them
    fun saveConsent() {

        // Light values are read first and replaced when themeMode is DARK, the same test
        // onViewCreated uses, so values come from the set that was loaded.
        var analyticsEnabled = binding.settingsItem4.switchLight.isChecked
        var analyticsStorageEnabled = binding.settingsItem5.switchLight.isChecked
        var adStorageEnabled = binding.settingsItem2.switchLight.isChecked
        var adUserDataEnabled = binding.settingsItem3.switchLight.isChecked
        var adPersonalizationEnabled = binding.settingsItem1.switchLight.isChecked

        if (mainViewModel.themeMode.value == ThemeMode.DARK) {
            analyticsEnabled = binding.settingsItem4.switchDark.isChecked
            analyticsStorageEnabled = binding.settingsItem5.switchDark.isChecked
            adStorageEnabled = binding.settingsItem2.switchDark.isChecked
            adUserDataEnabled = binding.settingsItem3.switchDark.isChecked
            adPersonalizationEnabled = binding.settingsItem1.switchDark.isChecked
        }

        // Insertion order is kept; each consent type is GRANTED when its switch is checked and
        // DENIED otherwise, e.g. turning ad storage off in dark mode gives AD_STORAGE = DENIED and
        // later stores "adStorage" as false.
        val consentMap: MutableMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> =
            LinkedHashMap()
        consentMap[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = if (analyticsStorageEnabled) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        consentMap[FirebaseAnalytics.ConsentType.AD_STORAGE] = if (adStorageEnabled) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        consentMap[FirebaseAnalytics.ConsentType.AD_USER_DATA] = if (adUserDataEnabled) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        consentMap[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION] = if (adPersonalizationEnabled) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED

        // The analytics switch has no consent type of its own; it turns collection on or off as a
        // whole through setAnalyticsCollectionEnabled.
        Firebase.analytics.setConsent(consentMap)
        Firebase.analytics.setAnalyticsCollectionEnabled(analyticsEnabled)
        // All five values are written under the same keys onViewCreated reads, so the next visit
        // shows what was just applied; requireContext throws if the fragment is no longer
        // attached.
        AppUtils.putBooleanPref(requireContext(), "analyticsFirebase", analyticsEnabled)
        AppUtils.putBooleanPref(requireContext(), "analyticsStorage", analyticsStorageEnabled)
        AppUtils.putBooleanPref(requireContext(), "adStorage", adStorageEnabled)
        AppUtils.putBooleanPref(requireContext(), "adUserData", adUserDataEnabled)
        AppUtils.putBooleanPref(requireContext(), "adPersonalization", adPersonalizationEnabled)
    }
}
