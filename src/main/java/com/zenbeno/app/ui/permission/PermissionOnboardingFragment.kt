/*
 * Shows a permission setup screen with animated storage figures and two setup steps, grant
 * permissions and turn on monitoring. Their look and clickability follow whether both storage and
 * usage-stats permissions are granted. onResume re-checks both permissions every time the fragment
 * returns to the foreground, rebuilds permissionStates and restyles the steps. onViewCreated
 * parses size and usage text from the shared MainViewModel and counts them up with two animators.
 * onDestroyView stops those animators. The host activity has to be MainActivity, because onResume
 * casts to it.
 */
package com.zenbeno.app.ui.permission

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.DashboardBaseBinding
import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import app.insets.WindowInsetsHelper.navigationBarHeight
import app.permission.PermissionType
import app.permission.ui.ExpandAnimatorListener
import app.permission.ui.MultiAnimatorListener
import app.permission.ui.PermissionOnboardingClickListener
import app.permission.ui.PermissionOnboardingViewModel
import app.viewmodel2.MainViewModel

class PermissionOnboardingFragment : Fragment() {

    lateinit var binding: DashboardBaseBinding
    lateinit var mainViewModel: MainViewModel

    /**
     * Holds (permission, granted) pairs. It is public, empty until the first onResume, and cleared
     * and refilled on each resume.
     */
    val permissionStates = ArrayList<Pair<PermissionType, Boolean>>()

