/*
 * Themes an onboarding screen and drives the toolbar binding included in it. The constructor maps
 * 12 slots, with the toolbar layout included at slot 5, passes them to OnboardingBinding and
 * registers the toolbar as a contained binding. Setters and change callbacks only set bits in
 * mDirtyFlags. executeBindings clears them, recolors the texts and root background when the theme
 * or view model changed, hands a new view model to the toolbar and then runs the toolbar's pending
 * bindings. invalidateAll, hasPendingBindings and setLifecycleOwner each forward to the toolbar so
 * the two bindings stay in step.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.PageIndicatorView;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;
import duplicate.DuplicateViewModel;

@SuppressWarnings("unchecked")
public final class OnboardingFragmentBinding extends OnboardingBinding  {

    /**
     * Describes the layouts included in this one; 12 is the slot count and matches the mapBindings
     * call below.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    public static final SparseIntArray sViewsWithIds;
    static {
        // Inside the view at slot 0, the include named view_toolbar is bound into slot 5 from the
        // given layout resource.
        sIncludes.setIncludes(0, 
            new String[] {"view_toolbar"},
            new int[] {5},
            new int[] {2131558802});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363008, 6);
        sViewsWithIds.put(2131362212, 7);
        sViewsWithIds.put(2131362531, 8);
        sViewsWithIds.put(2131362979, 9);
        sViewsWithIds.put(2131362082, 10);
        sViewsWithIds.put(2131362041, 11);
    }

    /**
     * Pending work as bits: 0x1 means the toolbar binding changed, 0x2 themeMode changed, 0x4 a
     * new view model and 0x10 a full invalidation.
     */
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout mboundView0;

    public OnboardingFragmentBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private OnboardingFragmentBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot order passed up: 10 action button, 7 list, 1 header, 3 description, 8 button
        // container, 2 hint, 9 page indicator, 5 toolbar, 4 skip text.
        super(bindingComponent, root, (AppCompatButton) bindings[10], (RecyclerView) bindings[7],
                (TextView) bindings[1], (TextView) bindings[3], (LinearLayout) bindings[8], (TextView) bindings[2],
                (PageIndicatorView) bindings[9], (ToolbarBinding) bindings[5], (TextView) bindings[4]);
        Guideline guideLine = ((Guideline) bindings[11]);
        LinearLayout pageLayout = ((LinearLayout) bindings[6]);
        // initialize fields
        this.headerText.setTag(null);
        this.descriptionText.setTag(null);
        this.mboundView0 = ((ConstraintLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.hintText.setTag(null);
        // Registers the toolbar as a child binding of this one.
        setContainedBinding(this.toolbarBinding);
        this.skipText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The included toolbar is invalidated as well, so a full rebind reaches both layouts.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending work here too.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 is the view model. Id 6 is cast and discarded, so a non-null object of another type
        // throws ClassCastException.
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else if (6 == variableId) {
            // accepted but not bound by this layout
            DuplicateViewModel duplicateViewModel = (DuplicateViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding ties the toolbar's LiveData observers to the same lifecycle as this binding's
        // observers.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void setViewModel(MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x4 lies inside both masks, 0x16 and 0x14, so a new view model both recolors the
            // views and reaches the toolbar.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarBinding((ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelThemeMode((MutableLiveData<ThemeMode>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarBinding(ToolbarBinding ToolbarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is outside both masks in executeBindings, so a toolbar change alone sets
                    // no view here; the pass still ends by running the toolbar's own bindings.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeMode(MutableLiveData<ThemeMode> ViewModelThemeMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainViewModel viewModel = mViewModel;
        // 0x16 is 0x10 | 0x4 | 0x2. A theme change alone, for example, gives 0x2 & 0x16 = 0x2 and
        // recolors the views, while 0x2 & 0x14 = 0 leaves the toolbar's view model unchanged.
        long themeDirtyFlags = dirtyFlags & 0x16L;
        Drawable rootBackground = null;
        ThemeMode themeMode = null;
        int headerTextColor = 0;
        int hintTextColor;
        int descriptionTextColor;
        int skipTextColor;

        if (themeDirtyFlags != 0L) {
            LiveData viewModelThemeMode;
            if (viewModel != null) {
                viewModelThemeMode = viewModel.themeMode;
            } else {
                viewModelThemeMode = null;
            }
            // Uses slot 1 because slot 0 belongs to the toolbar binding.
            updateLiveDataRegistration(1, viewModelThemeMode);
            if (viewModelThemeMode != null) {
                themeMode = (ThemeMode) viewModelThemeMode.getValue();
            }
            // A null view model or a null LiveData value counts as the light theme.
            boolean dark = themeMode == ThemeMode.DARK;
            if (themeDirtyFlags != 0L) {
                // flags of the chosen dark or light branch
                dirtyFlags |= dark ? 21824L : 10912L;
            }
            headerTextColor = getColorFromResource(this.headerText, dark ? 2131101362 : 2131099707);
            hintTextColor = dark ? getColorFromResource(this.hintText, 2131101364)
                    : getColorFromResource(this.hintText, 2131099830);
            descriptionTextColor = dark ? getColorFromResource(this.descriptionText, 2131101364)
                    : getColorFromResource(this.descriptionText, 2131099830);
            skipTextColor = dark ? getColorFromResource(this.skipText, 2131101364)
                    : getColorFromResource(this.skipText, 2131099830);
            rootBackground = AppCompatResources.getDrawable(this.mboundView0.getContext(),
                    dark ? 2131231077 : 2131231090);
        } else {
            skipTextColor = 0;
            hintTextColor = 0;
            descriptionTextColor = 0;
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.headerText.setTextColor(headerTextColor);
            this.descriptionText.setTextColor(descriptionTextColor);
            ViewBindingAdapter.setBackground(this.mboundView0, rootBackground);
            this.hintText.setTextColor(hintTextColor);
            this.skipText.setTextColor(skipTextColor);
        }
        // Only a full invalidation (0x10) or a new view model (0x4) pushes the model into the
        // toolbar, and that model may be null.
        if ((dirtyFlags & 0x14L) != 0) {
            this.toolbarBinding.setViewModel(viewModel);
        }
        // Runs the toolbar's pending bindings last, after its view model may have been updated
        // above.
        executeBindingsOn(toolbarBinding);
    }
}
