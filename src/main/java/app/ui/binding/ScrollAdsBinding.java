/*
 * Binds a scrollable native-ad layout that contains an included toolbar binding, recoloring its
 * headline, body and backgrounds from the view model's themeMode LiveData. The constructor maps
 * seven slots, using sIncludes for the toolbar and sViewsWithIds for two views found by id, then
 * links the included binding to this one and invalidates both. setViewModel, invalidateAll, theme
 * changes and toolbar changes set bits 0x4, 0x10, 0x2 and 0x1 in mDirtyFlags. executeBindings
 * recolors when 0x2, 0x4 or 0x10 is set, passes the model to the toolbar when 0x4 or 0x10 is set,
 * and then always runs the toolbar's pending bindings.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;
import duplicate.DuplicateViewModel;

import com.zenbeno.app.ui.native_ads.NativeAdsBig;

// Generated Java class for ads scrollable layout
public final class ScrollAdsBinding extends NativeAdBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Describes the 7-slot layout's include: the view in slot 1 contains the layout named
        // view_toolbar, whose binding is stored in slot 4 under the given layout id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1,
                new String[]{"view_toolbar"},
                new int[]{4},
                new int[]{2131558802});
        // Views found only by id go to slots 5 and 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361924, 5);
        sViewsWithIds.put(2131363099, 6);
    }

    public long mDirtyFlags = -1L;
    public final NestedScrollView nestedScrollView;
    public final LinearLayout scrollContent;

    public ScrollAdsBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ScrollAdsBinding(View root, DataBindingComponent bindingComponent, Object[] objects) {
        // Slot 5 is the ad view, 2 and 3 the text views, 6 the frame and 4 the included toolbar
        // binding, passed in the superclass's parameter order.
        super(bindingComponent, root, (NativeAdsBig) objects[5], (TextView) objects[2], (TextView) objects[3],
                (FrameLayout) objects[6], (ToolbarBinding) objects[4]);
        headline.setTag(null);
        body.setTag(null);
        nestedScrollView = (NestedScrollView) objects[0];
        nestedScrollView.setTag(null);
        scrollContent = (LinearLayout) objects[1];
        scrollContent.setTag(null);
        // Makes this binding the container of the toolbar binding, so the included binding's
        // rebinds are tied to this one.
        setContainedBinding(adChoices);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Invalidating the included toolbar as well means both rebind fully on the next pass.
            mDirtyFlags = 0x10L;
        }
        adChoices.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in either this binding or the included toolbar counts as pending.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (adChoices.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 3:
                setViewModel((MainViewModel) variable);
                return true;
            case 6:
                DuplicateViewModel duplicateViewModel = (DuplicateViewModel) variable;
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void setViewModel(MainViewModel viewModel) {
        // Bit 0x4 falls inside both masks checked in executeBindings, so a new model both recolors
        // the views and is forwarded to the toolbar on the next pass.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the toolbar binding and id 1 the themeMode LiveData registered in
        // executeBindings.
        switch (localFieldId) {
            case 0: {
                return onChangeToolbar((ToolbarBinding) object, fieldId);
            }
            case 1: {
                return onChangeViewModelThemeMode((MutableLiveData) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarBinding toolbarBinding, int fieldId) {
        // field id 0 stands for a change of every property
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelThemeMode(MutableLiveData themeMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding observes its LiveData with the same lifecycle owner as this one.
        adChoices.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MainViewModel viewModel = this.viewModel;
        // 0x16 is 0x2 | 0x4 | 0x10; the toolbar bit 0x1 is not in it, so a toolbar change alone
        // recolors nothing here.
        long themeDirty = dirtyFlags & 0x16L;
        int headlineColor = 0;
        Drawable scrollBackground = null;
        int bodyColor;
        Drawable contentBackground;
        if (themeDirty != 0L) {
            LiveData themeMode;
            if (viewModel != null) {
                themeMode = viewModel.themeMode;
            } else {
                themeMode = null;
            }
            // Registers under local id 1, which onFieldChange routes to the theme handler.
            updateLiveDataRegistration(1, themeMode);
            ThemeMode mode = null;
            if (themeMode != null) {
                mode = (ThemeMode) themeMode.getValue();
            }
            // A null model, LiveData or value selects the light resources.
            boolean isDarkMode = mode == ThemeMode.DARK;
            if (themeDirty != 0L) {
                dirtyFlags |= isDarkMode ? 5440L : 2720L;
            }
            bodyColor = ViewDataBinding.getColorFromResource(body, isDarkMode ? 2131101364 : 2131099830);
            headlineColor = ViewDataBinding.getColorFromResource(headline, isDarkMode ? 2131101362 : 2131099707);
            Context context = scrollContent.getContext();
            contentBackground = isDarkMode ? AppCompatResources.getDrawable(context, 2131231077)
                    : AppCompatResources.getDrawable(context, 2131231090);
            scrollBackground = isDarkMode ? AppCompatResources.getDrawable(nestedScrollView.getContext(), 2131231077)
                    : AppCompatResources.getDrawable(nestedScrollView.getContext(), 2131231090);
        } else {
            bodyColor = 0;
            contentBackground = null;
        }
        if ((dirtyFlags & 0x16L) != 0L) {
            this.headline.setTextColor(headlineColor);
            this.body.setTextColor(bodyColor);
            ViewBindingAdapter.setBackground(this.nestedScrollView, scrollBackground);
            ViewBindingAdapter.setBackground(this.scrollContent, contentBackground);
        }
        // 0x14 is 0x4 | 0x10: a theme change alone (0x2) leaves the toolbar's model as it was,
        // while setViewModel (0x4) forwards the new one.
        if ((dirtyFlags & 0x14L) != 0L) {
            this.adChoices.setViewModel(viewModel);
        }
        // Runs the toolbar binding's pending work after this binding's own updates, on every pass.
        ViewDataBinding.executeBindingsOn(adChoices);
    }
}
