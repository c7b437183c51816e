/*
 * Abstract binding for a progress card with title, subtitle, label and footer texts, an icon,
 * start and end Lottie animations and a linear progress indicator. It holds a ScanSection state
 * and a view model, but their setters are left to a concrete subclass. setType and
 * setMainViewModel are variable-name entry points that only forward to setState and setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import scan.ScanSection;
import app.viewmodel2.MainViewModel;

public abstract class ProgressCardBinding2 extends ViewDataBinding {

    public final TextView titleView;
    public final ImageView iconView;
    public final LottieAnimationView startAnimation;
    public final LottieAnimationView endAnimation;
    public final TextView subtitleView;
    public final LinearProgressIndicator progressIndicator;
    public final TextView labelView;
    public final TextView footerView;
    public ScanSection state;
    public MainViewModel viewModel;

    public ProgressCardBinding2(DataBindingComponent c, View root, TextView title, ImageView icon, LottieAnimationView start, LottieAnimationView end, TextView subtitle, LinearProgressIndicator progress, TextView label, TextView footer) {
        // Reserves one observer slot for a subclass.
        super((Object) c, root, 1);
        titleView = title;
        iconView = icon;
        startAnimation = start;
        endAnimation = end;
        subtitleView = subtitle;
        progressIndicator = progress;
        labelView = label;
        footerView = footer;
    }

    public abstract void setState(ScanSection state);
    public abstract void setViewModel(MainViewModel viewModel);

    /** Variable id 5 ("type"): the scanned section, kept as state. */
    public void setType(ScanSection type) {
        setState(type);
    }

    /** Variable id 3 ("mainViewModel"). */
    public void setMainViewModel(MainViewModel mainViewModel) {
        setViewModel(mainViewModel);
    }
}
