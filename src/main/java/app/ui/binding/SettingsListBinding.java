/*
 * Abstract base for a list screen with a title, a divider and a RecyclerView. It holds the theme
 * variable, which a subclass sets and applies. inflate creates the binding from the layout named
 * in the call, using the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbeno.app.R;

import app.viewmodel2.MainViewModel;

public abstract class SettingsListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public final TextView titleView;

    public final View divider;

    public static final int DEFAULT_STATE = 0;

    /**
     * Null until setThemeModel runs; the subclass shown treats a null model as the light theme.
     */
    public MainViewModel mThemeModel;

    public SettingsListBinding(DataBindingComponent bindingComponent, View root,
            RecyclerView recyclerView, TextView titleView, View divider) {
        super((Object) bindingComponent, root, 1);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.divider = divider;
    }

    public MainViewModel getThemeModel() {
        return mThemeModel;
    }

    public abstract void setThemeModel(MainViewModel themeModel);

    public static SettingsListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The returned binding is the class made for that layout, so the cast holds only if that
        // class extends this one.
        return (SettingsListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_delete_photo, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
