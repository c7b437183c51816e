/*
 * Base binding for a card layout with an icon, a card, a label and a subtitle, plus a
 * MainViewModel variable. Its static inflate builds the concrete binding from the item_about
 * layout using the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.zenbeno.app.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

public abstract class AbstractCardBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;
    }
    public final ImageView icon;
    public final CardView card;
    public final TextView label;
    public final TextView subtitle;

    public MainViewModel mViewModel;

    public AbstractCardBinding(DataBindingComponent _bindingComponent, View _root, ImageView icon, CardView card, TextView label, TextView subtitle) {
        super((Object) _bindingComponent, _root, 1);
        this.icon = icon;
        this.card = card;
        this.label = label;
        this.subtitle = subtitle;
    }
    public abstract void setViewModel(MainViewModel viewModel);

    public static AbstractCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The cast only succeeds when the binding the library creates for item_about extends this
        // class; any other binding type throws ClassCastException here.
        return (AbstractCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_about, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
