/*
 * Keeps the native-ad row's binding, together with the context and view model that AppsAdapter
 * uses to theme the ad and load it.
 */
package app.dashboard

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AbstractSmallAdBinding
import app.viewmodel2.MainViewModel

class NativeAdViewHolder(val context: Context, val binding: AbstractSmallAdBinding, val mainViewModel: MainViewModel) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE_NATIVE_AD = 0

    }

}
