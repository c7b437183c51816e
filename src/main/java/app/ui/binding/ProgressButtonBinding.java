/*
 * Holds the views of a layout with an action button, a message, a linear progress indicator and a
 * Lottie animation, and declares the view-model setter that a concrete subclass must implement.
 * The constructor only stores the views it receives, and the public nullable viewModel field has
 * no getter here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class ProgressButtonBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final Button actionButton;

    public final TextView messageText;

    public final LinearProgressIndicator progressBar;

    public final LottieAnimationView animationView;

    public ProgressButtonBinding(DataBindingComponent bindingComponent, View root
        , ConstraintLayout rootLayout, Button actionButton
        , TextView messageText, LinearProgressIndicator progressBar
        , LottieAnimationView animationView) {
        // The final 1 reserves one observable-field slot for registrations made by a subclass.
        super((Object) bindingComponent, root, 1);
        this.rootLayout   = rootLayout;
        this.actionButton   = actionButton;
        this.messageText   = messageText;
        this.progressBar   = progressBar;
        this.animationView   = animationView;
    }

    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    @Nullable
    public MainViewModel viewModel;
}
