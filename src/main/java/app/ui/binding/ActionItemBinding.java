/*
 * Holds the views of an item layout (an icon, three text views and a ConstraintLayout root) and
 * the MainViewModel variable, and leaves the binding work to a subclass such as StatusItemBinding,
 * which supplies the views and implements setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

public abstract class ActionItemBinding extends ViewDataBinding {
    public static final int LAYOUT;
    // views
    public final TextView captionText;
    public final ImageView iconView;
    public final TextView labelText;
    public final ConstraintLayout rootLayout;
    public final TextView valueText;
    // variables
    public MainViewModel mViewModel;

    static {
        LAYOUT = 0;
    }

    public ActionItemBinding(View root, ImageView iconView, TextView labelText, TextView valueText,
            TextView captionText, ConstraintLayout rootLayout, DataBindingComponent bindingComponent) {
        // The final 1 reserves one observable slot; StatusItemBinding uses that slot, local id 0,
        // for the themeMode LiveData.
        super((Object) bindingComponent, root, 1);
        this.labelText = labelText;
        this.iconView = iconView;
        this.rootLayout = rootLayout;
        this.valueText = valueText;
        this.captionText = captionText;
    }

    public abstract void setViewModel(MainViewModel ViewModel);
}
