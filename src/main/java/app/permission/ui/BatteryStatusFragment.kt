/*
 * A bottom sheet that walks the user through two settings steps: granting notification permission
 * and exempting the app from battery optimization. refreshViews switches the panel between the two
 * steps according to panelState. onResume reads the live permission state from MainActivity and
 * PowerManager, sets both switches, and advances to step 1 once notifications are granted.
 * onViewCreated wires the listeners, starts the stroke animations and draws the first step. Every
 * method styles views from the shared view model's current themeMode, so binding and mainViewModel
 * must already be set by onCreateView.
 */
package app.permission.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.callbacks2.ActionClickListener
import app.dispatch.ActionRunnable
import app.insets.ViewAnimations
import app.insets.WindowInsetsHelper
import app.theme.ThemeMode
import app.ui.binding.SettingsScreenBinding
import app.viewmodel2.MainViewModel
import com.zenbeno.app.MainActivity
import com.zenbeno.app.R

internal class BatteryStatusFragment : BaseBottomSheetFragment() {
    /**
     * Taken from the activity's ViewModelProvider, so the instance is shared with the activity;
     * themeMode is read each time a view is styled, not observed.
     */
    lateinit var mainViewModel: MainViewModel
    /**
     * Assigned in inflateContent and again in onCreateView; the lifecycle methods and refreshViews
     * write to whichever binding was assigned last.
     */
    lateinit var binding: SettingsScreenBinding

    // 0 shows the notification step, any other value the battery step
    var panelState = 0

