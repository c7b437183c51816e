/*
 * Recolours a list screen for the current theme. The title text colour and the backgrounds of the
 * root and the divider switch between dark and light resources. The MainViewModel's themeMode
 * LiveData is observed as local field 0. setThemeModel (bit 0x2), a theme change (bit 0x1) and
 * invalidateAll (bit 0x4) each mark the binding dirty, and the next executeBindings reapplies all
 * three values. A null model or a null theme value yields the light variants.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class SettingsListItemBinding extends SettingsListBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bits: 0x1 means the theme LiveData changed, 0x2 means the model was replaced and 0x4 means a
     * full rebind; setters and passes access them under this object's lock.
     */
    public long dirtyFlags = -1;

    public final ConstraintLayout containerLayout;

    static {
        // Only the RecyclerView is found by id, in slot 3; slots 0 to 2 are the root, the divider
        // and the title, found from their tags.
        sViewsWithIds.put(2131362432, 3);
    }

    public SettingsListItemBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private SettingsListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[3], (TextView) bindings[2], (View) bindings[1]);
        this.containerLayout = (ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.titleView.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies within the 0x7 mask, so the first pass applies the theme even before a
            // model is set.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            // Variable id 3 is the theme model; any other id is refused with false.
            setThemeModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setThemeModel(MainViewModel themeModel) {
        this.mThemeModel = themeModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Property id 3 matches the id setVariable accepts for this model.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the themeMode LiveData registered in executeBindings.
                return onChangeThemeModelThemeMode((MutableLiveData<ThemeMode>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeThemeModelThemeMode(MutableLiveData<ThemeMode> ThemeModelThemeMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 alone is enough to reapply the theme, because the pass checks the
                    // 0x7 mask.
                    dirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so bits that a setter sets during the
        // pass are kept for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MainViewModel themeModel = mThemeModel;

        LiveData<ThemeMode> themeModelThemeMode = null;
        ThemeMode themeModelThemeModeGetValue = null;
        boolean themeModelThemeModeIsDark = false;
        int titleTextColor = 0;
        Drawable containerBackground = null;
        Drawable dividerBackground = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (themeModel != null) {
                    themeModelThemeMode = themeModel.themeMode;
                }
                // Registered on every pass, so field 0 follows whichever LiveData the current
                // model holds, or none when the model is null.
                updateLiveDataRegistration(0, themeModelThemeMode);

                if (themeModelThemeMode != null) {
                    themeModelThemeModeGetValue = themeModelThemeMode.getValue();
                }
                // Example: a null model leaves the value null, so isDark is false and the light
                // resource of each pair is chosen.
                themeModelThemeModeIsDark = themeModelThemeModeGetValue == ThemeMode.DARK;
            if((dirtyFlags & 0x7L) != 0) {
                if(themeModelThemeModeIsDark) {
                        dirtyFlags |= 0x150L;
                }
                else {
                        dirtyFlags |= 0xA8L;
                }
            }
            // The dark theme switches the colour and backgrounds to their dark variants
            titleTextColor = ViewDataBinding.getColorFromResource(this.titleView, themeModelThemeModeIsDark ? 2131099755 : 2131099707);
            containerBackground = AppCompatResources.getDrawable(this.containerLayout.getContext(), themeModelThemeModeIsDark ? 2131231050 : 2131231051);
            dividerBackground = AppCompatResources.getDrawable(this.divider.getContext(), themeModelThemeModeIsDark ? 2131231052 : 2131231848);
        }

        // Any of the three bits reapplies all three values, even when only the model or only its
        // theme changed.
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapter.setBackground(this.containerLayout, containerBackground);
            this.titleView.setTextColor(titleTextColor);
            ViewBindingAdapter.setBackground(this.divider, dividerBackground);
        }
    }
}
