/*
 * Abstract binding for a file manager section row: a ConstraintLayout container with an icon,
 * title and subtitle, plus a FileSection state and a view model whose setters ThemedItemBinding
 * implements. The static inflate method inflates the section item layout with the default binding
 * component and casts the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbeno.app.R;

import app.model.FileSection;
import app.viewmodel2.MainViewModel;

public abstract class ThemedItemBaseBinding extends ViewDataBinding {

    public final ConstraintLayout container;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView titleView;
    public FileSection mState;
    public MainViewModel viewModel;

    public ThemedItemBaseBinding(DataBindingComponent c, View root, TextView title, ImageView icon, ConstraintLayout container, TextView subtitle) {
        super((Object) c, root, 1);
        titleView = title;
        iconView = icon;
        this.container = container;
        subtitleView = subtitle;
    }

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Returns the state as last stored by a setter; it is null until setState runs.
     */
    public FileSection getState() {
        return mState;
    }

    public abstract void setState(FileSection state);
    public abstract void setViewModel(MainViewModel viewModel);

    public static ThemedItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates item_file_manager_section under the given parent, attaching it only when
        // attachToRoot is true, and relies on that layout's binding being a subclass of this type
        // for the cast.
        return (ThemedItemBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_file_manager_section, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
