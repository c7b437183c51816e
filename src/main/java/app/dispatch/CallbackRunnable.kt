/*
 * Routes a deferred call through one Runnable class: each instance holds an integer kind plus
 * three untyped slots, and run() casts target, container and extra to the types that kind expects
 * and forwards them to a matching static method. The order in which the slots reach the callee
 * differs per branch, so a value's constructor position does not always match its argument
 * position.
 */
package app.dispatch

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.browser.customtabs.CustomTabsSession
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpConfig
import androidx.work.WorkerParameters
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkerWrapper

import com.applovin.impl.a5
import com.applovin.impl.b5
import com.applovin.impl.c2_2
import com.applovin.impl.c4_2
import com.applovin.impl.d2_2
import com.applovin.impl.e1
import com.applovin.impl.h7
import com.applovin.impl.i8
import com.applovin.impl.l8
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.n5
import com.applovin.impl.q2_2
import com.applovin.impl.q4
import com.applovin.impl.z2_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinPostbackListener
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.A2_2
import com.inmobi.media.Ab
import com.inmobi.media.Bf
import com.inmobi.media.D8
import com.inmobi.media.Fa
import com.inmobi.media.J8
import com.inmobi.media.Pd
import com.inmobi.media.S0_2
import com.inmobi.media.Td
import com.inmobi.media.a7
import com.inmobi.media.ec
import com.inmobi.media.l2_2
import com.inmobi.media.m6
import com.inmobi.media.pf
import com.inmobi.media.r2_2
import com.inmobi.media.v6
import com.inmobi.media.we
import com.inmobi.media.za
import com.inmobi.media.ze
import com.inmobi.unifiedId.InMobiUnifiedIdInterface

import org.json.JSONObject

import app.activities.BaseFileManagerActivity
import app.model.FileItem

class CallbackRunnable : Runnable {
    val kind: Int
    val target: Any?
    val container: Any?
    val extra: Any?

    @Suppress("unused")
    constructor(target: D8, extra: J8, container: ViewGroup) {
        // Sets kind to 2, whose branch in run() passes extra ahead of container; the parameters
        // here follow that call order rather than the field order.
        kind = 2
        this.target = target
        this.extra = extra
        this.container = container
    }

    /**
     * General form: kind is the third parameter, between container and extra, so callers must keep
     * that order; nothing checks that the slot types suit the kind.
     */
    @Suppress("unused")
    constructor(target: Any?, container: Any?, kind: Int, extra: Any?) {
        this.kind = kind
        this.target = target
        this.container = container
        this.extra = extra
    }

    /**
     * Casts happen only here, so a slot holding the wrong type, or null for a non-null cast,
     * throws when run() executes rather than at construction.
     */
    override fun run() {
        when(kind){
            0 -> A2_2.a(target as A2_2, container as ViewGroup, extra as Bf)
            1 -> Ab.a(target as Ab, container as a7, extra as JSONObject)
            // Kind 2 hands extra over before container, matching the dedicated constructor.
            2 -> D8.a(target as D8, extra as J8, container as ViewGroup)
            // The target slot here carries a function, not the object the call acts on.
            3 -> Fa.a(target as ((Any?) -> Unit), container as Fa, extra as za)
            // Here target is a String and container a Map; no receiver instance is involved.
            4 -> Pd.c(target as String, container as Map<*, *>, extra as Td)
            5 -> S0_2.a(target as S0_2, container as r3.a_2, extra as ((Any?) -> Unit))
            6 -> m6.a(target as m6, container as ec, extra as Context)
            7 -> pf.a(target as AdConfig.WebAssetCacheConfig, container as pf, extra as Context)
            8 -> r2_2.a(target as l2_2, container as r2_2, extra as Handler)
            9 -> v6.a(target as ec, container as v6, extra as String)
            10 -> we.a(target as S0_2, container as we, extra as InMobiAdRequestStatus)
            11 -> ze.b(target as InMobiUnifiedIdInterface, container as JSONObject, extra as Error)
            12 -> (target as BaseFileManagerActivity).run {
                val appName = container as String
                val files = extra as ArrayList<*>
                if (resultCallback != null) {
                    for(file in files){
                        (file as FileItem).size
                    }
                }
            }
            // Kinds 13 to 15 forward to WebView and WorkManager helpers in plain target,
            // container, extra order.
            13 -> WebViewCompat.b(target as WebViewStartUpConfig, container as WebViewCompat.WebViewStartUpCallback, extra as Context)
            14 -> Processor.c(target as Processor, container as K1.e, extra as WorkerWrapper)
            15 -> WorkLauncherImpl.a(target as WorkLauncherImpl, container as StartStopToken, extra as WorkerParameters.RuntimeExtras)
            16 -> com.applovin.impl.adview.a_2.o(target as com.applovin.impl.adview.a_2, container as String, extra as String)
            17 -> c4_2.g(target as c4_2, container as View, extra as List<*>)
            18 -> c4_2.a(target as c4_2, container as String, extra as Runnable)
            19 -> d2_2.b(target as d2_2, container as c2_2, extra as List<*>)
            20 -> e1.b(target as e1, container as com.applovin.impl.sdk.ad.b_2, extra as CustomTabsSession)
            21 -> e1.a(target as e1, container as List<*>, extra as CustomTabsSession)
            22 -> h7.b(target as com.applovin.impl.sdk.k_2, container as String, extra as com.applovin.impl.sdk.ad.b_2)
            // The locals name the slots, but the call still takes target, then container, then
            // extra.
            23 -> {
                val t = target as i8
                val r = extra as AppLovinPostbackListener
                val w = container as com.applovin.impl.sdk.network.e
                i8.d(t, w, r)
            }
            // Here the target slot holds the WebView itself and container a String.
            24 -> l8.d(target as WebView, container as String, extra as q4)
            25 -> MaxAdViewImpl.l(target as MaxAdViewImpl, container as com.applovin.impl.mediation.ads.a_2.a_3, extra as com.applovin.impl.i_2)
            // Kinds 26 and 27 share one receiver type but call different methods, the second
            // taking a MaxError instead of a MaxAd.
            26 -> MaxFullscreenAdImpl.b_2.a(target as MaxFullscreenAdImpl.b_2, container as z2_2, extra as MaxAd)
            27 -> MaxFullscreenAdImpl.b_2.b(target as MaxFullscreenAdImpl.b_2, container as String, extra as MaxError)
            // Any kind above 28 or below 0 reaches the else branch, which casts the slots for a
            // listener call and throws if they do not fit, instead of rejecting the kind.
            28 -> n5.e(target as n5, container as b5, extra as a5.a_2)
            else -> q2_2.Q(target as MaxAdReviewListener, container as String, extra as MaxAd)
        }
    }
}
