/*
 * Defers a call that takes one object and one Int: run() casts the stored target to the type its
 * kind selects and passes argument along. Kinds 0 to 8 go to fixed static methods, and every other
 * kind value treats the target as an AccelerometerSensorFragment and animates its progress bar.
 */
package app.dispatch

import androidx.core.content.res.ResourcesCompat

import com.zenbeno.app.ui.sensors.sensors_ui.AccelerometerSensorFragment
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.material.sidesheet.SideSheetBehavior
import com.inmobi.media.A_2
import com.inmobi.media.G1_2
import com.inmobi.media.R1_2
import com.inmobi.media.m6
import com.inmobi.media.v6

class SwitchRunnable : Runnable {

    val kind: Int
    val argument: Int
    val target: Any?

    @Suppress("unused")
    constructor(argument: Int, target: G1_2) {
        // Sets kind to 0, whose branch passes argument before target.
        kind = 0
        this.argument = argument
        this.target = target
    }

    @Suppress("unused")
    constructor(target: Any?, argument: Int, kind: Int) {
        // Here kind comes last, unlike CallbackRunnable's general constructor where it is third.
        this.kind = kind
        this.argument = argument
        this.target = target
    }

    override fun run() {
        when(kind){
            0 -> A_2.b(argument, target as G1_2)
            1 -> R1_2.x(target as R1_2, argument)
            2 -> m6.a(target as m6, argument)
            3 -> v6.a(target as v6, argument)
            4 -> ResourcesCompat.FontCallback.b(target as ResourcesCompat.FontCallback, argument)
            5 -> com.applovin.impl.adview.a_2.r(target as com.applovin.impl.adview.a_2, argument)
            6 -> com.applovin.impl.sdk.i_2.b(target as com.applovin.impl.sdk.i_2.a_2, argument)
            7 -> MaxAdPlacer.a(target as MaxAdPlacer, argument)
            8 -> SideSheetBehavior.b(target as SideSheetBehavior<*>, argument)
            else -> {
                val t = target as AccelerometerSensorFragment
                // The Int becomes the progress value, animated with a duration of 100.
                t.binding.progressBar.setProgressWithAnimation(argument.toFloat(), 100L)
            }
        }
    }
}
