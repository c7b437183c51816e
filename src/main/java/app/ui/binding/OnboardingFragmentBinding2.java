/*
 * Binds an onboarding screen whose root includes an item_onboarding layout alongside a button, a
 * progress bar and a list. Of its three variables only the ScanSection model drives views:
 * setViewModel marks bit 0x4, and executeBindings hands it to the included binding through
 * setDetailState and then runs that binding's own pass. The included binding is kept in step.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each act on it as well, and a change it
 * reports as field 0 sets bit 0x1.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.hilt.fragment.OnboardingViewModel;
import scan.ScanSection;
import app.viewmodel2.MainViewModel;

public final class OnboardingFragmentBinding2 extends OnboardingListBinding {

    /**
     * The root, slot 0, includes one layout, and its binding is placed in slot 1 of the bindings
     * array.
     */
    public static final IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    static {
        sIncludes = new IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] {"item_onboarding"}, new int[] {1}, new int[] {2131558588});
        // Maps view ids to their slot in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Eight view ids mapped to slots 2 to 9; slots 0 and 1 are the root and the included
        // binding.
        sViewsWithIds.put(2131361959, 2);
        sViewsWithIds.put(2131361963, 3);
        sViewsWithIds.put(2131361958, 4);
        sViewsWithIds.put(2131362338, 5);
        sViewsWithIds.put(2131363102, 6);
        sViewsWithIds.put(2131363327, 7);
        sViewsWithIds.put(2131363053, 8);
        sViewsWithIds.put(2131362214, 9);
    }

    public OnboardingFragmentBinding2(DataBindingComponent bindingComponent, View root,
            AppCompatButton actionButton, LottieProgressBinding includedItem, ProgressBar progressBar,
            RecyclerView recyclerView) {
        super(bindingComponent, root, actionButton, includedItem, progressBar, recyclerView);
    }

    public OnboardingFragmentBinding2(View root, DataBindingComponent bindingComponent) {
        // Ten slots: the root, the included binding, and the eight id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private OnboardingFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (AppCompatButton) bindings[9], (LottieProgressBinding) bindings[1],
                (ProgressBar) bindings[8], (RecyclerView) bindings[6]);
        // Marks every bit dirty until invalidateAll below narrows the flags to 16.
        dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // Makes this binding the container of the included one, so the included binding's rebind
        // requests run through this binding.
        setContainedBinding(this.includedItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 stands for a full rebind and falls inside the 0x14 mask checked in
            // executeBindings.
            dirtyFlags = 16;
        }
        // The included binding is invalidated too, so its views are rebound in the same pass.
        includedItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, because executeBindings runs that
        // binding's pass.
        if (includedItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            // Accepted but not used by this layout; only stored
            setMainViewModel((MainViewModel) variable);
        } else if (4 == variableId) {
            setViewModel((ScanSection) variable);
        } else if (6 == variableId) {
            // Accepted but not used by this layout; only stored
            setOnboardingViewModel((OnboardingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ScanSection viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 records a new model; it falls inside the 0x14 mask.
            dirtyFlags |= 0x4L;
        }
        // Property id 4 is the same id setVariable maps to the ScanSection model.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setMainViewModel(MainViewModel mainViewModel) {
        this.mMainViewModel = mainViewModel;
    }

    @Override
    public void setOnboardingViewModel(OnboardingViewModel onboardingViewModel) {
        this.mOnboardingViewModel = onboardingViewModel;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so the included binding observes under the same lifecycle as
        // this one.
        includedItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included binding; any other field id is ignored.
                return onChangeIncludedItem((LottieProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedItem(LottieProgressBinding IncludedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 lies outside the 0x14 mask, so this change reruns only the included
                    // binding's pass and not setDetailState.
                    dirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a bit set by another thread during
        // the pass waits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ScanSection viewModel = mViewModel;

        // Example: after setViewModel the flags are 0x4, and 0x4 & 0x14 = 0x4, so the model is
        // passed on; flags of 0x1 alone give 0 and skip this step.
        if ((dirtyFlags & 0x14L) != 0) {
            this.includedItem.setDetailState(viewModel);
        }
        // Runs on every pass, so the included binding also rebinds when only bit 0x1 was set.
        executeBindingsOn(includedItem);
    }
}
