/*
 * Binds each scan section to a header row, giving it the shared view model, the section as its
 * animation, a title chosen by ordinal and a click listener with the holder and section. The
 * listener must be a Fragment, because it is cast to one on construction and cast back to
 * SectionListener for each new holder.
 */
package dashboard

import app.adapter.ActionClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenbeno.app.MainActivity
import app.ui.binding.LottieHeaderBinding
import scan.ScanSection
import app.viewmodel2.MainViewModel

class SectionAdapter(
    private val sections: List<ScanSection>,
    listener: SectionListener,
    private val mainViewModel: MainViewModel
) : RecyclerView.Adapter<SectionViewHolder>() {

    /**
     * Throws ClassCastException at construction if the listener is not a Fragment.
     */
    private val fragment: Fragment = listener as Fragment

    override fun getItemCount(): Int {
        return this.sections.size
    }

    override fun onBindViewHolder(viewHolder: SectionViewHolder, index: Int) {
        // Modulo keeps the lookup inside the list; an index below size, such as 3 of 10, is
        // unchanged.
        val section = this.sections[index % this.sections.size]
        val binding = viewHolder.binding
        binding.setViewModel(mainViewModel)
        
        val subtitle = binding.warning
        binding.setAnimation(section)
        
        val titleRef = binding.titleText
        val resources = titleRef.getResources()
        val isShortKeyEnabled = mainViewModel.shortKeyEnabled
        
        // title string by section position, some with a short-key variant
        var titleId = 2132018574

        // Ordinals with a short-key variant pick it when the view model flag is set; ordinal 10
        // keeps the default unless the flag is set, and ordinal 0 or any ordinal above 10 keeps
        // the default.
        when (section.ordinal) {
            1 -> titleId = 2132018730
            2 -> titleId = if (isShortKeyEnabled) 2132017559 else 2132017554
            3 -> titleId = 2132017237
            4 -> titleId = if (isShortKeyEnabled) 2132017255 else 2132017250
            5 -> titleId = if (isShortKeyEnabled) 2132017347 else 2132017342
            6 -> titleId = if (isShortKeyEnabled) 2132017704 else 2132017692
            7 -> titleId = if (isShortKeyEnabled) 2132017368 else 2132017366
            8 -> titleId = if (isShortKeyEnabled) 2132019106 else 2132019103
            9 -> titleId = if (isShortKeyEnabled) 2132018620 else 2132018619
            10 -> {
                if (isShortKeyEnabled) titleId = 2132018041
            }
            else -> {}
        }
        
        titleRef.setText(resources.getString(titleId))
        binding.rootLayout.setOnClickListener(ActionClickListener(3, viewHolder, section))
        
        // Hidden first on each bind because RecyclerView reuses holders that may still show
        // another section's count.
        subtitle.setVisibility(View.GONE)
        if (section == ScanSection.SENSORS_CALIBRATION) {
            val count = MainActivity.instanceCount
            if (count > 0) {
                subtitle.setVisibility(0)
                subtitle.setText(count.toString())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = LottieHeaderBinding.inflate(
            inflater,
            parent,
            false
        )
        
        return SectionViewHolder(binding, fragment as SectionListener)
    }
}
