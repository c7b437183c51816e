/*
 * Abstract binding for a status layout with title, subtitle and caption text views. It holds a
 * ScanSection state and a view model whose setters a concrete subclass supplies; setType and
 * setMainViewModel only forward to those setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import scan.ScanSection;
import app.viewmodel2.MainViewModel;

public abstract class StatusBaseBinding extends ViewDataBinding {

    public final TextView captionView;
    public final TextView subtitleView;
    public final TextView titleView;
    public ScanSection state;
    public MainViewModel viewModel;

    public StatusBaseBinding(DataBindingComponent c, View root, TextView title, TextView subtitle, TextView caption) {
        // The views arrive in the order title, subtitle, caption; one observer slot is reserved
        // for a subclass.
        super((Object) c, root, 1);
        titleView = title;
        subtitleView = subtitle;
        captionView = caption;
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
