/*
 * Binds a detail screen whose colours and backgrounds follow the view model's theme LiveData, and
 * which nests a toolbar binding. A change comes from setViewModel, a LiveData update or
 * invalidateAll; each sets a bit in dirtyFlags and asks for a rebind. executeBindings then takes a
 * snapshot of the bits, clears them and refreshes only the views whose bits are set. The toolbar
 * shares the view model and lifecycle owner, and it is executed at the end of every pass.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;
import com.zenbeno.app.R;
import duplicate.DuplicateViewModel;

public final class DetailBinding extends ListBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    static {
        // There are ten slots in total; slot 0, the root, includes the view_toolbar layout, whose
        // binding lands in slot 6.
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        DetailBinding.includedLayouts.setIncludes(0, new String[] { "view_toolbar" }, new int[] { 6 }, new int[] { R.layout.view_toolbar });
        (viewIdMap = new SparseIntArray()).put(R.id.rvDetail, 7);
        DetailBinding.viewIdMap.put(R.id.shadow, 8);
        DetailBinding.viewIdMap.put(R.id.container, 9);
    }

    public DetailBinding(final View view, final DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, DetailBinding.includedLayouts, DetailBinding.viewIdMap));
    }

    private DetailBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] bindings) {
        // Hands the mapped slots to ListBinding in its parameter order: 5 becomes tabContainer, 8
        // becomes list, 1 to 4 become the text views, 6 becomes the toolbar binding and 7 becomes
        // actionButton.
        super(dataBindingComponent, view, (LinearLayout) bindings[5], (RecyclerView) bindings[8], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3], (ToolbarBinding) bindings[6], (LinearLayout) bindings[7]);
        final Guideline guideline = (Guideline) bindings[9];
        final LinearLayout detailLayout = (LinearLayout) bindings[7];
        this.tabContainer.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.statusView.setTag(null);
        this.footerView.setTag(null);
        (this.rootLayout = (ConstraintLayout) bindings[0]).setTag(null);
        this.setContainedBinding(this.toolbar);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void setViewModel(final MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 marks a new view model; executeBindings reads it through the masks 0x16
            // (theme views) and 0x14 (toolbar).
            this.dirtyFlags |= 0x4;
        }
        // 3 is the same id that setVariable maps to the view model, so listeners on that property
        // hear of the change.
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits and is bound in a later pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final MainViewModel viewModel = this.viewModel;
        // 22 is 0x10 | 0x4 | 0x2, that is invalidateAll, a new view model or a new theme value;
        // only these force the theme lookup.
        final long themeDirty = 22L & dirtyFlags;
        int colorFromResource = 0;
        Drawable rootBackground = null;
        Drawable subtitleBackground;
        Drawable footerBackground;
        Drawable statusBackground;
        Drawable layoutBackground;
        if (themeDirty != 0L) {
            LiveData<ThemeMode> themeMode;
            if (viewModel != null) {
                themeMode = viewModel.themeMode;
            }
            else {
                themeMode = null;
            }
            // Registers the LiveData as local field 1, so its updates reach onFieldChange and set
            // bit 0x2.
            this.updateLiveDataRegistration(1, themeMode);
            ThemeMode value = null;
            if (themeMode != null) {
                value = themeMode.getValue();
            }
            // A null view model or a null value both compare unequal to DARK, so a model whose
            // themeMode is still empty gets the light resources.
            final boolean isDark = value == ThemeMode.DARK;
            if (themeDirty != 0L) {
                dirtyFlags |= isDark ? 87360L : 43680L;
            }
            final Context context = this.subtitleView.getContext();
            subtitleBackground = isDark ? AppCompatResources.getDrawable(context, 2131231082)
                    : AppCompatResources.getDrawable(context, 2131231083);
            final Context context2 = this.footerView.getContext();
            footerBackground = isDark ? AppCompatResources.getDrawable(context2, 2131231082)
                    : AppCompatResources.getDrawable(context2, 2131231083);
            colorFromResource = getColorFromResource(this.titleView, isDark ? 2131101364 : 2131099830);
            statusBackground = isDark ? AppCompatResources.getDrawable(this.statusView.getContext(), 2131231082)
                    : AppCompatResources.getDrawable(this.statusView.getContext(), 2131231083);
            rootBackground = AppCompatResources.getDrawable(this.tabContainer.getContext(), isDark ? 2131231017 : 2131231027);
            layoutBackground = AppCompatResources.getDrawable(this.rootLayout.getContext(), isDark ? 2131231077 : 2131231090);
        }
        else {
            statusBackground = null;
            subtitleBackground = null;
            footerBackground = null;
            layoutBackground = null;
        }
        if ((0x16L & dirtyFlags) != 0x0L) {
            ViewBindingAdapter.setBackground(this.tabContainer, rootBackground);
            this.titleView.setTextColor(colorFromResource);
            ViewBindingAdapter.setBackground(this.subtitleView, subtitleBackground);
            ViewBindingAdapter.setBackground(this.statusView, statusBackground);
            ViewBindingAdapter.setBackground(this.footerView, footerBackground);
            ViewBindingAdapter.setBackground(this.rootLayout, layoutBackground);
        }
        // The toolbar gets the view model only on invalidateAll or setViewModel (0x14); a theme
        // change alone leaves it as it is.
        if ((dirtyFlags & 0x14L) != 0x0L) {
            this.toolbar.setViewModel(viewModel);
        }
        // This runs unconditionally, so even a pass caused only by bit 0x1, a toolbar change,
        // still executes the toolbar's pending bindings.
        executeBindingsOn(this.toolbar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return this.toolbar.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: earlier bits are replaced by 0x10, which lies in
            // both masks read by executeBindings and so rebinds every view.
            this.dirtyFlags = 16L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field 0 is the toolbar binding and field 1 is the theme LiveData; for either, only
        // field id 0 sets a bit, and everything else returns false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            final MutableLiveData<?> themeMode = (MutableLiveData<?>) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 0x2;
                    return true;
                }
            }
            return false;
        }
        final ToolbarBinding toolbarBinding = (ToolbarBinding) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(final int variableId, final Object value) {
        boolean handled = true;
        // Id 3 sets the view model; id 6 is reported handled, with its value only cast to
        // DuplicateViewModel; any other id returns false.
        if (3 == variableId) {
            this.setViewModel((MainViewModel) value);
        }
        else if (6 == variableId) {
            final DuplicateViewModel duplicateViewModel = (DuplicateViewModel) value;
        }
        else {
            handled = false;
        }
        return handled;
    }
}
