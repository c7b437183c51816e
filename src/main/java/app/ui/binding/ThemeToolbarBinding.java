/*
 * Binds a screen with a title, two buttons, a list and an included toolbar to MainViewModel's
 * theme LiveData, and passes the view model down to the included toolbar binding. The included
 * binding shares this binding's cycle: invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings all forward to it. Theme changes toggle which button is visible and swap the
 * background and the title color.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import junkdetails.DetailsViewModel;
import app.files2.JunkCategory;
import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class ThemeToolbarBinding extends ActionListBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The root (slot 0) includes the view_toolbar layout, whose binding lands in slot 4. Slot
        // 5 is the list, found by view id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"view_toolbar"}, new int[]{4}, new int[]{2131558802});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362570, 5);
    }
    public final ConstraintLayout mboundView0;

    public ThemeToolbarBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ThemeToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are 3 primary button, 2 secondary button, 5 list, 1 title and 4 the included
        // toolbar binding.
        super(bindingComponent, root, (AppCompatButton) bindings[3], (MaterialButton) bindings[2],
                (RecyclerView) bindings[5], (TextView) bindings[1], (ToolbarBinding) bindings[4]);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        // setContainedBinding makes the toolbar binding route its rebind requests through this
        // binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // The view-model bit here is 0x4, not 0x2, because bit 0 belongs to the toolbar and
            // bit 1 to the theme.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainViewModel viewModel = this.viewModel;
        Drawable rootBackground = null;
        int primaryButtonVisibility = 0;
        int secondaryButtonVisibility = 0;
        int titleTextColor = 0;

        // Mask 0x26 covers theme, view model and full rebind (bits 1, 2 and 5). A toolbar-only
        // change, bit 0, skips the theme work.
        if ((dirtyFlags & 0x26L) != 0) {
            LiveData<ThemeMode> viewModelThemeMode = null;
            ThemeMode themeMode = null;
            if (viewModel != null) {
                // read viewModel.themeMode
                viewModelThemeMode = viewModel.themeMode;
            }
            // The theme LiveData sits in local slot 1 because onFieldChange reserves slot 0 for
            // the toolbar.
            updateLiveDataRegistration(1, viewModelThemeMode);
            if (viewModelThemeMode != null) {
                themeMode = viewModelThemeMode.getValue();
            }
            boolean isDark = themeMode == ThemeMode.DARK;
            if ((dirtyFlags & 0x26L) != 0) {
                dirtyFlags |= isDark ? 10880L : 5440L;
            }

            // Exactly one button is shown. Dark shows the primary button and hides the secondary
            // with GONE (8); light does the opposite.
            secondaryButtonVisibility = isDark ? 8 : 0;
            rootBackground = AppCompatResources.getDrawable(this.mboundView0.getContext(), isDark ? 2131231077 : 2131231036);
            titleTextColor = ViewDataBinding.getColorFromResource(this.titleText, isDark ? 2131099742 : 2131101361);
            primaryButtonVisibility = isDark ? 0 : 8;
        }

        if ((dirtyFlags & 0x26L) != 0) {
            this.primaryButton.setVisibility(primaryButtonVisibility);
            this.secondaryButton.setVisibility(secondaryButtonVisibility);
            ViewBindingAdapter.setBackground(this.mboundView0, rootBackground);
            this.titleText.setTextColor(titleTextColor);
        }
        // Mask 0x24 forwards the view model only on a new view model or a full rebind, not on a
        // theme change alone.
        if ((dirtyFlags & 0x24L) != 0) {
            this.toolbar.setViewModel(viewModel);
        }
        // Runs the toolbar's pending bindings on every pass, so it is updated in step with this
        // layout.
        ViewDataBinding.executeBindingsOn(toolbar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending here.
        if (toolbar.hasPendingBindings()) {
                return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Invalidating the toolbar as well means its views are fully rebound along with this
        // layout.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar receives the same owner, so its LiveData observers follow the same
        // lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns true for ids 3, 5 and 6, but only id 3 is kept. Values under ids 5 and 6 must be
        // a JunkCategory and a DetailsViewModel, or the cast throws.
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else if (5 == variableId) {
            JunkCategory item = (JunkCategory) variable;
        }
        else if (6 == variableId) {
            DetailsViewModel vm = (DetailsViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the included toolbar binding and slot 1 the theme LiveData; each sets its own
        // dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelThemeMode((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBinding toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeMode(MutableLiveData viewModelThemeMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // dirty flag: bit 0 toolbar, bit 1 theme mode, bit 2 view model, bit 5 full rebind
    public long mDirtyFlags = -1L;
}
