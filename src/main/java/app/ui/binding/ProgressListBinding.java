/*
 * Data-binding base for a list screen with two buttons, empty and error texts, a loading container
 * with title and progress bar, and a RecyclerView. Three extra fields give second names to the
 * secondary button, the loading container and the list, pointing at the same instances.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.MainViewModel;

public abstract class ProgressListBinding extends ViewDataBinding 
{
    public final TextView emptyText;
    public final TextView errorText;
    public final LinearLayout loadingContainer;
    public final RecyclerView list;
    public MainViewModel mviewModel;
    public final AppCompatButton primaryButton;
    public final ProgressBar progress;
    public final AppCompatButton secondaryButton;
    public final TextView title;
    /** The same view as secondaryButton: skips to the next scan. */
    public final AppCompatButton btnSkip;
    /** The same view as loadingContainer: holds the next scan's title. */
    public final LinearLayout nextContainer;
    /** The same view as list. */
    public final RecyclerView resultList;

    public ProgressListBinding(DataBindingComponent component, View view, AppCompatButton primaryButton, AppCompatButton secondaryButton, TextView emptyText, LinearLayout loadingContainer, TextView title, ProgressBar progress, RecyclerView list, TextView errorText) {
        // Reserves one observable local-field slot for the implementation.
        super((Object) component, view, 1);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.emptyText = emptyText;
        this.loadingContainer = loadingContainer;
        this.title = title;
        this.progress = progress;
        this.list = list;
        this.errorText = errorText;
        // The aliases are taken from the same constructor arguments, not looked up again, so each
        // always matches its original field.
        this.btnSkip = secondaryButton;
        this.nextContainer = loadingContainer;
        this.resultList = list;
    }

    /**
     * Implementations store the model and request a rebind.
     */
    public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
