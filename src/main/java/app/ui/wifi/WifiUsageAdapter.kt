package app.ui.wifi

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleSubtitleBinding
import app.viewmodel2.MainViewModel
import java.text.DecimalFormat

class WifiUsageAdapter(
    private val dataSet: ArrayList<Pair<String, Float>>,
    private val mainViewModel: MainViewModel
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Computed once at construction; an empty dataSet (no usage recorded) gives 0 and no rows.
     */
    private val maxValue = dataSet.maxOfOrNull { it.second.toFloat() } ?: 0f

    override fun getItemCount(): Int = dataSet.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = (holder as TitleSubtitleViewHolder)
        val data = dataSet[position]

        viewHolder.binding.apply {
            viewModel = mainViewModel
            subtitleText.text = data.first

            val value = data.second
            // Ratio of this row to the largest value, 1.0 for the maximum. A zero maxValue gives
            // 0, keeping the minimum height.
            val heightPercentage = if (maxValue == 0f) 0f else data.second.toFloat() / maxValue.toFloat()

            // Scale the title's height by the value relative to the maximum
            val formatter = DecimalFormat("#.#")
            titleText.apply {
                text = formatter.format(value)
                layoutParams.apply {
                    // scaledDensity makes the bar height follow the user's font scale.
                    val density = root.context.resources.displayMetrics.scaledDensity
                    // Height ranges from 25 to 73 scaled units. For example, density 2 and ratio
                    // 0.5 give 50 + 96 * 0.5 = 98 px.
                    val correspondingHeight = (25f * density + (48f * density) * heightPercentage).toInt()
                    height = correspondingHeight
                }
            }

            // Applies the viewModel binding now, so the row is complete before RecyclerView
            // measures it.
            executePendingBindings()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding =
            TitleSubtitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        return TitleSubtitleViewHolder(binding)
    }
}
