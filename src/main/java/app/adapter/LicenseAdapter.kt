/*
 * Shows third-party licenses as card rows with the same icon each. onBindViewHolder sets each
 * row's name and a subtitle, then attaches a LicenseClickListener that gets the item and whether
 * its content is a URL.
 */
package app.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.MultiFunction
import app.insets.ThirdPartyLicense
import app.ui.binding.AbstractCardBinding
import app.viewmodel2.MainViewModel
import com.zenbeno.app.R

class LicenseAdapter(
    val items: MutableList<ThirdPartyLicense>,
    val mainViewModel: MainViewModel,
    val onItemClick: MultiFunction
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AbstractCardBinding.inflate(
            inflater,
            parent, false
        )
        return LicenseViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val licenseHolder = holder as LicenseViewHolder
        // Unlike AboutAdapter, the position indexes the list directly.
        val item = items[position]
        val binding = licenseHolder.binding

        binding.setViewModel(mainViewModel)
        binding.icon.setImageResource(R.drawable.code_svg)
        binding.label.text = item.libraryName
        val content = item.licenseContent
        val isUrl =
            content.startsWith("http://") || content.startsWith("https://")
        // Short text and URLs appear as they are. A 51-character non-URL text is replaced by "View
        // license", while a 50-character one is still shown in full.
        binding.subtitle.text = if (isUrl || content.length <= 50) content else "View license"
        binding.root.setOnClickListener(LicenseClickListener(onItemClick, item, isUrl))
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
