/*
 * Abstract binding for a card layout with an icon, a title, a description and an action button
 * inside a CardView, exposing those views as final fields. It holds a view model field but leaves
 * the setter to a concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

public abstract class CardItemBinding extends ViewDataBinding {

    public final AppCompatButton actionButton;
    public final CardView cardView;
    public final TextView descriptionView;
    public final ImageView iconView;
    public final TextView titleView;
    public MainViewModel viewModel;

    public CardItemBinding(DataBindingComponent c, View root, ImageView icon, TextView title, CardView cardView, AppCompatButton actionButton, TextView description) {
        // The 1 reserves a single observer slot for a subclass to register observable data in.
        super((Object) c, root, 1);
        iconView = icon;
        titleView = title;
        this.cardView = cardView;
        this.actionButton = actionButton;
        descriptionView = description;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
