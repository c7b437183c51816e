/*
 * Base binding for the header panel layout: it holds the divider, header layout, title and
 * subtitle views passed in by a subclass, plus the view model that the subclass's setViewModel
 * stores. inflate creates the concrete binding for the item_result layout through the default
 * binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbeno.app.R;

import app.viewmodel2.MainViewModel;

// Generated Java class for header text panel
public abstract class PanelBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public MainViewModel mViewModel;
    public final View dividerView;
    /** The same view as dividerView. */
    public final View bottomLine;
    public final ConstraintLayout headerLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    static {
        DEFAULT_VALUE = 0;
    }

    public PanelBaseBinding(DataBindingComponent bindingComponent, View root,
            View dividerView, ConstraintLayout headerLayout,
            TextView titleText, TextView subtitleText) {
        // The trailing 1 is the number of observable local fields this binding tracks; the
        // subclass registers the themeMode LiveData under local id 0.
        super((Object) bindingComponent, root, 1);
        this.dividerView = dividerView;
        this.bottomLine = dividerView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(MainViewModel viewModel);

    /**
     * Returns whatever the subclass's setViewModel last stored, or null before any call.
     */
    public MainViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * inflateInternal inflates the layout and builds its binding; the cast throws
     * ClassCastException if that binding does not extend this class.
     */
    public static PanelBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (PanelBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_result, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
