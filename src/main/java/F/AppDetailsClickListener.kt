/*
 * Routes a click by the type given at construction: types 0 and 1 open the app's system settings,
 * type 2 asks the system to uninstall the fragment's package with request code 999, and any other
 * type goes back one navigation step.
 */
package F

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.findNavController

class AppDetailsClickListener(private val fragment: AppsMonitoringDetailsFragment, private val type:Int) : View.OnClickListener {

	override fun onClick(v: View) {
		when(type){
			0->{
				// A null package name is passed on as an empty string.
				fragment.appManager.openAppSettings(fragment.appData.packageName ?: "")
			}
			1->{
				fragment.appManager.openAppSettings(fragment.appData.packageName ?: "")
			}
			2->{
				val appManager = fragment.appManager
				val packageName = fragment.packageName
				val activity = fragment.requireActivity()

				val intent = with(appManager) {
					Intent(Intent.ACTION_DELETE).apply {
						data = Uri.parse("package:$packageName")
					}
				}
				activity.startActivityForResult(intent, 999)
			}else->{
				fragment.findNavController().popBackStack()
			}

		}
	}
}
