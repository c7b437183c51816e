/*
 * Data-binding base for a screen with a container, action button, header, image, RecyclerView,
 * subtitle and footer, holding the bindable MainViewModel that the concrete binding reads.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.MainViewModel;

public abstract class RecyclerListBinding extends ViewDataBinding 
{
    public final TextView header;
    public final ImageView image;
    public final RecyclerView list;
    public final TextView subtitle;
    @Bindable
    public MainViewModel mViewModel;
    public final AppCompatButton actionButton;
    public final LinearLayout container;
    public final TextView footer;

    public RecyclerListBinding(DataBindingComponent component, View view, LinearLayout container, AppCompatButton actionButton, TextView header, ImageView image, RecyclerView list, TextView subtitle, TextView footer) 
    {
        // Reserves one observable local-field slot for the implementation to register.
        super((Object) component, view, 1);
        this.container = container;
        this.actionButton = actionButton;
        this.header = header;
        this.image = image;
        this.list = list;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    /**
     * Implementations must store the model and request a rebind so the views reflect it.
     */
    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    @Nullable
    public MainViewModel getViewModel() {
        return mViewModel;
    }
}
