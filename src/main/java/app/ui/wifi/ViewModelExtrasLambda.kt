/*
 * Supplies CreationExtras on demand by resolving the lazy owner. It returns the owner's default
 * extras if the owner implements HasDefaultViewModelProviderFactory, and otherwise
 * CreationExtras.Empty.
 */
package app.ui.wifi

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasLambda(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> Any {

    override fun invoke(): Any {
        val viewModelOwner = owner.value

        return (viewModelOwner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
