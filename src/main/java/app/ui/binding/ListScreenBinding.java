/*
 * Concrete binding for the list screen: a root ConstraintLayout holding a RecyclerView and an
 * included toolbar layout whose binding is driven as a child. When the view model, its themeMode
 * value or a full invalidation is flagged, executeBindings swaps the root background between dark
 * and light drawables and hands the view model down to the toolbar. It then runs the toolbar's
 * pending bindings on every pass. Bits in dirtyFlags: 1 toolbar binding changed, 2 themeMode value
 * changed, 4 view model replaced, 8 full invalidation.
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

import app.theme.ThemeMode;
import com.zenbeno.app.R;
import app.viewmodel2.MainViewModel;

public final class ListScreenBinding extends ListContainerBinding {

    public long dirtyFlags = -1L;
    public final ConstraintLayout mboundView0;
    public static final ViewDataBinding.IncludedLayouts includeLayouts;
    public static final SparseIntArray viewIds;

    static {
        final String[] includes = { "view_toolbar" };
        final int[] include = { 1 };
        final int[] include_libraries = { 2131558802 };
        // Three binding slots: 0 the root, 1 the included toolbar, 2 the list, which viewIds finds
        // by its view id.
        includeLayouts = new ViewDataBinding.IncludedLayouts(3);
        // Slot 0 holds the include, so the view_toolbar layout inside the root is bound into slot
        // 1.
        ListScreenBinding.includeLayouts.setIncludes(0, includes, include, include_libraries);
        (viewIds = new SparseIntArray()).put(R.id.item_list, 2);
    }

    public ListScreenBinding(View root, DataBindingComponent c) {
        this(c, root, mapBindings(c, root, 3, ListScreenBinding.includeLayouts, ListScreenBinding.viewIds));
    }

    private ListScreenBinding(DataBindingComponent c, View root, Object[] bindings) {
        super(c, root, (RecyclerView) bindings[2], (ToolbarBinding) bindings[1]);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        // Makes the toolbar binding report to this one, so its rebind requests are routed through
        // this binding.
        this.setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        // Also invalidates the toolbar binding, so both start fully dirty.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long df;
        synchronized (this) {
            df = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MainViewModel viewModel = this.viewModel;

        Drawable background = null;
        // Mask 14 = 2|4|8, so bit 1 (a toolbar change) on its own skips the theme work, while the
        // toolbar is still executed at the end.
        long dli = df & 14;
        if (dli != 0) {
            ThemeMode themeMode = null;
            LiveData<ThemeMode> liveData = null;
            if (viewModel != null) {
                liveData = viewModel.themeMode;
            }
            // This screen observes the theme in slot 1, because slot 0 belongs to the toolbar
            // binding.
            updateLiveDataRegistration(1, liveData);

            if (liveData != null) {
                themeMode = liveData.getValue();
            }
            // A missing view model, LiveData or value falls back to the light background.
            boolean dark = themeMode == ThemeMode.DARK;

            if (dli != 0) {
                if (dark) {
                    df |= 32;
                } else {
                    df |= 16;
                }
            }
            if (dark) {
                background = AppCompatResources.getDrawable(mboundView0.getContext(), 2131231077);
            } else {
                background = AppCompatResources.getDrawable(mboundView0.getContext(), 2131231090);
            }
        }

        if ((df & 14) != 0) {
            ViewBindingAdapter.setBackground(mboundView0, background);
        }
        // Mask 12 = 4|8, so the toolbar gets the view model only when it was replaced or
        // everything was invalidated; a themeMode change (bit 2) alone does not pass it down
        // again.
        if ((df & 12) != 0) {
            this.toolbarBinding.setViewModel(viewModel);
        }
        // Runs on every pass, even with no bit set here, so the toolbar's own pending changes are
        // applied together with this binding's.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the included toolbar still has unapplied changes.
        return this.toolbarBinding.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 sits in both masks, so it forces the background and the toolbar view model to
            // be applied.
            this.dirtyFlags = 8;
        }
        this.toolbarBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by observer slot: 0 is the toolbar binding and 1 the themeMode LiveData; other
        // slots are ignored.
        switch (localFieldId) {
            case 0:
                return onFieldChange(0, (ToolbarBinding) object, fieldId);
            case 1:
                return onFieldChange(1, (MutableLiveData<ThemeMode>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * A whole-object notice for the theme LiveData marks bit 2; any other fieldId returns false,
     * so no rebind follows.
     */
    private final boolean onFieldChange(int localFieldId, MutableLiveData<ThemeMode> object, int fieldId) {
        if (fieldId == 0) {  // androidx.databinding.BR._all
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks bit 1 only for a whole-object change of the toolbar binding in slot 0.
     */
    private final boolean onFieldChange(int i, final ToolbarBinding toolbarBinding, int fieldId) {
        boolean varDirtyFlags;
        if (i != 0) {
            return false;
        }
        if (fieldId != 0) {
            varDirtyFlags = false;
        }
        else {
            synchronized (this) {
                final long dirtyFlags = 1;
                this.dirtyFlags |= dirtyFlags;
            }
            varDirtyFlags = true;
        }
        return varDirtyFlags;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifeCycleOwner) {
        super.setLifecycleOwner(lifeCycleOwner);
        // Forwarded so that the toolbar binding's own LiveData observers use the same lifecycle as
        // this screen.
        this.toolbarBinding.setLifecycleOwner(lifeCycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        if (3 == variableId) {
            this.setViewModel((MainViewModel) value);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void setViewModel(MainViewModel viewModel) {
        // Stored before the bit is set, so the pass that bit triggers reads the new view model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        // Notifies listeners of variable 3 first, then asks for a pass, which goes through any
        // containing binding.
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }
}
