/*
 * Shows a Bluetooth info screen. onCreateView inflates a data-bound layout and binds it to the
 * activity-scoped MainViewModel and to a BluetoothInfoViewModel owned by this fragment.
 * onViewCreated then sets up the toolbar, the list layout, the state observer and an embedded
 * SectionFragment. The binding and mainViewModel are lateinit and assigned in onCreateView, so
 * onViewCreated depends on running after it.
 */
package com.zenbeno.app.ui.bluetooth_info

import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.observers.BaseFragment
import app.ui.observers.BluetoothInfoViewModel
import app.ui.observers.DeviceAdapter
import app.ui.observers.FragmentLiveDataObserver
import com.zenbeno.app.R
import app.ui.binding.RecyclerLottieBinding
import app.insets.WindowInsetsHelper
import kotlinx.coroutines.launch
import app.overview.SectionFragment
import app.viewmodel2.MainViewModel

class InfoBluetoothFragment : BaseFragment() {

    lateinit var binding: RecyclerLottieBinding
    lateinit var mainViewModel: MainViewModel
    lateinit var bluetoothHelper: DeviceAdapter
    /**
     * Created lazily on first access and scoped to this fragment, so it survives configuration
     * changes but is cleared when the fragment is removed.
     */
    val bluetoothViewModel: BluetoothInfoViewModel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_info_bluetooth, container, false)
        // Taken from the activity's ViewModelProvider, so this is the same MainViewModel instance
        // the activity's other fragments get.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding.apply {
            setViewModel(mainViewModel)
            setItemsState(bluetoothViewModel)
            // Ties LiveData-driven bindings to the view lifecycle, so the layout stops observing
            // when the view is destroyed even if the fragment itself remains.
            lifecycleOwner = viewLifecycleOwner
        }

        // Keep the content clear of the status bar and the navigation bar
        binding.root.apply {
            setPadding(0, WindowInsetsHelper.statusBarHeight(requireActivity()), 0, WindowInsetsHelper.navigationBarHeight(requireActivity()))
        }
        return binding.root
    }



    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {  }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarBinding.apply {
            // Visibility is read once here, so a later change to isAdShown does not update this
            // view.
            adView.isVisible = mainViewModel.isAdShown
            titleText.text = getString(R.string.title_bluetooth_scanner)
            backButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.VERTICAL
            }

        }
        // Registered against the view lifecycle, so the observer is removed with the view and a
        // recreated view registers a new one.
        bluetoothViewModel.state.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 0))
        // Uses this fragment's child fragment manager. Allowing state loss avoids a throw after
        // state is saved, but the replacement may then be lost.
        childFragmentManager.beginTransaction()
            .replace(R.id.adFrameLayout, SectionFragment())
            .commitAllowingStateLoss()
    }


}