    /**
     * Inflates without attaching to container (attachToRoot false), leaving attachment to the
     * caller.
     */
    override fun inflateContent(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = SettingsScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupViews(view: View): Unit = Unit

    /**
     * Each branch overwrites the views styled by the other, so the panel can switch steps in
     * either direction. In step 0 the second row is fully opaque and its switch enabled, while the
     * first row fades to 0.25 and its switch is disabled; any other value reverses this.
     */
    fun refreshViews() {
        if (panelState == 0) {
            val primary =
                if (mainViewModel.themeMode.value == ThemeMode.DARK) "#FF0050" else "#5765FF"
            val lightPrimaryColor = Color.parseColor(primary)
            // Only the start drawable (index 0 of the relative drawables) is tinted; the safe call
            // skips tinting when the subtitle has none.
            binding.subtitleView.compoundDrawablesRelative[0]?.setTint(lightPrimaryColor)
            binding.secondRow.setBackgroundResource(if (mainViewModel.themeMode.value == ThemeMode.DARK) R.drawable.container_dark_background else R.drawable.container_light_background)
            binding.infoIcon.setImageResource(R.drawable.ic_turn_off_battery)
            binding.notificationStrokeOne.setVisibility(View.VISIBLE)
            binding.notificationStrokeTwo.setVisibility(View.VISIBLE)
            binding.batteryStrokeOne.setVisibility(View.GONE)
            binding.batteryStrokeTwo.setVisibility(View.GONE)
            binding.secondRowBinding.imageView.setImageResource(R.drawable.ic_optimize_settings)
            // The resource is parsed as HTML in legacy mode, so markup in it renders as styled
            // text; the light theme reads a separate string.
            binding.secondRowBinding.titleText.text = HtmlCompat.fromHtml(getString(if (mainViewModel.themeMode.value == ThemeMode.DARK) R.string.optimize_battery_settings_description else R.string.optimize_battery_settings_description_light_theme), HtmlCompat.FROM_HTML_MODE_LEGACY)
            // Blanking the inactive row's text leaves only the active step with a description.
            binding.firstRowBinding.titleText.text = ""
            binding.secondRow.alpha = 1f
            binding.secondRowBinding.root.alpha = 1f
            binding.firstRow.alpha = 0.25f
            binding.firstRowBinding.root.alpha = 0.25f
            binding.secondSwitch.isEnabled = true
            binding.firstSwitch.isEnabled = false
        } else {
            // In the dark theme this step takes a different colour from step 0, while the light
            // theme keeps #5765FF in both steps.
            val darkPrimaryColor = Color.parseColor(if (mainViewModel.themeMode.value == ThemeMode.DARK) "#0C92E8" else "#5765FF")
            binding.subtitleView.compoundDrawablesRelative[0]?.setTint(darkPrimaryColor)
            binding.secondRow.setBackgroundResource(if (mainViewModel.themeMode.value == ThemeMode.DARK) R.drawable.container_dark_background_2 else R.drawable.container_light_background_2)
            binding.infoIcon.setImageResource(if (mainViewModel.themeMode.value == ThemeMode.DARK) R.drawable.ic_turned_off_notification else R.drawable.ic_turned_off_notification_light)
            binding.notificationStrokeOne.setVisibility(View.GONE)
            binding.notificationStrokeTwo.setVisibility(View.GONE)
            binding.batteryStrokeOne.setVisibility(View.VISIBLE)
            binding.batteryStrokeTwo.setVisibility(View.VISIBLE)
            binding.secondRowBinding.imageView.setImageResource(if (mainViewModel.themeMode.value == ThemeMode.DARK) R.drawable.ic_settings_dark else R.drawable.ic_settings_light)
            binding.secondRowBinding.titleText.text = ""
            binding.firstRowBinding.titleText.text = HtmlCompat.fromHtml(getString(if (mainViewModel.themeMode.value == ThemeMode.DARK) R.string.turn_off_notification_settings_description else R.string.turn_off_notification_settings_description_light_theme), HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.secondRow.alpha = 0.25f
            binding.firstRow.alpha = 1f
            binding.firstRowBinding.root.alpha = 1f
            binding.secondSwitch.isEnabled = false
            binding.firstSwitch.isEnabled = true
        }
    }

    /**
     * Replaces the binding with one data-bound to the dialog layout and binds the shared view
     * model as themeModel, with the view lifecycle owner so layout expressions observing it stop
     * with the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_permission_notification_and_battery, container, false)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding.themeModel = mainViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // Light status bar appearance is requested unless the theme is dark.
        WindowInsetsControllerCompat(requireActivity().window, requireActivity().window.decorView).let { controller ->
            controller.isAppearanceLightStatusBars = mainViewModel.themeMode.value != ThemeMode.DARK
        }
        // Top and bottom padding equal to the status and navigation bar heights keep content clear
        // of the system bars; horizontal padding stays zero.
        binding.root.setPadding(0, WindowInsetsHelper.statusBarHeight(requireActivity()), 0, WindowInsetsHelper.navigationBarHeight(requireActivity()))
        return binding.root
    }

    /**
     * Re-reads both permissions on every resume, so the switches follow changes made while the
     * fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        // Listeners are attached in onViewCreated, which runs before onResume, so a changed
        // checked state here also fires SettingToggleListener.
        binding.secondSwitch.isChecked = (requireActivity() as MainActivity).hasNotificationPermission()
        // Granting notification permission moves the panel to step 1; nothing in this class sets
        // panelState back to 0.
        if ((requireActivity() as MainActivity).hasNotificationPermission()) {
            panelState = 1
            refreshViews()
        }
        val context = activity
        // With no attached activity the battery switch shows unchecked.
        binding.firstSwitch.isChecked = if (context != null) {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            powerManager.isIgnoringBatteryOptimizations(context.packageName)
        } else {
            false
        }
        // Posts ActionRunnable with code 12 and the possibly null activity to the main looper,
        // 1000 ms after each resume.
        Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(12, context, this), 1000)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.firstRowIcon.setOnClickListener(ActionClickListener(this, 14))
        binding.secondRowBinding.titleText.text = HtmlCompat.fromHtml(getString(if (mainViewModel.themeMode.value == ThemeMode.DARK) R.string.optimize_battery_settings_description else R.string.optimize_battery_settings_description_light_theme), HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Each step's two strokes use the same two parameter sets, so both steps animate alike;
        // all four start here whether visible or not.
        ViewAnimations.animateAfterDelay(binding.notificationStrokeOne, 1000, 8000, 4000, 0.3f)
        ViewAnimations.animateAfterDelay(binding.notificationStrokeTwo, 2000, 4000, 8000, 0.1f)
        ViewAnimations.animateAfterDelay(binding.batteryStrokeOne, 1000, 8000, 4000, 0.3f)
        ViewAnimations.animateAfterDelay(binding.batteryStrokeTwo, 2000, 4000, 8000, 0.1f)
        // INVISIBLE, unlike GONE, keeps the accent's layout space.
        binding.secondRowBinding.accent.visibility = View.INVISIBLE
        binding.firstRowBinding.imageView.setImageResource(if (mainViewModel.themeMode.value == ThemeMode.DARK) R.drawable.ic_battery else R.drawable.ic_battery_light)
        // Index 0 goes to the second switch, which onResume ties to notification permission, and
        // index 1 to the first, battery switch.
        binding.secondSwitch.setOnCheckedChangeListener(SettingToggleListener(this, 0))
        binding.firstSwitch.setOnCheckedChangeListener(SettingToggleListener(this, 1))
        // Draws the starting step from panelState, which is 0 unless set earlier.
        refreshViews()
    }
}
