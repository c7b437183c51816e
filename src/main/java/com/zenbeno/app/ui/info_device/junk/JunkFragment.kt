/*
 * Shows the junk files screen and starts cleaning of the scanned results held in the
 * activity-shared MainViewModel. Setup matches the other screens: onCreateView inflates the
 * binding and gets the view models, and onViewCreated wires the click listeners and a resultState
 * observer. startCleaning stores the time of the clean and flattens resultState into one list in
 * deleteState. It then navigates to the delete destination with scan set to false.
 */
package com.zenbeno.app.ui.info_device.junk

import kotlinx.coroutines.launch
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zenbeno.app.R
import app.dashboard.ScreenTaskContinuation
import app.insets.WindowInsetsHelper
import app.list2.JunkAdapter
import app.ui.binding.ButtonsListBinding
import app.ui.bridge.FunctionObserverAdapter
import junk.BaseFragment
import app.ui.junk.ItemModel
import app.ui.junk.JunkCallback
import app.ui.junk.JunkClickListener
import app.viewmodel2.MainViewModel

class JunkFragment : BaseFragment() {
    lateinit var binding: ButtonsListBinding
    lateinit var mainViewModel: MainViewModel
    var adapter: JunkAdapter? = null
    lateinit var viewModel: ItemModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_junk, container, false)
        viewModel = ViewModelProvider(this).get(ItemModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(mainViewModel)
        binding.root.setPadding(0, WindowInsetsHelper.statusBarHeight(requireActivity()), 0, WindowInsetsHelper.navigationBarHeight(requireActivity()))
        
        return binding.root
    }
    
    override fun onResume() {
        super.onResume()
        // Like the info screen, a new task is launched on each resume, here with the value 12.
        lifecycleScope.launch(block = ScreenTaskContinuation(this, null, 12))
        

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.headerRootLayout.visibility = View.GONE
        binding.toolbar.titleText.text = getString(R.string.junk_files)
        binding.toolbar.backButton.setOnClickListener(JunkClickListener(this, 0))
        binding.primaryButton.setOnClickListener(JunkClickListener(this, 1))
        binding.secondaryButton.setOnClickListener(JunkClickListener(this, 2))
        // The observer is tied to the view's lifecycle, so a recreated view registers a fresh
        // observer and no duplicates build up.
        mainViewModel.resultState.observe(viewLifecycleOwner, FunctionObserverAdapter(JunkCallback(this, 0)))

    }

    fun startCleaning() {
         // When the fragment is detached, context is null and only the timestamp write is skipped;
         // mode 0 is MODE_PRIVATE, and apply writes in the background.
         context?.let {context->
            context.getSharedPreferences("alpha_settings", 0).edit().putLong("LAST_JUNK_CLEAN", System.currentTimeMillis()).apply()
         }
        
        // Every collection in the map is merged and the keys are dropped: two entries holding 3
        // and 2 items give 5. A null resultState gives an empty list, and each value must be a
        // Collection or the cast fails.
        val check = ArrayList<Any>()
       mainViewModel.resultState.value?.let {
           for((key, value) in it) {
               check.addAll(value as Collection<Any>)
           }
       }
        // This is set before navigating, so the list is already in the activity-scoped view model
        // when the delete destination opens.
        mainViewModel.deleteState.value = check

        val bundle = Bundle()
        bundle.putBoolean("scan", false)
        bundle.putString("type", "SYSTEM_SCAN")
        try{
            // navigate throws when the action is not valid from the current destination, as with a
            // repeated tap; the error is only printed. The timestamp and deleteState have already
            // been written by then.
            findNavController().navigate(R.id.action_to_delete, bundle)
        }catch(e: Exception){
            e.printStackTrace()
        }

    }
}
