/*
 * Abstract data-binding base for a card that combines a NativeAdsBig view with two buttons, a
 * heading, a circular progress bar and a value label. It stores those views and the MainViewModel
 * variable. NativeAdsCardBindingImpl supplies setViewModel and the theme logic, and reads these
 * fields directly when it colours the views.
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

import com.zenbeno.app.ui.native_ads.NativeAdsBig;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public abstract class NativeAdsCardBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setViewModel and read back through getViewModel; it is null until
     * a model is set.
     */
    public MainViewModel mViewModel;
    public final LinearLayout actionsLayout;
    public final NativeAdsBig nativeAd;
    public final AppCompatButton primaryButton;
    public final AppCompatButton secondaryButton;
    public final ConstraintLayout rootLayout;
    /** The box announcing the next sensor; the same view as rootLayout. */
    public final ConstraintLayout nextContainer;
    public final TextView headingView;
    public final CircularProgressBar progressBar;
    public final TextView valueLabel;

    public NativeAdsCardBinding(DataBindingComponent component, View view,
                                LinearLayout actionsLayout, NativeAdsBig nativeAd, AppCompatButton primaryButton,
                                AppCompatButton secondaryButton, ConstraintLayout rootLayout, TextView headingView,
                                CircularProgressBar progressBar, TextView valueLabel) {
        // Reserves one observable slot; slot 0 later holds the themeMode LiveData.
        super((Object) component, view, 1);
        this.actionsLayout = actionsLayout;
        this.nativeAd = nativeAd;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.rootLayout = rootLayout;
        this.nextContainer = rootLayout;
        this.headingView = headingView;
        this.progressBar = progressBar;
        this.valueLabel = valueLabel;
    }

    public MainViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
