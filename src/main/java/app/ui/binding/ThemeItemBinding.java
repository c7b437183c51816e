/*
 * Declares the views of a row with an icon, title, subtitle and value text inside a
 * ConstraintLayout, plus a bindable MainViewModel. The static inflate method builds the concrete
 * binding through the data binding library with its default component. ThemeItemBindingImpl
 * supplies setViewModel and the theme binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbeno.app.R;

import app.viewmodel2.MainViewModel;

public abstract class ThemeItemBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    /** The same view as imageView. */
    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView valueView;

    @Bindable
    public MainViewModel mViewModel;

    public ThemeItemBinding(View view
            , ImageView imageView
            , TextView titleView
            , TextView subtitleView
            , TextView valueView
            , ConstraintLayout container
            , DataBindingComponent component
    ) {
        // One local field slot, which the concrete binding uses for the themeMode LiveData.
        super((Object) component, view, 1);
        this.imageView = imageView;
        this.leftIcon = imageView;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }

    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    /**
     * Returns the current model, or null until one is set.
     */
    @Nullable
    public MainViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates the layout and returns its binding; with attachToRoot false the row is not added to
     * root, which then only supplies layout parameters.
     */
    public static ThemeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ThemeItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_junk_dir, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    public static final int sDefaultIndex = 0;
}
