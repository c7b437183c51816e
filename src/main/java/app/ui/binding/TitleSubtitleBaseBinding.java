/*
 * Abstract base for bindings with a title and a subtitle text view and a view model;
 * CaptionBinding extends it and supplies the setter that sets its dirty bit and rebinds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

public abstract class TitleSubtitleBaseBinding extends ViewDataBinding {

    public final TextView subtitleView;
    public final TextView titleView;
    public MainViewModel viewModel;

    public TitleSubtitleBaseBinding(DataBindingComponent c, View root, TextView title, TextView subtitle) {
        // Reserves one observer slot, which CaptionBinding uses for the themeMode LiveData.
        super((Object) c, root, 1);
        titleView = title;
        subtitleView = subtitle;
    }

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
