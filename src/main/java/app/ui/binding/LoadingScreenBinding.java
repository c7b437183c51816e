/*
 * Abstract base for a screen with a primary button, a back button, a title, an animation view, a
 * list and an empty-state text. It keeps these views as final fields. Storing the theme variable,
 * and any rebind that follows, is left to a subclass through setThemeModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.viewmodel2.MainViewModel;

public abstract class LoadingScreenBinding extends ViewDataBinding {

    public final AppCompatButton primaryButton;

    public final AppCompatImageButton backButton;

    public final TextView titleView;

    public final LottieAnimationView animationView;

    public final RecyclerView recyclerView;

    public final TextView emptyView;

    /**
     * Written by the subclass's setThemeModel and null until that is called.
     */
    public MainViewModel mThemeModel;

    public LoadingScreenBinding(DataBindingComponent bindingComponent, View root,
            AppCompatButton primaryButton, AppCompatImageButton backButton, TextView titleView,
            LottieAnimationView animationView, RecyclerView recyclerView, TextView emptyView) {
        // Reserves one observed-field slot for the subclass to register a watched value.
        super((Object) bindingComponent, root, 1);
        this.primaryButton = primaryButton;
        this.backButton = backButton;
        this.titleView = titleView;
        this.animationView = animationView;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    public abstract void setThemeModel(MainViewModel themeModel);
}
