/*
 * Binds a title's text color and font to MainViewModel.themeMode, for a layout that also holds an
 * icon, an accent and a divider found by id. setViewModel (bit 0x2), a themeMode change (0x1) and
 * invalidateAll (0x4) mark dirtyFlags, and executeBindings clears them, re-observes the LiveData
 * and restyles the title. The per-branch bits 0x10 and 0x8, set during that pass, then choose
 * which font resource applies.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenbeno.app.BR;
import com.zenbeno.app.R;

import app.theme.ThemeMode;
import app.tint.AppUtils;
import app.viewmodel2.MainViewModel;

public final class CardWithIconBindingImpl extends AbstractIconBinding  {

    /**
     * Maps the ids of views that carry no binding tag to their slots in the array that mapBindings
     * fills.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.accent, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.divider, 4);
    }

    /**
     * Starts at 0; the public six-argument constructor leaves it there, so a binding built that
     * way schedules nothing until setViewModel or invalidateAll runs.
     */
    public long dirtyFlags;

    public CardWithIconBindingImpl(DataBindingComponent bindingComponent, View root, ImageView imageImageView, View dividerDivider, View accentAccent, TextView titleTextTitle) {
        super(bindingComponent, root, imageImageView, dividerDivider, accentAccent, titleTextTitle);
    }

    public CardWithIconBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Slot 0 receives the root view, whose tag the private constructor clears along with the
        // title's.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private CardWithIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the tagged title; 2 accent, 3 icon and 4 divider are found by id.
        this(bindingComponent, root, (ImageView) bindings[3], (View) bindings[4], (View) bindings[2], (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setViewModel(MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<ThemeMode> themeMode = null;
        MainViewModel viewModel = mViewModel;
        ThemeMode viewModelThemeModeGetValue = null;
        boolean viewModelThemeModeDark = false;
        int titleTextColor = 0;
        int titleTextFont = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.themeMode
                    themeMode = viewModel.themeMode;
                }
                // Registers slot 0 on the current LiveData, or clears that slot when the view
                // model or its themeMode is null.
                updateLiveDataRegistration(0, themeMode);

                if (themeMode != null) {
                    // read viewModel.themeMode.getValue()
                    viewModelThemeModeGetValue = themeMode.getValue();
                }

                // read (viewModel.themeMode.getValue()) == (ThemeMode.DARK)
                viewModelThemeModeDark = (viewModelThemeModeGetValue) == (ThemeMode.DARK);
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelThemeModeDark) {
                            // Dark adds 0x50 and light adds 0x28 to the local copy; the font
                            // choice below tests the 0x10 and 0x8 bits inside these.
                            dirtyFlags |= 0x50L;
                    }
                    else {
                            dirtyFlags |= 0x28L;
                    }
                }

                titleTextColor = ViewDataBinding.getColorFromResource(titleText, viewModelThemeModeDark ? 2131099755 : 2131099830);
        }
        // the font ids only count when the matching theme flag was set above
        int titleTextDarkFont = ((dirtyFlags & 0x10L) != 0) ? 2131296259 : 0;
        // For example, with a DARK theme and bit 0x4 pending, the flags become 0x54, so only the
        // dark font id is non-zero; with a light theme they become 0x2C, so only the light id is
        // non-zero.
        int titleTextLightFont = ((dirtyFlags & 0x8L) != 0) ? 2131296260 : 0;

        if ((dirtyFlags & 0x7L) != 0) {
                // If no bit in 0x7 was set, the font stays 0, but the block below is skipped as
                // well, so 0 is never applied.
                titleTextFont = viewModelThemeModeDark ? titleTextDarkFont : titleTextLightFont;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The font id is applied through AppUtils.setFontResource, and the color is resolved
            // from the title view's own resources.
            AppUtils.setFontResource(this.titleText, titleTextFont);
            this.titleText.setTextColor(titleTextColor);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites all bits with 0x4, which alone passes every 0x7 check in
                // executeBindings.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeMode((MutableLiveData<ThemeMode>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeMode(MutableLiveData<ThemeMode> ViewModelThemeMode, int fieldId) {
        // Only BR._all counts as a change to the LiveData's value.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 is the view model; unknown ids return false rather than throwing.
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
