/*
 * Lists file manager sections in a three-column grid, under a toolbar titled from the FILE_MANAGER
 * scan section. MainViewModel comes from the activity, but FileManagerViewModel is scoped to this
 * fragment alone. Changes to sectionList in MainViewModel reach this fragment through a
 * DispatchingFunction with code 2. On every resume it also hands showScreen a lambda that
 * navigates up.
 */
package com.zenbeno.app.ui.file_manager

import app.callbacks2.ActionClickListener
import app.callbacks2.DispatchingFunction
import kotlinx.coroutines.launch
import app.ui.bridge.FunctionObserverAdapter
import P.BaseFragment
import app.selection.ClickCallback
import app.selection.FileManagerViewModel
import app.selection.SectionAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.zenbeno.app.R
import app.insets.WindowInsetsHelper
import app.viewmodel2.MainViewModel
import scan.ScanSection
import app.ui.binding.PagerListBinding

class FileManagerFragment : BaseFragment(),
    ClickCallback {

  lateinit var viewModel: FileManagerViewModel
  lateinit var mainViewModel: MainViewModel
  lateinit var binding: PagerListBinding
  /**
   * Nullable and starts as null, so any code reading it must handle a missing adapter.
   */
  var adapter: SectionAdapter? = null

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_file_manager, container, false)
    // Scoped to this fragment, so each instance gets its own view model, which is cleared when the
    // fragment is destroyed, unlike mainViewModel.
    viewModel = ViewModelProvider(this)[FileManagerViewModel::class.java]
    mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
    binding.lifecycleOwner = viewLifecycleOwner
    binding.viewModel = mainViewModel
    // Pads the root by the system bar heights so content stays clear of the status and navigation
    // bars.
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
    // Started again on every resume and cancelled when the fragment's lifecycle ends.
    lifecycleScope.launch {
      mainViewModel.showScreen {
        findNavController().navigateUp()
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.toolbarBinding.profileIcon.visibility = View.GONE
    binding.toolbarBinding.title.text = getString(ScanSection.FILE_MANAGER.titleRes)
    binding.toolbarBinding.backButton.setOnClickListener(ActionClickListener(this, 8))
    // Three items per row.
    binding.itemList.layoutManager = GridLayoutManager(requireContext(), 3)
    // Bound to the view lifecycle, so updates stop once the view is destroyed. The byte argument
    // is passed as it stands to the adapter.
    mainViewModel.sectionList.observe(
        viewLifecycleOwner,
        FunctionObserverAdapter(DispatchingFunction(this, 2), 0.toByte())
    )
  }


}
