/*
 * Base data-binding class for a layout that holds a large native ad, two buttons, a circular
 * progress bar and text views. It keeps a final reference to each bound view and the MainViewModel
 * that a concrete subclass stores through setViewModel. getViewModel only returns what that
 * subclass last stored, so it is null until setViewModel has run.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbeno.app.ui.native_ads.NativeAdsBig;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import app.viewmodel2.MainViewModel;

public abstract class AbstractAdBinding extends ViewDataBinding {

    /** The box around the ad view; shown only while an ad is attached (GyroscopeFragment). */
    public final LinearLayout container;
    public final NativeAdsBig adView;
    public final AppCompatButton primaryButton;
    public final AppCompatButton secondaryButton;
    /** The box shown when the next sensor's title is announced. */
    public final ConstraintLayout nextContainer;
    public final TextView message;
    public final CircularProgressBar progress;
    public final TextView status;

    public MainViewModel mViewModel;

    public AbstractAdBinding(DataBindingComponent _bindingComponent, View _root, LinearLayout container, NativeAdsBig adViewAdView, AppCompatButton primaryButtonPrimary, AppCompatButton secondaryButtonSecondary, ConstraintLayout root, TextView message, CircularProgressBar progress, TextView status) {
        // The third argument reserves one local field slot, which a subclass can use to observe a
        // single value such as a LiveData.
        super((Object) _bindingComponent, _root, 1);
        this.container = container;
        this.adView = adViewAdView;
        this.primaryButton = primaryButtonPrimary;
        this.secondaryButton = secondaryButtonSecondary;
        // The constructor parameter named root becomes nextContainer, not the binding's root view;
        // _root goes to the superclass separately.
        this.nextContainer = root;
        this.message = message;
        this.progress = progress;
        this.status = status;
    }
    public MainViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
