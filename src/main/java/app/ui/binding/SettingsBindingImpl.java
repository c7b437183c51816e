/*
 * Binds the settings screen to a MainViewModel. It hands the model to the toolbar and five
 * included switch rows, and its themeMode LiveData picks light or dark backgrounds for the root,
 * both sections and three colour strips. Setters and observers only OR bits into mDirtyFlags and
 * request a rebind. executeBindings clears those bits under the lock, applies the groups they
 * select, then runs each child's pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner are forwarded to all six included bindings, so they stay in step with the
 * parent.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class SettingsBindingImpl extends SettingsBinding {

    /**
     * Twelve binding slots; the includes below fill slots 6 to 11 with child bindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x100.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public final View colorView1;

    public final View colorView2;

    public final View colorView3;

    static {
        // The root, slot 0, includes the toolbar as slot 6.
        sIncludes.setIncludes(0, new String[]{"view_toolbar"}, new int[]{6}, new int[]{2131558802});
        // Slot 1, the layout passed as sectionTwo, includes one settings row as slot 7, which
        // becomes settingsItem4.
        sIncludes.setIncludes(1, new String[]{"item_data_settings"}, new int[]{7}, new int[]{2131558564});
        // Slot 2, passed as sectionOne, includes four rows as slots 8 to 11, which become
        // settingsItem5, settingsItem2, settingsItem3 and settingsItem1.
        sIncludes.setIncludes(2, new String[]{"item_data_settings", "item_data_settings",
                        "item_data_settings", "item_data_settings"},
                new int[]{8, 9, 10, 11},
                new int[]{2131558564, 2131558564,
                        2131558564, 2131558564});
    }

    public SettingsBindingImpl(View view, DataBindingComponent component) {
        // No id-only views are listed, so every slot comes from a binding tag or an include.
        this(view, component, ViewDataBinding.mapBindings(component, view, 12, sIncludes, null));
    }

    private SettingsBindingImpl(View view, DataBindingComponent component, Object[] bindings) {
        // Row fields do not follow slot order: settingsItem1 is slot 11, settingsItem2 slot 9,
        // settingsItem3 slot 10, settingsItem4 slot 7 and settingsItem5 slot 8.
        super(component, view, (SwitchRowBindingBase) bindings[11],
                (SwitchRowBindingBase) bindings[9],
                (SwitchRowBindingBase) bindings[10],
                (SwitchRowBindingBase) bindings[7],
                (SwitchRowBindingBase) bindings[8],
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[1],
                (ToolbarBinding) bindings[6]);

        // Registers each included row as contained in this binding, so the row's rebind requests
        // are routed through this parent.
        setContainedBinding(this.settingsItem1);
        setContainedBinding(this.settingsItem2);
        setContainedBinding(this.settingsItem3);
        setContainedBinding(this.settingsItem4);
        setContainedBinding(this.settingsItem5);

        sectionOne.setTag(null);

        sectionTwo.setTag(null);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        // Slots 3 to 5 are plain views whose backgrounds become solid theme colours.
        colorView1 = (View) bindings[3];
        colorView1.setTag(null);

        colorView2 = (View) bindings[4];
        colorView2.setTag(null);

        colorView3 = (View) bindings[5];
        colorView3.setTag(null);

        setContainedBinding(this.toolbar);

        setRootTag(view);
        
        // Sets 0x100 and invalidates every child, so the first pass binds the whole screen.
        invalidateAll();
    }

    /**
     * Bit 0x80 falls in both the 0x1c0 theme mask and the 0x180 mask that passes the model to the
     * children.
     */
    @Override
    public final void setViewModel(@Nullable MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        // Property id 3 is the id that setVariable routes here.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        // Copying and clearing under the lock lets a change during the bind set new bits and
        // schedule another pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        MainViewModel viewModel = this.mViewModel;
        int colorView3Background = 0;
        Drawable drawable = null;
        int colorView1Background = 0;
        Drawable drawable1 = null;
        int colorView2Background = 0;
        Drawable drawable2 = null;
        // Mask 0x1c0 is the theme value (0x40), the view model (0x80) and full invalidation
        // (0x100).
        if ((mDirtyFlags & 0x1c0) != 0) {

            androidx.lifecycle.LiveData<app.theme.ThemeMode> themeMode = viewModel != null ? viewModel.themeMode : null;
            // Registers themeMode as local field 6; onFieldChange case 6 then sets bit 0x40 when
            // its value changes.
            updateLiveDataRegistration(6, (LiveData<?>) themeMode);
            app.theme.ThemeMode themeModeGetValue = themeMode != null ? themeMode.getValue() : null;

            // A missing model, LiveData or value counts as light.
            boolean isDark = themeModeGetValue == ThemeMode.DARK;
            if ((mDirtyFlags & 0x1c0) != 0) {
                if (isDark) {
                    mDirtyFlags |= 0x155400L;
                } else {
                    mDirtyFlags |= 0xaaa00L;
                }
            }
            // The three strips share one colour pair and the two sections share one drawable pair;
            // only the root uses its own drawable pair.
            colorView3Background = 
            isDark ? ViewDataBinding.getColorFromResource(colorView3, 2131101363)
                :
            ViewDataBinding.getColorFromResource(colorView3, 2131099707);
            drawable = AppCompatResources.getDrawable(
                    sectionTwo.getContext(),
                    isDark ? 2131231000 : 2131231049
            );
            colorView1Background = ViewDataBinding.getColorFromResource(colorView1, isDark ? 2131101363 : 2131099707);

            drawable1 = AppCompatResources.getDrawable(sectionOne.getContext(), isDark ? 2131231000 : 2131231049);
            colorView2Background = ViewDataBinding.getColorFromResource(colorView2, isDark ? 2131101363 : 2131099707);
            drawable2 = AppCompatResources.getDrawable(rootLayout.getContext(), isDark ? 2131231077 : 2131231090);
        }
        // Mask 0x180 is the view model or full invalidation, so a theme change alone does not
        // touch the children: flags 0x40 give 0x40 & 0x180 = 0.
        if ((mDirtyFlags & 0x180) != 0) {
            // Children get the model before the executeBindingsOn calls below, so they bind it in
            // this same pass.
            settingsItem1.setViewModel(viewModel);
            settingsItem2.setViewModel(viewModel);
            settingsItem3.setViewModel(viewModel);
            settingsItem4.setViewModel(viewModel);
            settingsItem5.setViewModel(viewModel);
            this.toolbar.setViewModel(viewModel);
        }
        if ((mDirtyFlags & 0x1c0) != 0) {
            ViewBindingAdapter.setBackground(sectionOne, drawable1)
            ;
            ViewBindingAdapter.setBackground(sectionTwo, drawable)
            ;
            ViewBindingAdapter.setBackground(rootLayout, drawable2)
            ;
            // Converters turns each colour int into a drawable because setBackground takes a
            // Drawable.
            ViewBindingAdapter.setBackground(colorView1, Converters.convertColorToDrawable(colorView1Background))
            ;
            ViewBindingAdapter.setBackground(colorView2, Converters.convertColorToDrawable(colorView2Background))
            ;
            ViewBindingAdapter.setBackground(colorView3, Converters.convertColorToDrawable(colorView3Background))
            ;
        }
        // Runs each child's pending bindings on every pass, whatever the parent's own flags were.
        ViewDataBinding.executeBindingsOn(toolbar);
        ViewDataBinding.executeBindingsOn(settingsItem4);
        ViewDataBinding.executeBindingsOn(settingsItem5);
        ViewDataBinding.executeBindingsOn(settingsItem2);
        ViewDataBinding.executeBindingsOn(settingsItem3);
        ViewDataBinding.executeBindingsOn(settingsItem1);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The screen counts as pending if this binding or any of the six children still has
            // dirty bits.
            if (mDirtyFlags != 0) return true;
        }
        if (toolbar.hasPendingBindings()) return true;
        if (settingsItem4.hasPendingBindings()) return true;
        if (settingsItem5.hasPendingBindings()) return true;
        if (settingsItem2.hasPendingBindings()) return true;
        if (settingsItem3.hasPendingBindings()) return true;
        if (settingsItem1.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 0x100, which lies inside both masks, then forwards invalidation to each
            // child before requesting one rebind.
            mDirtyFlags = 0x100L;
        }

        toolbar.invalidateAll();
        settingsItem4.invalidateAll();
        settingsItem5.invalidateAll();
        settingsItem2.invalidateAll();
        settingsItem3.invalidateAll();
        settingsItem1.invalidateAll();
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots map to bits as follows: 0 settingsItem1 0x1, 1 toolbar 0x2, 2 settingsItem3 0x4, 3
        // settingsItem4 0x8, 4 settingsItem5 0x10, 5 settingsItem2 0x20, 6 themeMode 0x40.
        switch (localFieldId) {
            case 0: 
                return onChangeSettingsItem1((SwitchRowBindingBase) object, fieldId);
            case 1: 
                return onChangeToolbar((ToolbarBinding) object, fieldId);
            case 2: 
                return onChangeSettingsItem3((SwitchRowBindingBase) object, fieldId);
            case 3: 
                return onChangeSettingsItem4((SwitchRowBindingBase) object, fieldId);
            case 4: 
                return onChangeSettingsItem5((SwitchRowBindingBase) object, fieldId);
            case 5: 
                return onChangeSettingsItem2((SwitchRowBindingBase) object, fieldId);
            case 6: 
                return onChangeTheme((MutableLiveData<ThemeMode>) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler here follows the same rule: a BR._all notification ORs its slot's bit and
     * returns true to request a rebind, while any other field id returns false.
     */
    private boolean onChangeSettingsItem1(SwitchRowBindingBase object, int fieldId) {
        if (fieldId == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarBinding object, int fieldId) {
        if (fieldId == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSettingsItem3(SwitchRowBindingBase object, int fieldId) {
        if (fieldId == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSettingsItem4(SwitchRowBindingBase object, int fieldId) {
        if (fieldId == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSettingsItem5(SwitchRowBindingBase object, int fieldId) {
        if (fieldId == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSettingsItem2(SwitchRowBindingBase object, int fieldId) {
        if (fieldId == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 lies inside the 0x1c0 mask, so a new theme value recomputes every background
     * without resending the model to the children.
     */
    private boolean onChangeTheme(MutableLiveData<ThemeMode> object, int fieldId) {
        if (fieldId == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the same owner to the toolbar and all five rows, so their own LiveData observers
     * follow this screen's lifecycle.
     */
    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.settingsItem4.setLifecycleOwner(lifecycleOwner);
        this.settingsItem5.setLifecycleOwner(lifecycleOwner);
        this.settingsItem2.setLifecycleOwner(lifecycleOwner);
        this.settingsItem3.setLifecycleOwner(lifecycleOwner);
        this.settingsItem1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only id 3 is accepted; any other id returns false and the value is not stored.
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
