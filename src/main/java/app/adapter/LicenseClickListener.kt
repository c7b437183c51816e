package app.adapter

import android.view.View
import app.callbacks2.MultiFunction
import app.insets.ThirdPartyLicense

/**
 * Hands the clicked license and whether its content is a link to [onItemClick].
 */
class LicenseClickListener(
    val onItemClick: MultiFunction,
    val item: ThirdPartyLicense,
    val isUrl: Boolean
) : View.OnClickListener {
    override fun onClick(v: View) {
        onItemClick.invoke(item, isUrl)
    }
}
