/*
 * One observer class serves four LiveData streams, using the branch number fixed at construction
 * to pick which view in the fragment's binding to update. Each branch casts the incoming value to
 * the type it expects.
 */
package app.ui.wifi

import android.view.View
import androidx.lifecycle.Observer
import com.zenbeno.app.R
import com.zenbeno.app.ui.wifi_info.InfoWifiFragment

class InfoWifiObserver(
    private val fragment: InfoWifiFragment,
    private val branch: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {

        when (branch) {

            0 -> {
                // A null or non-Boolean value makes this cast throw.
                val isRunning = value as Boolean
                fragment.binding.btnStartTest.visibility =
                    if (isRunning) View.GONE else View.VISIBLE
            }

            1 -> {
                val d = value as Double
                fragment.binding.speedText.text =
                    fragment.getString(R.string.mbps_format, d)
            }

            2 -> {
                val uploadValue = value as Double
                fragment.binding.subtitleText.text =
                    fragment.getString(R.string.upload_format, uploadValue)
            }

            else -> {
                // Every branch number other than 0 to 2 lands here, so the value must then be an
                // Int.
                val ping = value as Int
                fragment.binding.pingText.text =
                    fragment.getString(R.string.ping_format, ping)
            }
        }
    }
}
