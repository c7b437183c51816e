/*
 * Shows a Google Mobile Ads native ad in a large layout with a media area. The dark layout is
 * inflated at construction, and onFinishInflate caches its child views. setNativeAd copies the
 * ad's fields into those views and registers each one with the NativeAdView so the SDK can track
 * its assets, then binds the ad itself. setTheme swaps between the dark and light layouts and
 * calls onFinishInflate again so the cached fields point at the new children. It does not rebind
 * the ad, so setNativeAd has to be called again afterwards.
 */
package com.zenbeno.app.ui.native_ads

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.zenbeno.app.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import java.util.Locale
import app.theme.ThemeMode

class NativeAdsBig(context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs, 0) {

    private var nativeAd: NativeAd? = null
    /**
     * True once setNativeAd has run at least once. It stays true after setTheme, even though the
     * new views have no ad bound to them.
     */
    val hasNativeAd
        get() = nativeAd != null

    private var nativeAdView: NativeAdView? = null
    private var headlineView: TextView? = null
    private var advertiserView: TextView? = null
    private var ratingBar: RatingBar? = null
    private var bodyView: TextView? = null
    private var iconView: ImageView? = null
    private var mediaView: MediaView? = null
    private var callToActionButton: Button? = null

    init {
        inflate(context, R.layout.native_ad_big_dark, this)
    }

    /**
     * Each cast is non-null, so every id must exist in the inflated layout with the matching view
     * type, or this throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        nativeAdView = findViewById<View>(R.id.native_ad_view) as NativeAdView
        headlineView = findViewById<View>(R.id.heading_view) as TextView
        advertiserView = findViewById<View>(R.id.advertiser_view) as TextView
        bodyView = findViewById<View>(R.id.body_view) as TextView
        ratingBar = findViewById<View>(R.id.rating_bar) as RatingBar
        callToActionButton = findViewById<View>(R.id.cta_button) as Button
        iconView = findViewById<View>(R.id.icon_view) as ImageView
        mediaView = findViewById<View>(R.id.media_view) as MediaView
    }

    fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd

        // Set all native ad's data to the placeholders defined
        val store = nativeAd.store
        val advertiser = nativeAd.advertiser
        val headline = nativeAd.headline
        val body = nativeAd.body
        // Only the first character is title-cased after lowercasing the whole string, so "LEARN
        // MORE" becomes "Learn more".
        val callToAction =
            nativeAd.callToAction?.let {
                it.lowercase(Locale.ROOT)
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            }
        val starRating = nativeAd.starRating
        val icon = nativeAd.icon
        nativeAdView?.visibility = View.VISIBLE
        nativeAdView!!.callToActionView = callToActionButton
        nativeAdView!!.headlineView = headlineView
        advertiserView!!.visibility = View.VISIBLE
        val mediaContent = nativeAd.mediaContent
        // Falls back to 0 when there is no media content, which skips the height adjustment below.
        val aspectRatio = mediaContent?.aspectRatio?:0f;
        if (aspectRatio != 0.0f) {
            val layoutParams = mediaView?.layoutParams
            if (layoutParams !== null)
                // The height follows the media's aspect ratio from the view's current width. For
                // example, a width of 600 px and a ratio of 1.5 give a height of 400 px.
                layoutParams.height = mediaView?.let { (it.width / aspectRatio).toInt() } ?: 0
        }
        nativeAdView!!.mediaView = mediaView
        // Prefer the store name when no advertiser is given.
        var advertiserView: String?
        val storeName = nativeAd.store
        val advertiserName = nativeAd.advertiser
        // The store name is used only when the advertiser is empty. If both are empty the text is
        // "" and neither a store view nor an advertiser view is registered.
        if (!TextUtils.isEmpty(storeName) && TextUtils.isEmpty(advertiserName)) {
            advertiserView = store;
            nativeAdView!!.storeView = this.advertiserView
        } else if (!TextUtils.isEmpty(advertiser)) {
            advertiserView = advertiser;
            nativeAdView!!.advertiserView = this.advertiserView
        } else {
            advertiserView = "";
        }

        headlineView!!.text = headline
        callToActionButton!!.text = callToAction
        // Set the secondary view to be the star rating if available.
        if (starRating != null && starRating > 0) {
            this.advertiserView!!.visibility = GONE;
            ratingBar!!.visibility = VISIBLE;
            ratingBar!!.rating = starRating.toFloat();
            nativeAdView!!.starRatingView = ratingBar;
        } else {
            this.advertiserView!!.text = advertiserView;
            this.advertiserView!!.visibility = VISIBLE;
            ratingBar!!.visibility = GONE;
        }

        if (icon != null) {
            iconView!!.visibility = View.VISIBLE;
            iconView!!.setImageDrawable(icon.drawable);
        } else {
            iconView!!.visibility = View.GONE;
        }

        bodyView?.let {
            it.text = body
            nativeAdView!!.bodyView = bodyView;
        }
        // The ad is bound last, after every asset view has been assigned to the NativeAdView.
        nativeAdView!!.setNativeAd(nativeAd)
    }

    /**
     * Re-inflating removes the old children, so onFinishInflate must run again to refresh the
     * cached view fields.
     */
    fun setTheme(theme: ThemeMode) {
        removeAllViews();
        inflate(context,
            if (theme == ThemeMode.DARK)
                R.layout.native_ad_big_dark
            else
                R.layout.native_ad_big_light,
            this);
        onFinishInflate();
    }
}
