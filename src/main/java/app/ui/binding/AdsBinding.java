/*
 * Holds the views of an ad screen as public final fields for data binding, plus a mutable view
 * model reference; subclasses supply setViewModel and the binding logic. The constructor only
 * stores the views it is handed. As a result, one ConstraintLayout ends up under two field names,
 * and the LinearLayout passed as root becomes adsContainer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;
import com.airbnb.lottie.LottieAnimationView;
import com.zenbeno.app.ui.native_ads.NativeAdsBig;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public abstract class AdsBinding extends ViewDataBinding {
    public final NativeAdsBig adsView;
    public final LottieAnimationView animationView;
    public final AppCompatButton primaryButton;
    public final AppCompatButton secondaryButton;
    public final ConstraintLayout container;
    public final TextView titleView;
    public final CircularProgressBar progressBar;
    public final TextView messageView;
    public MainViewModel viewModel;
    /** The box around the ad view; shown only while an ad is attached. */
    public final LinearLayout adsContainer;
    /** The same view as container: the box shown when the next sensor's title is announced. */
    public final ConstraintLayout nextContainer;

    public AdsBinding(final DataBindingComponent component, final View view, final LinearLayout root, final NativeAdsBig adsView, final LottieAnimationView animationView, final AppCompatButton primaryButton, final AppCompatButton secondaryButton, final ConstraintLayout container, final TextView titleView, final CircularProgressBar progressBar, final TextView messageView) {
        // The third argument tells ViewDataBinding how many observable local fields it tracks for
        // this binding; here there is one.
        super((Object) component, view, 1);
        this.adsContainer = root;
        this.adsView = adsView;
        this.animationView = animationView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.container = container;
        // Both names point at the same object, so a change made through nextContainer also shows
        // up on container.
        this.nextContainer = container;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.messageView = messageView;
    }

    public abstract void setViewModel(final MainViewModel p0);
}
