/*
 * Shows a list of title/value string pairs as RecyclerView rows, one TitlePairBinding per row, and
 * sets the view model on every binding it binds. Only the value's text color depends on the data.
 */
package app.battery.ui

import app.viewmodel2.MainViewModel

class TextItemAdapter(
    @JvmField val dataSet: kotlin.collections.ArrayList<out Pair<String, String>>,
    @JvmField val mainViewModel: MainViewModel
) : androidx.recyclerview.widget.RecyclerView.Adapter<TextItemViewHolder>() {
    override fun getItemCount(): Int = dataSet.size

    override fun onBindViewHolder(holder: TextItemViewHolder, position: Int) {
        val item = dataSet[position]
        val binding = holder.binding
        binding.setMainViewModel(mainViewModel)
        binding.titleText.text = item.first
        val valueText = binding.valueText
        // Titles are compared as exact, case-sensitive strings, so a row titled "health" keeps the
        // first color and only "Health" or "Status" get the second.
        valueText.text = item.second
        // health and status values get their own color
        valueText.setTextColor(valueText.resources.getColor(
            if (item.first != "Health" && item.first != "Status") 2131099755 else 2131099758))
    }

    override fun onCreateViewHolder(
            parent: android.view.ViewGroup, viewType: Int): TextItemViewHolder {
        return TextItemViewHolder(
            app.ui.binding.TitlePairBinding.inflate(
                android.view.LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
