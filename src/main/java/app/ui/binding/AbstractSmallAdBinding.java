package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbeno.app.ui.native_ads.NativeAdsSmall;

import app.viewmodel2.MainViewModel;

/**
 * Base for a layout holding one NativeAdsSmall view, bound to a MainViewModel.
 */
public abstract class AbstractSmallAdBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;
    }
    public final NativeAdsSmall adView;

    public MainViewModel mViewModel;

    public AbstractSmallAdBinding(DataBindingComponent _bindingComponent, View _root, NativeAdsSmall adView) {
        // One observable slot for subclasses.
        super((Object) _bindingComponent, _root, 1);
        this.adView = adView;
    }
    public abstract void setViewModel(MainViewModel viewModel);
}
