/*
 * Handles taps on the wifi info screen, with the action code picking one of three behaviours. Code
 * 0 pops back when the previous screen is the info destination and otherwise navigates home. Code
 * 1 builds a plain-text report from the connection status and the values the fragment currently
 * shows, then copies it to the clipboard. Any other code starts the view model's speed test when
 * the active network uses wifi, cellular or ethernet, and shows a short toast otherwise.
 */
package app.ui.wifi

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import com.zenbeno.app.ui.wifi_info.InfoWifiFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Both values are fixed at construction, while onClick reads the fragment's navigation, binding
 * and view model only at tap time.
 */
class WifiInfoClickListener(
    private val fragment: InfoWifiFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> { // Go back, or home when there is no matching previous screen
                // Short-circuit evaluation means the pop is attempted only when the previous entry
                // is the info destination; any other previous screen, or a pop that returns false,
                // falls through to navigateHome.
                if (fragment.findNavController()
                        .previousBackStackEntry?.destination?.id
                    == R.id.info_dest &&
                    fragment.findNavController().popBackStack()
                ) {
                    return
                }
                return (fragment.activity as MainActivity).navigateHome()
            }
            1 -> { // Copy the wifi report
                // requireActivity and requireContext throw if the fragment is detached, so this
                // branch needs an attached fragment.
                val activity = fragment.requireActivity() as MainActivity

                // Check whether wifi is connected
                val connManager = fragment.requireContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                val mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                // A null network info counts as disconnected, as does one that reports it is not
                // connected.
                val isDisconnected = mWifi?.isConnected?.not() ?: true

                // Grab all the data
                val reportBuilder = StringBuilder()
                    .append("Wifi Report:\n\n")
                    .append(
                        fragment.getString(
                            R.string.title_speed_test_status
                        ) + ": " +
                                fragment.getString(
                                    if (isDisconnected)
                                        R.string.title_network_disconnected
                                    else 
                                        R.string.title_network_connected
                                )
                    )
                    .appendLine()

                // Display other useful data
                if (!isDisconnected) {
                    // Collect the shown values with their titles
                    val rawData = listOf(
                        Pair(
                            R.string.label_b,
                            fragment.binding.labelL.text.toString()
                        ),
                        Pair(
                            R.string.title_gateway,
                            fragment.binding.statsLabelB.text.toString()
                        ),
                        Pair(
                            R.string.title_frequency,
                            fragment.binding.labelF.text.toString()
                        ),
                        Pair(
                            R.string.title_ipv6,
                            fragment.binding.labelH.text.toString()
                        ),
                        Pair(
                            R.string.title_phy_speed,
                            fragment.binding.statsLabelA.text.toString()
                        ),
                        Pair(
                            R.string.label_w_3,
                            fragment.binding.labelE.text.toString()
                        ),
                        Pair(
                            R.string.notification_title,
                            fragment.binding.titleText.text.toString()
                        ),
                        Pair(
                            R.string.title_dns,
                            fragment.binding.labelC.text.toString()
                        )
                    ).plus(
                        listOfNotNull(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // listOfNotNull drops the null branch, so the report gets eight
                                // value lines below Android R and nine from R on.
                                Pair(
                                    R.string.label_w,
                                    fragment.binding.labelI.text.toString()
                                )
                            } else {
                                null
                            }
                        )
                    )

                    // Each pair becomes one line made of the resource title, a colon and the shown
                    // text; when disconnected this loop is skipped, and the report holds only the
                    // header and the status line.
                    rawData.forEach {
                        // Add to string builder
                        val subtitle = fragment.getString(it.first)
                        val value = it.second

                        reportBuilder.append("$subtitle: $value")
                        reportBuilder.appendLine()
                    }
                }

                // Copy to clipboard
                activity.copyToClipboard(reportBuilder.toString())
            }
            else -> { // Start the check when a network is available
                val activity = (fragment.requireActivity() as MainActivity)
                val connManager =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                // A missing active network or capabilities object falls through to the toast, as
                // does a network that has none of the three checked transports.
                connManager.activeNetwork?.let { network ->
                    connManager.getNetworkCapabilities(network)?.let { capabilities ->
                        if (
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        ) {
                            val viewModel = fragment.viewModel
                            // Runs on the IO dispatcher in the view model's scope, so the work
                            // stays off the main thread and follows the view model's lifetime
                            // rather than the fragment's.
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                viewModel.runSpeedTest()
                            }
                            // Returning here skips the no-connection toast below.
                            return
                        }
                    }
                }

                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(
                        R.string.title_no_connection
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
