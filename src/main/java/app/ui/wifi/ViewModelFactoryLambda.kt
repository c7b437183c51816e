/*
 * Resolves the lazy owner only when invoked. It returns the owner's default ViewModelProvider
 * factory if the owner implements HasDefaultViewModelProviderFactory, and otherwise falls back to
 * the fragment's own default factory.
 */
package app.ui.wifi

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.zenbeno.app.ui.wifi_info.InfoWifiFragment

class ViewModelFactoryLambda(
    private val fragment: InfoWifiFragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> Any {

    override fun invoke(): Any {
        val viewModelOwner = owner.value

        return ((viewModelOwner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory)
            ?: fragment.defaultViewModelProviderFactory
    }
}
