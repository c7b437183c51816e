/*
 * Applies the current theme to an image card: the container background and the title and
 * description text colours switch between a dark and a light resource set. setViewModel, a change
 * of the model's themeMode LiveData, and invalidateAll each set a bit in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits, re-registers its observer on the
 * model's themeMode, and writes all three views. Within this class every access to mDirtyFlags
 * holds the instance lock.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class ImageCardBindingImpl extends ImageCardBinding {

    /**
     * Keys are view ids and values are slots 3 to 5 of the six-slot array that mapBindings fills;
     * slots 0 to 2 are the views whose tags the private constructor clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131362507, 3);
        sViewsWithIds.put(2131362151, 4);
        sViewsWithIds.put(2131363395, 5);
    }

    // Field by which we can control data dirty on/off
    public long mDirtyFlags;

    /**
     * Taking the views directly skips setRootTag and invalidateAll, so nothing is pending until a
     * variable is set or a rebind is forced.
     */
    public ImageCardBindingImpl(DataBindingComponent bindingComponent, View root, ImageView actionIcon,
                                ImageView leftIcon, ConstraintLayout containerLayout, TextView titleView,
                                TextView descriptionView, ImageView rightIcon) {
        super(bindingComponent, root, actionIcon, leftIcon, containerLayout, titleView, descriptionView, rightIcon);
    }

    public ImageCardBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ImageCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (ImageView) bindings[4], (ImageView) bindings[3], (ConstraintLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[2], (ImageView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        setRootTag(root);
        // Runs last, after the tags are cleared and the root is tagged; it leaves bit 0x4 set, so
        // the first executeBindings writes every view even before a view model exists.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Id 3 is the viewModel variable, the same id passed to notifyPropertyChanged; any other
        // id is rejected, and a value that is not a MainViewModel throws ClassCastException.
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelThemeMode((MutableLiveData) object, fieldId);
    }

    private boolean onChangeViewModelThemeMode(MutableLiveData viewModelThemeMode, int fieldId) {
        // Only fieldId 0 marks the theme dirty with 0x1; returning true lets the base class
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock means a change reported mid-pass sets fresh bits and
        // schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MainViewModel viewModel = mViewModel;
        Drawable containerLayoutBackground = null;
        int titleViewTextColor = 0;
        int descriptionViewTextColor;
        // Any of bits 0x1, 0x2 or 0x4 triggers a recompute; for example, setViewModel leaves 0x2,
        // and 0x2 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0L) {
            LiveData themeMode;
            if (viewModel != null) {
                themeMode = viewModel.themeMode;
            } else {
                themeMode = null;
            }
            // Moves observer slot 0 to the current model's themeMode, or drops it when the model
            // is null, so later theme changes reach onFieldChange.
            updateLiveDataRegistration(0, themeMode);
            ThemeMode mode = null;
            if (themeMode != null) {
                mode = (ThemeMode) themeMode.getValue();
            }
            boolean dark = mode == ThemeMode.DARK;
            dirtyFlags |= dark ? 336L : 168L;
            descriptionViewTextColor = ViewDataBinding.getColorFromResource(descriptionView, dark ? 2131099755 : 2131101361);
            containerLayoutBackground = AppCompatResources.getDrawable(containerLayout.getContext(), dark ? 2131231045 : 2131231049);
            titleViewTextColor = ViewDataBinding.getColorFromResource(this.titleView, dark ? 2131099751 : 2131099707);
        } else {
            descriptionViewTextColor = 0;
        }
        // Uses the same mask as the compute step, so the zero and null defaults above are never
        // written to the views.
        if ((dirtyFlags & 0x7L) != 0L) {
            ViewBindingAdapter.setBackground(containerLayout, containerLayoutBackground);
            this.titleView.setTextColor(titleViewTextColor);
            descriptionView.setTextColor(descriptionViewTextColor);
        }
    }
}
