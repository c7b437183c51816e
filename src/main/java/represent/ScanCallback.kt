/*
 * Rows are inflated from item_scan through data binding, share one MainViewModel as their
 * variable, and get their label from ScanSection.label and their checkbox icon from calibrated.
 */
package represent

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DividerBinding
import app.viewmodel2.MainViewModel
import com.zenbeno.app.R
import com.zenbeno.app.model.ScanModel
import scan.ScanSection

/**
 * The first-start scan plan: one row (item_scan) per planned section, with its name and whether
 * it has been checked already.
 */
class ScanCallback(
    private val items: List<ScanModel>,
    private val mainViewModel: MainViewModel,
) : RecyclerView.Adapter<ScanCallback.ScanViewHolder>() {

    class ScanViewHolder(val binding: DividerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScanViewHolder {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        val binding = DataBindingUtil.inflate<DividerBinding>(
            LayoutInflater.from(parent.context), R.layout.item_scan, parent, false,
        )
        return ScanViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ScanViewHolder, position: Int) {
        val model = items[position]
        // Every row binds the same MainViewModel instance, while the row's own data is set
        // directly on its views below.
        holder.binding.setViewModel(mainViewModel)
        holder.binding.titleView.setText(ScanSection.label(model.section))
        holder.binding.endIcon.setImageResource(
            if (model.calibrated) R.drawable.ic_checkbox_checked_light else R.drawable.ic_checkbox_unchecked_light,
        )
        // Flushes the variable binding now instead of at the next frame, so a recycled row is up
        // to date when it is drawn.
        holder.binding.executePendingBindings()
    }
}
