/*
 * Updates a junk-cleaning result screen according to type: type 0 takes a list of file items,
 * shows them and adds their total size to the view model's stored freed size; any other type takes
 * a native ad or null and shows or hides the ad frame.
 */
package junk.success.observers

import android.view.View
import app.insets.Event
import app.list2.FileAdapter
import app.theme.ThemeMode
import com.zenbeno.app.ui.info_device.junk.success.JunkSuccessFragment
import android.text.format.Formatter
import com.google.android.gms.ads.nativead.NativeAd
import app.model.FileItem

class JunkSuccessCallback constructor(
	val fragment:JunkSuccessFragment,
	val type:Int
):(Any?)->Unit {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(o: Any?) {
		when (type) {
			0 -> {
				val it = o as ArrayList<FileItem>
				if (it.isNotEmpty()) {
					fragment.adapterResult = FileAdapter(it, fragment.mainViewModel)
					fragment.binding.itemsList.run {
						adapter = fragment.adapterResult
					}
					// The title adds this list's sizes to the stored size, e.g. 100 stored plus
					// items of 20 and 30 shows 150.
					fragment.binding.titleText.text = Formatter.formatFileSize(fragment.requireContext(),
						(fragment.mainViewModel.sizeState.value ?: 0L) + it.sumOf {
							it.size
						}
					)
					// Clearing deleteState calls this observer again with the empty list, and that branch
					// shows sizeState: it keeps the freed size.
					fragment.mainViewModel.sizeState.value = (fragment.mainViewModel.sizeState.value ?: 0L) + it.sumOf { it.size }
					fragment.mainViewModel.deleteState.value = ArrayList<FileItem>()
				} else {
					// A null sizeState is not 0L, so the title shows a formatted 0.
					if (fragment.mainViewModel.sizeState.value != 0L) {
						fragment.binding.titleText.text = Formatter.formatFileSize(fragment.requireContext(), fragment.mainViewModel.sizeState.value ?: 0L)
					}
				}
			}
			else -> {
				val it = o as NativeAd?
				if (!fragment.binding.nativeAds.hasNativeAd) {
					if (!fragment.binding.nativeAds.hasNativeAd && it != null) {
						fragment.binding.frameTop.visibility = View.VISIBLE
						fragment.binding.nativeAds.run {
							setTheme(fragment.mainViewModel.themeMode.value ?: ThemeMode.DARK)
							setNativeAd(it)
						}
						fragment.mainViewModel.nativeAd.value = null
					} else if (!fragment.binding.nativeAds.hasNativeAd) {
						fragment.binding.frameTop.visibility = View.GONE
					}
					fragment.mainViewModel.permissionState.value = Event(true)
				}
			}
		}
	}
}
