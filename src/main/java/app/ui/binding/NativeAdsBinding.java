/*
 * Holds typed references to the views of a layout with a native ad view, two buttons, a circular
 * progress bar and a titled message box, plus a bindable MainViewModel. A concrete subclass
 * supplies setViewModel and the binding logic, while this class only stores the views handed to
 * its constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;

import com.zenbeno.app.ui.native_ads.NativeAdsBig;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import app.viewmodel2.MainViewModel;

public abstract class NativeAdsBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final NativeAdsBig nativeAdView;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final ConstraintLayout container;

    /** The box announcing the next sensor; the same view as container. */
    @NonNull
    public final ConstraintLayout nextContainer;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final CircularProgressBar progressBar;

    @NonNull
    public final TextView messageView;

    /**
     * Read by the concrete binding when it binds; stays null until a view model is set.
     */
    @Bindable
    public MainViewModel viewModel;

    public NativeAdsBinding(DataBindingComponent component, View view
            , LinearLayout rootLayout
            , NativeAdsBig nativeAdView
            , AppCompatButton primaryButton
            , AppCompatButton secondaryButton
            , ConstraintLayout container
            , TextView titleView
            , CircularProgressBar progressBar
            , TextView messageView
    ) {
        // The third argument reserves one local field slot for an observable this binding may
        // watch.
        super((Object) component, view, 1);
        this.rootLayout = rootLayout;
        this.nativeAdView = nativeAdView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.container = container;
        this.nextContainer = container;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.messageView = messageView;
    }

    /**
     * Implemented by the concrete binding; a null argument is allowed.
     */
    public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
