/*
 * Holds the views of a layout with a Lottie animation, a list and frame containers, and leaves
 * binding of the main view model to a concrete subclass through the abstract setter. The
 * constructor only stores the views it is given, and getViewModel returns the nullable mViewModel
 * field as it stands.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.MainViewModel;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieListBinding extends ViewDataBinding {

    public final Guideline guideline;

    public final FrameLayout frameContainer;

    public final LinearLayout linearContainer;

    public final ConstraintLayout rootLayout;

    public final LottieAnimationView animationView;

    public final RecyclerView itemList;

    public final FrameLayout frameOverlay;
    /** The view that TaskRunnable pads above the navigation bar: the card list. */
    public final RecyclerView container;

    public LottieListBinding(DataBindingComponent bindingComponent, View root
        , Guideline guideline, FrameLayout frameContainer
        , LinearLayout linearContainer, ConstraintLayout rootLayout, LottieAnimationView animationView
        , RecyclerView itemList, FrameLayout frameOverlay) {
        // The trailing 1 is the local field count: one observable-field slot that a subclass can
        // use for updateLiveDataRegistration.
        super((Object) bindingComponent, root, 1);
        this.guideline   = guideline;
        this.frameContainer   = frameContainer;
        this.linearContainer   = linearContainer;
        this.rootLayout   = rootLayout;
        this.animationView   = animationView;
        this.itemList   = itemList;
        this.frameOverlay   = frameOverlay;
        // container is not a separate view: it refers to the same RecyclerView as itemList, so
        // padding applied through either field lands on the list.
        this.container = itemList;
    }

    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    @Nullable
    public MainViewModel mViewModel;

    @Nullable
    public MainViewModel getViewModel() {
        return mViewModel;
    }
}
