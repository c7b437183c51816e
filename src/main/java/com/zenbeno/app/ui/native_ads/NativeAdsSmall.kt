/*
 * Shows a Google Mobile Ads native ad in a compact layout that has no media area. A shimmer
 * placeholder animates from the moment the views are bound until an ad arrives. onFinishInflate
 * caches the child views and starts the shimmer, and setNativeAd stops and hides it. It then fills
 * the views, registers each one with the NativeAdView and binds the ad. setTheme re-inflates the
 * dark or light layout and re-runs onFinishInflate, so the shimmer starts again until setNativeAd
 * is called.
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
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import app.theme.ThemeMode

class NativeAdsSmall(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private var nativeAdView: NativeAdView? = null
    private var headlineView: TextView? = null
    private var advertiserView: TextView? = null
    private var ratingBar: RatingBar? = null
    private var bodyView: TextView? = null
    private var iconView: ImageView? = null
    private var callToActionButton: Button? = null
    /**
     * This is the loading placeholder shown in place of the ad content until setNativeAd hides it.
     */
    private var shimmerLayout: ShimmerFrameLayout ? = null

    init {
        inflate(context, R.layout.native_ad_small_dark, this);
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        nativeAdView = findViewById<View>(R.id.native_ad_view) as NativeAdView
        headlineView = findViewById<View>(R.id.heading_view) as TextView
        advertiserView = findViewById<View>(R.id.advertiser_view) as TextView
        bodyView = findViewById<View>(R.id.body_view) as TextView
        ratingBar = findViewById<View>(R.id.rating_bar) as RatingBar
        callToActionButton = findViewById<View>(R.id.cta_button) as Button
        iconView = findViewById<View>(R.id.icon_view) as ImageView
        shimmerLayout = findViewById<View>(R.id.shimmer_layout_native_ads) as ShimmerFrameLayout
        // Starting the shimmer here means both the first inflation and every setTheme show the
        // loading animation.
        shimmerLayout?.startShimmer()
    }

    fun setNativeAd(nativeAd: NativeAd) {
        // Set all native ad's data to the placeholders defined
        val store = nativeAd.store
        val advertiser = nativeAd.advertiser
        val headline = nativeAd.headline
        val body = nativeAd.body
        // The call-to-action text is shown exactly as the ad supplies it, with no case change.
        val callToAction = nativeAd.callToAction
        val starRating = nativeAd.starRating
        val icon = nativeAd.icon

        // The placeholder is stopped and hidden before the real ad content is made visible.
        shimmerLayout?.stopShimmer()
        shimmerLayout?.visibility = GONE

        nativeAdView?.visibility = View.VISIBLE;
        nativeAdView!!.callToActionView = callToActionButton;
        nativeAdView!!.headlineView = headlineView;
        // The compact layout has no media asset, so no media view is registered.
        nativeAdView!!.mediaView = null;
        advertiserView!!.visibility = View.VISIBLE;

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
        // The ad is bound last, once every asset view has been assigned.
        nativeAdView!!.setNativeAd(nativeAd)
    }

    /**
     * After re-inflating, onFinishInflate refreshes the cached views and restarts the shimmer, so
     * the ad must be set again.
     */
    fun setTheme(theme: ThemeMode) {
        removeAllViews()
        inflate(context,
            if (theme == ThemeMode.DARK)
                R.layout.native_ad_small_dark
            else
                R.layout.native_ad_small_light,
            this);
        onFinishInflate()
    }
}
