/*
 * Holds the views of an onboarding screen (an action button, a list, header, description, hint and
 * skip texts, a button container, a page indicator and an included toolbar binding) together with
 * the MainViewModel variable. OnboardingFragmentBinding fills these fields from its mapped views
 * and implements setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.PageIndicatorView;

import app.viewmodel2.MainViewModel;

public abstract class OnboardingBinding extends ViewDataBinding {

    public MainViewModel mViewModel;
    public final AppCompatButton actionButton;
    public final RecyclerView itemList;
    public final TextView headerText;
    public final TextView descriptionText;
    public final LinearLayout buttonContainer;
    public final TextView hintText;
    public final PageIndicatorView pageIndicator;
    // The row that holds the page dots (FragmentLiveDataObserver shows it for groups of two or more).
    public final View indicatorContainer;
    public final ToolbarBinding toolbarBinding;
    public final TextView skipText;

    public OnboardingBinding(DataBindingComponent bindingComponent, View root, AppCompatButton actionButton,
            RecyclerView itemList, TextView headerText, TextView descriptionText, LinearLayout buttonContainer,
            TextView hintText, PageIndicatorView pageIndicator, ToolbarBinding toolbar, TextView skipText) {
        // The 2 reserves two observable slots; OnboardingFragmentBinding uses slot 0 for the
        // toolbar binding and slot 1 for the themeMode LiveData.
        super((Object) bindingComponent, root, 2);
        this.actionButton = actionButton;
        this.itemList = itemList;
        this.headerText = headerText;
        this.descriptionText = descriptionText;
        this.buttonContainer = buttonContainer;
        this.hintText = hintText;
        this.pageIndicator = pageIndicator;
        // Receives the pageIndicator argument, so indicatorContainer and pageIndicator refer to
        // one and the same view.
        this.indicatorContainer = pageIndicator;
        this.toolbarBinding = toolbar;
        this.skipText = skipText;
    }

    public MainViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(MainViewModel ViewModel);
}
