/*
 * Shows a bottom sheet with a cancel and an action button, bound to the activity's MainViewModel.
 * inflateContent must run before onViewCreated, since it sets the lateinit view model and binding
 * that the button wiring reads.
 */
package app.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.permission.ui.BaseBottomSheetFragment
import app.ui.binding.ButtonRowBindingBase
import app.viewmodel2.MainViewModel

class SectionPickerDialog(val listener: SectionPickerListener? = null) : BaseBottomSheetFragment() {
    private lateinit var mainViewModel: MainViewModel
    private lateinit var binding: ButtonRowBindingBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            com.zenbeno.app.R.style.GlassBottomSheetDialogTheme
        )
        // Restored by the system without its listener, the dialog could report no choice: it closes.
        if (listener == null) dismiss()
    }

    override fun inflateContent(inflater: LayoutInflater, container: ViewGroup?): View {

        // Scoping to the activity shares one MainViewModel with anything else that asks the
        // activity's provider for it.
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]

        binding = ButtonRowBindingBase.inflate(inflater, container, false)
        binding.setViewModel(mainViewModel)
        return binding.root
    }

    override fun setupViews(view: View) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each button gets its own listener tied to this dialog, told apart by code 0 for cancel
        // and 1 for action.
        binding.cancelButton.setOnClickListener(SectionPickerClickListener(this, 0))
        binding.actionButton.setOnClickListener(SectionPickerClickListener(this, 1))
    }
}
