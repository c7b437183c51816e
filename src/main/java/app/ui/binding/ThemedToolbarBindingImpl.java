/*
 * Themes the root background of a screen that holds a RecyclerView and an included toolbar layout,
 * and passes the MainViewModel down to that toolbar's own binding. The dirtyFlags bits are 0x1 for
 * a toolbar binding change, 0x2 for a themeMode value change, 0x4 for a new view model and 0x10
 * for a full invalidate. executeBindings redraws the background on 0x2, 0x4 or 0x10, hands the
 * view model to the toolbar only on 0x4 or 0x10, and always runs the toolbar's pending bindings
 * last. invalidateAll, hasPendingBindings and setLifecycleOwner also forward to the toolbar.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbeno.app.BR;

import app.selection.FileManagerViewModel;
import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class ThemedToolbarBindingImpl extends PagerListBinding {

    /**
     * The view_toolbar layout included in the root at slot 0 is inflated into slot 1, so that slot
     * holds the layout's binding rather than a plain view.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"view_toolbar"},
            new int[] {1},
            new int[] {2131558802});
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView carries no binding tag and is located by this id into slot 2.
        sViewsWithIds.put(2131363188, 2);
    }

    /**
     * Starts at -1, then the constructor's invalidateAll sets it to 0x10.
     */
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    public ThemedToolbarBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ThemedToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RecyclerView) bindings[2]
            , (ToolbarBinding) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the included toolbar binding as a child of this one.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // In this class 0x10 is the full-invalidate bit, since 0x4 marks a view model
                // change; the toolbar is invalidated as well, so its own views are rebound too.
                dirtyFlags = 0x10L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the toolbar also counts, so this binding reports pending work even
        // when its own bits are clear.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else if (6 == variableId) {
            FileManagerViewModel scrollableViewModel = (FileManagerViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local slot 0 reports toolbar binding changes, and slot 1 reports changes to the
                // themeMode LiveData registered in executeBindings.
                return onChangeToolbarBinding((ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelThemeMode((MutableLiveData<ThemeMode>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarBinding(ToolbarBinding ToolbarBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 is outside both masks used in executeBindings, so a toolbar change
                    // on its own only leads to the final executeBindingsOn call.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeMode(MutableLiveData<ThemeMode> ViewModelThemeMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the same owner so the toolbar's LiveData-bound views follow the same lifecycle.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MainViewModel viewModel = mViewModel;
        LiveData<ThemeMode> viewModelThemeMode = null;
        Drawable rootLayoutBackground = null;
        boolean viewModelThemeModeDark = false;
        ThemeMode viewModelThemeModeGetValue = null;

        // Mask 0x16 is 0x2 | 0x4 | 0x10, meaning a theme change, a new view model or a full
        // invalidate.
        if ((dirtyFlags & 0x16L) != 0) {

                if (viewModel != null) {
                    // read viewModel.themeMode
                    viewModelThemeMode = viewModel.themeMode;
                }
                updateLiveDataRegistration(1, viewModelThemeMode);

                if (viewModelThemeMode != null) {
                    // read viewModel.themeMode.getValue()
                    viewModelThemeModeGetValue = viewModelThemeMode.getValue();
                }

                // read (viewModel.themeMode.getValue()) == (ThemeMode.DARK)
                viewModelThemeModeDark = (viewModelThemeModeGetValue) == (ThemeMode.DARK);
                if((dirtyFlags & 0x16L) != 0) {
                    if(viewModelThemeModeDark) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // A null view model or any theme other than DARK picks the light drawable.
                rootLayoutBackground = AppCompatResources.getDrawable(rootLayout.getContext(), viewModelThemeModeDark ? 2131231077 : 2131231090);
        }

        if ((dirtyFlags & 0x16L) != 0) {

            ViewBindingAdapter.setBackground(this.rootLayout, rootLayoutBackground);
        }
        // Mask 0x14 leaves out the theme bit, so a theme change on its own does not pass the view
        // model to the toolbar again.
        if ((dirtyFlags & 0x14L) != 0) {

                toolbarBinding.setViewModel(viewModel);
        }
        // Runs last, so the toolbar binds with any view model it was just given, and it runs even
        // when this binding had no work of its own.
        executeBindingsOn(toolbarBinding);
    }
}
