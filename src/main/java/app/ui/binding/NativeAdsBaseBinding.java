/*
 * Declares the views of a screen that combines a large native ad view, an action button, two
 * icons, a list, two frames and three text views, plus the MainViewModel slot.
 * NativeAdsScrollBinding extends this class. It passes views taken from its binding map into this
 * constructor and implements setViewModel to schedule a theme rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbeno.app.ui.native_ads.NativeAdsBig;

import app.viewmodel2.MainViewModel;

public abstract class NativeAdsBaseBinding extends ViewDataBinding {
    public MainViewModel viewModel;
    public final NativeAdsBig nativeAds;
    public final AppCompatButton actionButton;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final RecyclerView itemsList;
    public final FrameLayout frameTop;
    public final FrameLayout frameBottom;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footerText;

    public NativeAdsBaseBinding(DataBindingComponent component, View view,
            NativeAdsBig nativeAds, AppCompatButton actionButton, ImageView leftIcon, ImageView rightIcon,
            RecyclerView itemsList, FrameLayout frameTop, FrameLayout frameBottom, TextView titleText,
            TextView subtitleText, TextView footerText) {
        // The 1 reserves one observable slot, which NativeAdsScrollBinding uses for the theme
        // LiveData.
        super((Object) component, view, 1);
        this.nativeAds = nativeAds;
        this.actionButton = actionButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.itemsList = itemsList;
        this.frameTop = frameTop;
        this.frameBottom = frameBottom;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
