/*
 * Abstract base for the onboarding screen binding. It holds four views, one of them the binding of
 * an included layout, and three variable fields that plain getters read. Subclasses decide through
 * the abstract setters how each variable is stored and whether setting it triggers a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.hilt.fragment.OnboardingViewModel;
import scan.ScanSection;
import app.viewmodel2.MainViewModel;

public abstract class OnboardingListBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel and read during that subclass's binding pass.
     */
    public ScanSection mViewModel;

    /**
     * Stored by the subclass's setter; null until a value is set.
     */
    public MainViewModel mMainViewModel;

    public OnboardingViewModel mOnboardingViewModel;

    public final AppCompatButton actionButton;

    public final LottieProgressBinding includedItem;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public OnboardingListBinding(DataBindingComponent bindingComponent, View root,
            AppCompatButton actionButton, LottieProgressBinding includedItem,
            ProgressBar progressBar, RecyclerView recyclerView) {
        // Reserves one observed-field slot, which the subclass uses for the included binding.
        super((Object) bindingComponent, root, 1);
        this.actionButton = actionButton;
        this.includedItem = includedItem;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    public ScanSection getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(ScanSection viewModel);

    public MainViewModel getMainViewModel() {
        return mMainViewModel;
    }

    public abstract void setMainViewModel(MainViewModel mainViewModel);

    public OnboardingViewModel getOnboardingViewModel() {
        return mOnboardingViewModel;
    }

    public abstract void setOnboardingViewModel(OnboardingViewModel onboardingViewModel);
}
