package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

/**
 * Base for a row with a title, subtitle, caption and icon, bound to a MainViewModel.
 * The binding of view_toolbar, which many screens include.
 */
public abstract class ToolbarBinding extends ViewDataBinding {

    public final TextView title;
    public final TextView subtitle;
    public final ImageView icon;
    public final TextView caption;

    /** The names the screens use for the same views: the back chip (title), the title text
     *  (caption) and the view they hide (subtitle, btn_go). */
    public final TextView backButton;
    public final TextView navButton;
    public final TextView titleText;
    public final TextView titleView;
    public final TextView adView;
    public final TextView adsView;
    public final TextView adContainer;
    public final TextView headerRootLayout;
    public final TextView profileIcon;
    public final TextView menuButton;

    public MainViewModel mViewModel;

    public ToolbarBinding(DataBindingComponent _bindingComponent, View _root, TextView title, TextView subtitle, ImageView icon, TextView caption) {
        // One observable slot for subclasses.
        super((Object) _bindingComponent, _root, 1);
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.caption = caption;
        this.backButton = title;
        this.navButton = title;
        this.titleText = caption;
        this.titleView = caption;
        this.adView = subtitle;
        this.adsView = subtitle;
        this.adContainer = subtitle;
        this.headerRootLayout = subtitle;
        this.profileIcon = subtitle;
        this.menuButton = subtitle;
    }
    public abstract void setViewModel(MainViewModel viewModel);
}
