/*
 * Binds a row's title, start icon and overlay to the view model's theme LiveData, picking a text
 * colour, tint, overlay colour and font for dark or light. Changes set bits in dirtyFlags (0x1
 * theme value, 0x4 view model, 0x8 invalidateAll) and request a rebind. executeBindings takes and
 * clears the bits and refreshes the views only when one of them is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.theme.ThemeMode;
import app.tint.AppUtils;
import app.viewmodel2.MainViewModel;
import com.zenbeno.app.R;
import scan.ScanSection;

public final class DividerBinding extends IconBinding {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1L;
    public final View overlayView;

    static {
        viewIdMap = new SparseIntArray();
        // Only the view with this id is looked up by id, into slot 4.
        viewIdMap.put(R.id.titleView, 4);
    }

    public DividerBinding(final View view, final DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, (ViewDataBinding.IncludedLayouts) null, DividerBinding.viewIdMap));
    }

    private DividerBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] bindings) {
        // Slot 2 becomes startIcon, slot 4 becomes endIcon, slot 0 becomes the container and slot
        // 1 becomes titleView.
        super(dataBindingComponent, view, (ImageView) bindings[2], (ImageView) bindings[4], (ConstraintLayout) bindings[0], (TextView) bindings[1]);
        this.startIcon.setTag(null);
        this.container.setTag(null);
        (this.overlayView = (View) bindings[3]).setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void setViewModel(final MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final MainViewModel viewModel = this.viewModel;
        // 13 is 0x8 | 0x4 | 0x1, so a new theme value, a new view model or invalidateAll each
        // leads to a theme lookup.
        final long themeDirty = 13L & dirtyFlags;
        int fontResource = 0;
        boolean isDark;
        int colorFromResource;
        int imageTintColor;
        int overlayColor;
        if (themeDirty != 0L) {
            LiveData<ThemeMode> liveData;
            if (viewModel != null) {
                liveData = viewModel.themeMode;
            } else {
                liveData = null;
            }
            // Registered as local field 0, which matches the only id onFieldChange accepts.
            this.updateLiveDataRegistration(0, liveData);
            isDark = (liveData != null ? liveData.getValue() : null) == ThemeMode.DARK;
            if (themeDirty != 0L) {
                // 2720 (0xAA0) carries bit 0x800 and 1360 (0x550) carries bit 0x400; the two font
                // lines below read these bits to learn which theme this pass chose.
                dirtyFlags |= isDark ? 2720L : 1360L;
            }
            colorFromResource = getColorFromResource(this.titleView, isDark ? 2131099755 : 2131099707);
            imageTintColor = getColorFromResource(this.startIcon, isDark ? 2131099738 : 2131099734);
            overlayColor = getColorFromResource(this.overlayView, isDark ? 2131099829 : 2131099830);
        } else {
            isDark = false;
            colorFromResource = 0;
            imageTintColor = 0;
            overlayColor = 0;
        }
        // bit 0x800 is set for the dark theme, bit 0x400 for the light one
        final int darkFont = (0x800L & dirtyFlags) != 0x0L ? 2131296256 : 0;
        final int lightFont = (0x400L & dirtyFlags) != 0x0L ? 2131296260 : 0;
        final long bindDirty = 13L & dirtyFlags;
        if (bindDirty != 0L) {
            // The bit was just set from the same isDark, so the font picked here is never 0 in a
            // pass that binds: dark gives the 0x800 font and light gives the 0x400 one.
            fontResource = isDark ? darkFont : lightFont;
        }
        if (bindDirty != 0L) {
            AppUtils.setImageTintColor(this.startIcon, imageTintColor);
            // The colour int is wrapped into a ColorDrawable so it can serve as the overlay
            // background.
            ViewBindingAdapter.setBackground(this.overlayView, Converters.convertColorToDrawable(overlayColor));
            AppUtils.setFontResource(this.titleView, fontResource);
            this.titleView.setTextColor(colorFromResource);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x8, which lies inside the 13 mask, so the next pass rebinds
            // every view.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        final MutableLiveData<?> themeMode = (MutableLiveData<?>) object;
        // Field id 0 sets bit 0x1; any other field id or local field id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object value) {
        boolean handled = true;
        // Id 4 is accepted with its value only cast to ScanSection; id 3 sets the view model;
        // other ids are not handled.
        if (4 == variableId) {
            final ScanSection viewData = (ScanSection) value;
        }
        else if (3 == variableId) {
            this.setViewModel((MainViewModel) value);
        }
        else {
            handled = false;
        }
        return handled;
    }
}