    /**
     * Kept as fields so onDestroyView can detach and cancel them.
     */
    private var spaceAnimator: ValueAnimator? = null
    private var usedAnimator: ValueAnimator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_permission_onboarding, container, false)
        ViewModelProvider(this)[PermissionOnboardingViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        binding.lifecycleOwner = viewLifecycleOwner

        val window = requireActivity().window
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
        binding.root.setPadding(0, 0, 0, navigationBarHeight(requireActivity()))

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        permissionStates.apply {
            clear()
            // The cast throws ClassCastException if the fragment is hosted by any activity other
            // than MainActivity.
            add(Pair(PermissionType.STORAGE, (activity as MainActivity).hasStoragePermission()))
            add(Pair(PermissionType.USAGE, (activity as MainActivity).hasUsageStatsPermission()))
        }

        // This is true only when every pair is granted. With storage granted and usage not, it is
        // false, so the permission button stays clickable and true is posted to adLoading.
        val isAllPermissionGranted = permissionStates.all { it.second }
        binding.permissionButton.isClickable = !isAllPermissionGranted
        // postValue delivers the value asynchronously on the main thread rather than immediately.
        mainViewModel.adLoading.postValue(!isAllPermissionGranted)

        val initializeButtonDrawable = !isAllPermissionGranted
        // Not fully granted maps to 0, which shows the launch icon with the marker visible. Fully
        // granted maps to 2, which shows the finished icon with the marker hidden.
        when (if (initializeButtonDrawable) 0 else 2) {
            0 -> {
                binding.permissionButton.setBackgroundResource(R.drawable.shape_button_020276da)
                binding.permissionMarker.visibility = View.VISIBLE
                binding.permissionIcon.setImageResource(R.drawable.ic_setup_launch)
            }
            1 -> {
                binding.permissionButton.setBackgroundResource(R.drawable.shape_button_020276da)
                binding.permissionMarker.visibility = View.VISIBLE
                binding.permissionIcon.setImageResource(R.drawable.ic_setup_arrow_forward)
            }
            2 -> {
                binding.permissionButton.setBackgroundResource(R.drawable.shape_button_0135d561)
                binding.permissionMarker.visibility = View.GONE
                binding.permissionIcon.setImageResource(R.drawable.ic_setup_finished)
            }
        }

        val isPermissionChecked = isAllPermissionGranted
        // The monitoring step becomes clickable and switches to its "on" styling only once every
        // permission is granted.
        if (isAllPermissionGranted) {
            if (isPermissionChecked) {
                binding.monitorButton.isClickable = true
                binding.monitorButton.setBackgroundResource(R.drawable.shape_button_020276da)
                binding.monitorMarker.visibility = View.VISIBLE
                binding.monitorIcon.setImageResource(R.drawable.ic_setup_done)
                binding.monitorBackground.setBackgroundResource(2131099741)
                // If the fragment is detached, getContext is null and the text colours are left
                // unchanged.
                getContext()?.getColor(R.color.solid_dodger_blue)?.also {
                    binding.monitorTitle.setTextColor(it)
                    binding.monitorBadge.setTextColor(it)
                }
                binding.monitorStatusText.text = getString(R.string.onboarding_monitoring_on)
                binding.monitorBadge.setBackgroundResource(R.drawable.badge_shape_00000000_fffafafa_border_dodgerblue_radius_7dp)
                binding.monitorBadge.setBackgroundResource(R.drawable.badge_shape_00000000_fffafafa_border_dodgerblue_radius_7dp)
            }
        } else {
            // Without full permissions, the monitoring step is made unclickable and shown with its
            // "off" styling.
            binding.monitorButton.isClickable = false
            binding.monitorButton.setBackgroundResource(R.drawable.shape_button_0135d561)
            binding.monitorMarker.visibility = View.GONE
            binding.monitorIcon.setImageResource(R.drawable.ic_setup_monitor)
            binding.monitorBackground.setBackgroundResource(2131099736)
            getContext()?.getColor(R.color.blue_jeans)?.also {
                binding.monitorTitle.setTextColor(it)
                binding.monitorBadge.setTextColor(it)
            }
            binding.monitorStatusText.text = getString(R.string.onboarding_monitoring_off)
            binding.monitorBadge.setBackgroundResource(R.drawable.badge_shape_00000000_fffafafa_border_00d5ff_radius_7dp)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first element of the pair is read as total-space text and the second as usage text.
        // A null value makes both fall back to the defaults below.
        val errorData = mainViewModel.adError.value
        val totalSpace = errorData?.first
        val totalUsed = errorData?.second

        try {
            // The number before the first space is parsed, so "64 GB" gives 64.0. Text such as
            // "64GB" has no space, which throws NumberFormatException and lands in the catch
            // block.
            val spaceValue = java.lang.Float.parseFloat((totalSpace ?: "1 GB").split(" ")[0])
            // The text before "%" is parsed, so "37%" gives 37 and the animation runs from 0 to
            // 37. Both parses happen before either animator starts.
            val usedValue = intArrayOf(0, Integer.parseInt((totalUsed ?: "10%").split("%")[0]))

            // Counts from 0 up to the parsed space over 5 seconds and slows toward the end. The
            // listener receives this fragment and index 0.
            spaceAnimator = ValueAnimator.ofFloat(0f, spaceValue).apply {
                duration = 5000L
                interpolator = LinearOutSlowInInterpolator()
                addUpdateListener(MultiAnimatorListener(this@PermissionOnboardingFragment, 0))
                start()
            }

            usedAnimator = ValueAnimator.ofInt(*usedValue).apply {
                duration = 5000L
                interpolator = LinearOutSlowInInterpolator()
                // This listener also receives the animator itself, along with the fragment.
                addUpdateListener(ExpandAnimatorListener(0, this@PermissionOnboardingFragment, this))
                start()
            }

        } catch (exception: Exception) {
            // If parsing failed, no animator was started and the raw text is shown instead. A null
            // entry leaves its text empty.
            binding.storageSizeText.text = totalSpace
            binding.storageUsageText.text = totalUsed
            exception.printStackTrace()
        }

        // The gradient width is measured from the text present at this moment, from 0 to that
        // width and from 0 to the text size. Beyond that area the gradient repeats.
        val paint = binding.storageSizeText.paint
        paint.shader = LinearGradient(
            0f,
            0f,
            paint.measureText(binding.storageSizeText.text.toString()),
            binding.storageSizeText.textSize,
            intArrayOf(Color.parseColor("#0276DA"), Color.parseColor("#15AFF7")),
            null,
            Shader.TileMode.REPEAT
        )

        // All four targets share one listener class and are told apart by indexes 0 to 3.
        binding.secondaryButton.setOnClickListener(PermissionOnboardingClickListener(this, 0))
        binding.permissionButton.setOnClickListener(PermissionOnboardingClickListener(this, 1))
        binding.monitorButton.setOnClickListener(PermissionOnboardingClickListener(this, 2))
        binding.monitorBadge.setOnClickListener(PermissionOnboardingClickListener(this, 3))
    }

    override fun onDestroyView() {
        // Removing the update listeners before cancelling stops them from touching the binding
        // after the view is gone. Nulling the fields releases the animators.
        spaceAnimator?.removeAllUpdateListeners()
        spaceAnimator?.cancel()
        spaceAnimator = null
        usedAnimator?.removeAllUpdateListeners()
        usedAnimator?.cancel()
        usedAnimator = null
        super.onDestroyView()
    }
}
