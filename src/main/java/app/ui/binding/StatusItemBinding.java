/*
 * Themes a status item: in the dark theme it raises the root by 5 in translationZ, shows an extra
 * image and swaps colors and the background, and the light theme reverses all of this. Views come
 * from a 6-slot array; they are handed to ActionItemBinding, and one extra image is kept as
 * mboundView3. Changes to the view model or its themeMode LiveData set bits in mDirtyFlags.
 * executeBindings clears those bits, resolves the theme once and applies the results.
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
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;
import app.sensors.SensorsViewModel;

@SuppressWarnings("unchecked")
public final class StatusItemBinding extends ActionItemBinding  {

    /**
     * Gives view ids for slot 4, which becomes iconView, and slot 5, which becomes captionText;
     * slots 0 to 3 are the views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362506, 4);
        sViewsWithIds.put(2131363275, 5);
    }
    /**
     * Pending work as bits: 0x1 means themeMode changed, 0x2 a new view model and 0x8 a full
     * invalidation. It starts at -1, but the constructor's invalidateAll sets it to 0x8.
     */
    public long mDirtyFlags = -1L;
    // views
    public final ImageView mboundView3;

    public StatusItemBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private StatusItemBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot 4 becomes iconView, slot 2 labelText, slot 1 valueText, slot 5 captionText and slot
        // 0 rootLayout, in the argument order that ActionItemBinding declares.
        super(root, (ImageView) bindings[4], (TextView) bindings[2], (TextView) bindings[1],
                (TextView) bindings[5], (ConstraintLayout) bindings[0], bindingComponent);
        // initialize fields
        this.labelText.setTag(null);
        this.rootLayout.setTag(null);
        this.mboundView3 = ((ImageView) bindings[3]);
        this.mboundView3.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 is the view model. Id 6 is cast and discarded but still returns true, and an object
        // of another type throws ClassCastException.
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else if (6 == variableId) {
            // accepted but not bound by this layout
            SensorsViewModel sensorsViewModel = (SensorsViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(MainViewModel ViewModel) {
        // Stores the model in ActionItemBinding's mViewModel; bit 0x2 then makes the next pass
        // register the new model's themeMode.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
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
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        // 0xb is 0x8 | 0x2 | 0x1; a theme change, for example, sets 0x1, and 0x1 & 0xb = 1
        // triggers the theme step.
        long themeDirtyFlags = dirtyFlags & 0xbL;
        float rootLayoutTranslationZ = 0f;
        Drawable rootLayoutBackground = null;
        ThemeMode themeMode = null;
        int labelTextColor = 0;
        int valueTextColor;
        int mboundView3Visibility;

        if (themeDirtyFlags != 0L) {
            LiveData viewModelThemeMode;
            if (viewModel != null) {
                viewModelThemeMode = viewModel.themeMode;
            } else {
                viewModelThemeMode = null;
            }
            // Slot 0 follows the current view model's themeMode, so a later change comes back
            // through onFieldChange with local id 0.
            updateLiveDataRegistration(0, viewModelThemeMode);
            if (viewModelThemeMode != null) {
                themeMode = (ThemeMode) viewModelThemeMode.getValue();
            }
            // A null themeMode counts as light, giving a translationZ of 0 and a visibility of 8
            // for the image.
            boolean dark = themeMode == ThemeMode.DARK;
            if (themeDirtyFlags != 0L) {
                // flags of the chosen dark or light branch
                dirtyFlags |= dark ? 10912L : 5456L;
            }
            if (dark) {
                rootLayoutTranslationZ = 5.0F;
            }
            valueTextColor = getColorFromResource(this.valueText, dark ? 2131101362 : 2131099707);
            // the image is shown only in the dark theme
            mboundView3Visibility = dark ? 0 : 8;
            labelTextColor = getColorFromResource(this.labelText, dark ? 2131099746 : 2131099830);
            rootLayoutBackground = AppCompatResources.getDrawable(this.rootLayout.getContext(),
                    dark ? 2131231056 : 2131231060);
        } else {
            // These placeholders just keep the locals assigned; the setter block below tests the
            // same 0xb mask, so they are never applied.
            mboundView3Visibility = 0;
            valueTextColor = 0;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.labelText.setTextColor(labelTextColor);
            ViewBindingAdapter.setBackground(this.rootLayout, rootLayoutBackground);
            this.mboundView3.setVisibility(mboundView3Visibility);
            this.valueText.setTextColor(valueTextColor);
            // setTranslationZ exists only from API level 21, so older devices get the colors,
            // background and visibility but no elevation change.
            if(getBuildSdkInt() >= 21) {

                    this.rootLayout.setTranslationZ(rootLayoutTranslationZ);
            }
        }
    }
}
