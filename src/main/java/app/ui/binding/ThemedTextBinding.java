/*
 * Colours a row's title from the view model's themeMode LiveData, on top of the icon and title
 * fields held by TextImageBinding. setViewModel, the LiveData change callback and invalidateAll
 * mark bits in dirtyFlags and request a rebind. executeBindings copies and clears those bits,
 * re-registers the LiveData and sets the title colour when any of the three is present. Only the
 * title's text colour depends on the theme; the icon is located but never written.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class ThemedTextBinding extends TextImageBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 2 is the only view found by id rather than by tag.
        sViewsWithIds.put(2131362506, 2);
    }

    public ThemedTextBinding(DataBindingComponent bindingComponent, View root,
        ImageView iconImage, TextView titleText) {
        super(bindingComponent, root, iconImage, titleText);
    }

    public ThemedTextBinding(View root, DataBindingComponent bindingComponent) {
        // Three slots: 0 the root row and 1 the title (tagged), 2 the icon (by id).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ThemedTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (ImageView) bindings[2], (TextView) bindings[1]);
        // dirtyFlags has no initialiser, so it holds -1 only briefly, until invalidateAll below
        // replaces it with 0x4.
        dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Bit 0x1 means themeMode changed, 0x2 the view model was replaced and 0x4 a full rebind;
     * every write is under synchronized (this).
     */
    public long dirtyFlags;

    @Override
    public final void setViewModel(@Nullable MainViewModel viewModel) {
        this.mViewModel   = viewModel;
        synchronized (this) {
            dirtyFlags   |= 0x2L;
        }
        // 3 is the only variable id that setVariable accepts.
        notifyPropertyChanged((3));
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the themeMode LiveData registered in executeBindings, and other slots
                // are ignored.
                return onChangeViewModelThemeMode((MutableLiveData<ThemeMode>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelThemeMode(MutableLiveData<ThemeMode> viewModelThemeMode, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized (this) {
                    // Returning true after setting the bit lets the framework schedule a rebind.
                    dirtyFlags   |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if ((3 == variableId)) {
                setViewModel((MainViewModel) variable);
        }
        else {
            variableSet   = false;
        }
            return variableSet;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags   = this.dirtyFlags;
            this.dirtyFlags   = 0;
        }
        MainViewModel viewModel = this.mViewModel;
        LiveData viewModelThemeModeLiveData = null;
        int titleTextColor = 0;
        boolean viewModelThemeModeDark = false;
        ThemeMode viewModelThemeMode = null;

        // 0x7 covers all three change bits. For example, invalidateAll leaves 0x4, and 0x4 & 0x7 =
        // 0x4, so the first pass registers the LiveData and computes the colour.
        if ((dirtyFlags & 0x7L) != 0) {
                        if (viewModel != null) {
                            viewModelThemeModeLiveData = viewModel.themeMode;
                        }
                    // Registering null when there is no view model detaches the observer from the
                    // previous model's LiveData.
                    updateLiveDataRegistration(0, viewModelThemeModeLiveData);

                        if (viewModelThemeModeLiveData != null) {
                            viewModelThemeMode = (ThemeMode) viewModelThemeModeLiveData.getValue();
                        }

                        // A missing model, LiveData or value counts as light.
                        viewModelThemeModeDark = viewModelThemeMode == ThemeMode.DARK;
                    if((dirtyFlags & 0x7L) != 0) {
                        if(viewModelThemeModeDark) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }

                        // getColorFromResource resolves the colour against the context of
                        // titleText.
                        titleTextColor = ViewDataBinding.getColorFromResource(titleText,
                                viewModelThemeModeDark ? 2131101362 : 2131099707);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            this.titleText.setTextColor(titleTextColor);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Set rather than OR-ed, since a full rebind covers the other bits.
                dirtyFlags   = 0x4L;
        }
        super.requestRebind();
    }
}
