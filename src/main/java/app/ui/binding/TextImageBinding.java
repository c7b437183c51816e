/*
 * Holds an icon and a title view for a small row layout and declares the view-model setter that a
 * concrete subclass implements; getViewModel returns mViewModel as last stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

public abstract class TextImageBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final ImageView iconImage;

    public final TextView titleText;

    public TextImageBinding(DataBindingComponent bindingComponent, View root,
        ImageView iconImage, TextView titleText) {
        // The trailing 1 gives one observable-field slot, which ThemedTextBinding uses for the
        // themeMode LiveData.
        super((Object) bindingComponent, root, 1);
        this.iconImage   = iconImage;
        this.titleText   = titleText;
    }

    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    @Nullable
    public MainViewModel mViewModel;

    @Nullable
    public MainViewModel getViewModel() {
        return mViewModel;
    }
}
