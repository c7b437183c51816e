/*
 * Base binding for the small native ad item. It exposes one ad view under two field names, holds a
 * MainViewModel variable, and has a static inflate that builds the concrete binding from the
 * item_app_ads layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.zenbeno.app.R;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbeno.app.ui.native_ads.NativeAdsSmall;

import app.viewmodel2.MainViewModel;

public abstract class AbstractSmallAdBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;
    }
    public final NativeAdsSmall adView;
    /** The name CallbackAdapter uses for adView. */
    public final NativeAdsSmall nativeAdView;

    public MainViewModel mViewModel;

    public AbstractSmallAdBinding(DataBindingComponent _bindingComponent, View _root, NativeAdsSmall adView) {
        super((Object) _bindingComponent, _root, 1);
        this.adView = adView;
        // Both fields receive the same instance, so adView and nativeAdView always refer to one
        // view.
        this.nativeAdView = adView;
    }
    public abstract void setViewModel(MainViewModel viewModel);

    public static AbstractSmallAdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates through the default component; the cast throws ClassCastException if the
        // binding generated for item_app_ads is not a subclass of this class.
        return (AbstractSmallAdBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_app_ads, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    public MainViewModel getViewModel() {
        return mViewModel;
    }
}
