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
     * field named root are separate arguments.
     */
    public MainViewModel viewModel;
    public final LinearLayout root;
    public final NativeAdsBig adContainer;
    public final AppCompatButton openButton;
    public final AppCompatButton shareButton;
    public final ConstraintLayout contentLayout;
    public final TextView textAdvertTitle;
    public final CircularProgressBar rateProgress;
    public final TextView textDescription;

    public AdsBaseBinding(DataBindingComponent bindingComponent, View view,
            LinearLayout root, NativeAdsBig adContainer, AppCompatButton openButton,
            AppCompatButton shareButton, ConstraintLayout contentLayout,
            TextView textAdvertTitle, CircularProgressBar rateProgress, TextView textDescription) {
        // One observable slot is reserved for a LiveData observed by subclasses.
        super((Object) bindingComponent, view, 1);
        this.root = root;
        this.adContainer = adContainer;
        this.openButton = openButton;
        this.shareButton = shareButton;
        this.contentLayout = contentLayout;
        this.textAdvertTitle = textAdvertTitle;
        this.rateProgress = rateProgress;
        this.textDescription = textDescription;
    }

    /**
     * Subclasses store the model, flag it dirty and request a rebind for the bound views to
     * update.
     */
    public abstract void setViewModel(MainViewModel viewModel);
}
