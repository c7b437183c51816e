/*
 * Stores the views of a layout that combines a NativeAdsBig ad view, an action button, a
 * RecyclerView list, an ad container, a close button and an included toolbar binding. setViewModel
 * is left to a concrete subclass. mViewModel stays null until something assigns it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbeno.app.ui.native_ads.NativeAdsBig;

import app.viewmodel2.MainViewModel;

public abstract class NativeAdBinding2 extends ViewDataBinding {
    public MainViewModel mViewModel;
    public final NativeAdsBig adView;
    public final AppCompatButton actionButton;
    public final RecyclerView itemsList;
    public final FrameLayout adContainer;
    public final AppCompatImageButton closeButton;
    public final ToolbarBinding toolbarBinding;

    public NativeAdBinding2(DataBindingComponent bindingComponent, View root,
            NativeAdsBig adView, AppCompatButton actionButton, RecyclerView itemsList,
            FrameLayout adContainer, AppCompatImageButton closeButton,
            ToolbarBinding toolbarBinding) {
        // Reserves two local observer slots for the LiveData registrations made by the concrete
        // subclass.
        super((Object) bindingComponent, root, 2);
        this.adView = adView;
        this.actionButton = actionButton;
        this.itemsList = itemsList;
        this.adContainer = adContainer;
        this.closeButton = closeButton;
        this.toolbarBinding = toolbarBinding;
    }

    public abstract void setViewModel(MainViewModel viewModel);

}
