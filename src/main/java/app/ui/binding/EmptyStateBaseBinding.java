/*
 * Base for the empty-state bindings: it keeps only the root ConstraintLayout and passes zero
 * observed fields to ViewDataBinding, so no LiveData or observable is watched.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class EmptyStateBaseBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public EmptyStateBaseBinding(DataBindingComponent bindingComponent, View root,
            ConstraintLayout rootLayout) {
        super((Object) bindingComponent, root, 0);
        this.rootLayout = rootLayout;
    }
}
