/*
 * Holds the views of a header with a Lottie animation, a root ConstraintLayout and two text views,
 * plus slots for a view model and a ScanSection. Subclasses implement setViewModel and
 * setAnimation. The inflate method creates the layout through data binding and returns its
 * generated binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.zenbeno.app.R;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import scan.ScanSection;
import app.viewmodel2.MainViewModel;

public abstract class LottieHeaderBinding extends ViewDataBinding {
    public static final int DEFAULT_STATE;
    public MainViewModel viewModel;
    public ScanSection mAnimation;
    public final LottieAnimationView lottieView;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    /** The name SectionAdapter uses for subtitleText. */
    public final TextView warning;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * The parameter order differs from the sibling bindings: the root view comes first and the
     * component fifth, so callers must pass the arguments in exactly this order.
     */
    public LottieHeaderBinding(View view, TextView titleText, TextView subtitleText, ConstraintLayout rootLayout,
            DataBindingComponent component, LottieAnimationView lottieView) {
        super((Object) component, view, 1);
        this.lottieView = lottieView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        // warning and subtitleText refer to the same TextView, so styling through either name
        // changes that one view.
        this.warning = subtitleText;
    }

    public abstract void setViewModel(MainViewModel viewModel);

    public abstract void setAnimation(ScanSection mAnimation);

    public static LottieHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (LottieHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_dashboard, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
