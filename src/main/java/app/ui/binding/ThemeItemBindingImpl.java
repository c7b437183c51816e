/*
 * Recolours a row for the app theme. When the MainViewModel's themeMode LiveData holds DARK, it
 * hides the icon and switches the title, subtitle, value and container to their dark resources;
 * otherwise it uses the light set. setViewModel, the LiveData observer and invalidateAll only set
 * bits 0x2, 0x1 and 0x4 in mDirtyFlags, and executeBindings applies everything at once when any of
 * them is set.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class ThemeItemBindingImpl extends ThemeItemBinding {

    /**
     * Zero by default. The view-mapping constructor sets it to -1 and then 0x4, while the overload
     * taking explicit views leaves it 0 until a setter or invalidateAll marks a bit.
     */
    public long mDirtyFlags;

    @Override
    public final void setViewModel(@Nullable MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 lies inside the 0x7 mask, so a new model re-registers the observer and
            // repaints the row.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        // Copying and clearing under the lock lets a change during the bind set new bits and
        // schedule another pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        MainViewModel viewModel = this.mViewModel;
        // Mask 0x7 covers the theme value, the model and full invalidation, so all views are
        // rebound together; with flags 0 nothing changes.
        if ((mDirtyFlags & 0x7) != 0) {

            androidx.lifecycle.LiveData<app.theme.ThemeMode> themeMode = viewModel != null ? viewModel.themeMode : null;
            // Slot 0 ties the themeMode LiveData to onFieldChange case 0.
            updateLiveDataRegistration(0, (LiveData<?>) themeMode);
            app.theme.ThemeMode themeModeGetValue = themeMode != null ? themeMode.getValue() : null;

            boolean isDark = themeModeGetValue == ThemeMode.DARK;
            if ((mDirtyFlags & 0x7) != 0) {
                if (isDark) {
                    mDirtyFlags |= 0x1550L;
                } else {
                    mDirtyFlags |= 0xaa8L;
                }
            }
            // A DARK value gives View.GONE, which removes the icon from the layout; any other
            // value, including null, gives View.VISIBLE.
            int imageViewVisibility = isDark ? View.GONE : View.VISIBLE;
            TextView valueView = this.valueView;
            int color = ViewDataBinding.getColorFromResource(valueView, isDark ? 2131099755 : 2131099707);
            int colorTitle = ViewDataBinding.getColorFromResource(titleView, isDark ? 2131099755 : 2131099707);
            // The subtitle uses its own colour pair, while the title and value share one.
            int colorSubtitle = ViewDataBinding.getColorFromResource(subtitleView, isDark ? 2131099742 : 2131101361);
            Drawable drawable = AppCompatResources.getDrawable(container.getContext(), isDark ? 2131231045 : 2131231049);
            imageView.setVisibility(imageViewVisibility);
            ViewBindingAdapter.setBackground(container, drawable);
            titleView.setTextColor(colorTitle);
            subtitleView.setTextColor(colorSubtitle);
            valueView.setTextColor(color);
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4, which passes the 0x7 mask on its own.
            mDirtyFlags = 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; other ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeTheme((MutableLiveData<ThemeMode>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTheme(MutableLiveData<ThemeMode> object, int fieldId) {
        // A BR._all notification sets bit 0x1 and returns true to request a rebind; other field
        // ids are ignored.
        if (fieldId == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted; other ids return false.
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Passes the views straight to the base class without clearing tags or scheduling a bind.
     */
    public ThemeItemBindingImpl(View view, ImageView imageView, TextView titleView, TextView subtitleView,
            TextView valueView, ConstraintLayout container, DataBindingComponent component) {
        super(view, imageView, titleView, subtitleView, valueView, container, component);
    }

    public ThemeItemBindingImpl(View view, DataBindingComponent component) {
        // Five tagged slots: 0 row, 1 icon, 2 title, 3 value, 4 subtitle.
        this(view, component, mapBindings(component, view, 5, null, null));
    }

    private ThemeItemBindingImpl(View view, DataBindingComponent component, Object[] bindings) {
        // Slots 4 and 3 go in as subtitle and value, matching the base constructor's order of
        // title, subtitle and value rather than slot order.
        this(view, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3],
                (ConstraintLayout) bindings[0], component);
        mDirtyFlags = -1L;
        // Clears the tags that mapBindings read, then sets the root tag and schedules the first
        // bind, whose invalidateAll replaces the -1 with 0x4.
        imageView.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        valueView.setTag(null);
        container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
