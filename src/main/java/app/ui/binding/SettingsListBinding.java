package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.MainViewModel;

/**
 * Base for the settings list, with a title and divider themed through a MainViewModel. Subclasses
 * implement the setter.
 */
public abstract class SettingsListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public final TextView titleView;

    public final View divider;

    public static final int DEFAULT_STATE = 0;

    public MainViewModel mThemeModel;

    public SettingsListBinding(DataBindingComponent bindingComponent, View root,
            RecyclerView recyclerView, TextView titleView, View divider) {
        // One observed-field slot is reserved, which SettingsListItemBinding uses for the theme
        // mode LiveData.
        super((Object) bindingComponent, root, 1);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.divider = divider;
    }

    public abstract void setThemeModel(MainViewModel themeModel);
}
