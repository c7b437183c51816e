/*
 * Returns the ViewModelStore of the owner resolved from the stored LazyMode, looking the owner up
 * again on each invoke. The index only selects a switch branch, and both branches do the same
 * lookup, so every index gives the same result.
 */
package app.ui.observers;

import androidx.fragment.app.FragmentViewModelLazyKt;
import core.LazyMode;
import functions.Action0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreLambda extends Lambda implements Action0 {
    public final int index;
    public final Object owner;

    public ViewModelStoreLambda(LazyMode lazyMode, int i) {
        super(0);
        this.index = i;
        this.owner = lazyMode;
    }

    @Override // functions.Action0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return FragmentViewModelLazyKt._access$viewModels$lambda_1((LazyMode) this.owner).getViewModelStore();
            default:
                return FragmentViewModelLazyKt._access$viewModels$lambda_1((LazyMode) this.owner).getViewModelStore();
        }
    }
}
