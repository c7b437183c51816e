/*
 * Data-binding base for a native ad layout. It holds the ad container, headline, body, media
 * container and a nested toolbar binding, plus the bindable MainViewModel that the concrete
 * binding reads.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbeno.app.ui.native_ads.NativeAdsBig;

import app.viewmodel2.MainViewModel;

public abstract class NativeAdBinding extends ViewDataBinding 
{
    /**
     * A child binding rather than a view, so callers reach its views through that binding.
     */
    public final ToolbarBinding adChoices;
    public final NativeAdsBig adView;
    public final TextView body;
    public final TextView headline;
    public final FrameLayout mediaContainer;
    @Bindable
    public MainViewModel viewModel;

    public NativeAdBinding(DataBindingComponent component, View view, NativeAdsBig adView, TextView headline, TextView body, FrameLayout mediaContainer, ToolbarBinding adChoices) 
    {
        // Reserves two observable local-field slots for the implementation to register.
        super((Object) component, view, 2);
        this.adView = adView;
        this.headline = headline;
        this.body = body;
        this.mediaContainer = mediaContainer;
        this.adChoices = adChoices;
    }

    /**
     * Implementations store the model and request a rebind.
     */
    public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
