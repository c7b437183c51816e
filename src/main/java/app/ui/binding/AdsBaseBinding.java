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

// Generated Java class for ads layout
public abstract class AdsBaseBinding extends ViewDataBinding {
    /**
     * Holds the ad layout's views. Note that the root view passed to super and the LinearLayout
     * field rootLayout are separate arguments.
     */
    public MainViewModel viewModel;
    /** The box around the ad view; shown only while an ad is attached. */
    public final LinearLayout rootLayout;
    public final NativeAdsBig adContainer;
    public final AppCompatButton openButton;
    public final AppCompatButton shareButton;
    public final ConstraintLayout contentLayout;
    public final TextView textAdvertTitle;
    public final CircularProgressBar rateProgress;
    public final TextView textDescription;
    /** The names CompassFragment uses for openButton, shareButton, contentLayout (the box shown
     *  when the next sensor's title is announced) and textAdvertTitle. */
    public final AppCompatButton primaryButton;
    public final AppCompatButton secondaryButton;
    public final ConstraintLayout nextContainer;
    public final TextView titleText;

    public AdsBaseBinding(DataBindingComponent bindingComponent, View view,
            LinearLayout root, NativeAdsBig adContainer, AppCompatButton openButton,
            AppCompatButton shareButton, ConstraintLayout contentLayout,
            TextView textAdvertTitle, CircularProgressBar rateProgress, TextView textDescription) {
        // One observable slot is reserved for a LiveData observed by subclasses.
        super((Object) bindingComponent, view, 1);
        this.rootLayout = root;
        this.adContainer = adContainer;
        this.openButton = openButton;
        this.shareButton = shareButton;
        this.contentLayout = contentLayout;
        this.textAdvertTitle = textAdvertTitle;
        this.rateProgress = rateProgress;
        this.textDescription = textDescription;
        this.primaryButton = openButton;
        this.secondaryButton = shareButton;
        this.nextContainer = contentLayout;
        this.titleText = textAdvertTitle;
    }

    /**
     * Subclasses store the model, flag it dirty and request a rebind for the bound views to
     * update.
     */
    public abstract void setViewModel(MainViewModel viewModel);
}
