/*
 * Holds the views of a sensor control screen (a content area, three buttons, two circular progress
 * bars, label and status texts, two ConstraintLayouts and a drawing view) plus the MainViewModel
 * variable. A subclass supplies the views and implements setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.alnero.sensorcontrol.utils.DrawingView;

import app.viewmodel2.MainViewModel;

public abstract class SensorControlBinding extends ViewDataBinding {

    public MainViewModel mViewModel;
    // views
    public final LinearLayout contentLayout;
    public final AppCompatButton primaryButton;
    public final AppCompatButton secondaryButton;
    public final AppCompatButton cancelButton;
    public final ConstraintLayout footerLayout;
    public final CircularProgressBar primaryProgress;
    public final CircularProgressBar secondaryProgress;
    public final TextView labelText;
    public final ConstraintLayout panelLayout;
    public final DrawingView drawingView;
    public final TextView statusText;

    public SensorControlBinding(DataBindingComponent bindingComponent, View root
        , LinearLayout contentLayout, AppCompatButton footerActionButton, AppCompatButton resultActionButton, AppCompatButton cancelButton, ConstraintLayout footerLayout
        , CircularProgressBar primaryProgress, CircularProgressBar secondaryProgress, TextView labelText,
                                 ConstraintLayout panelLayout, DrawingView drawingView, TextView statusText
        ) {
        // The 1 reserves a single observable slot for the subclass's change tracking.
        super((Object) bindingComponent, root, 1);
        this.contentLayout = contentLayout;
        // The footerActionButton and resultActionButton arguments are stored as primaryButton and
        // secondaryButton, so a caller must follow the parameter order rather than the field names
        // when passing views.
        this.primaryButton = footerActionButton;
        this.secondaryButton = resultActionButton;
        this.cancelButton = cancelButton;
        this.footerLayout = footerLayout;
        this.primaryProgress = primaryProgress;
        this.secondaryProgress = secondaryProgress;
        this.labelText = labelText;
        this.panelLayout = panelLayout;
        this.drawingView = drawingView;
        this.statusText = statusText;
    }

    /**
     * Returns mViewModel as last stored, which is null before any assignment.
     */
    public MainViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(MainViewModel ViewModel);
}
