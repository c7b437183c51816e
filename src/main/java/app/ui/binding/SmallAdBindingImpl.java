/*
 * Gives the small native ad view a light or dark background drawable according to
 * MainViewModel.themeMode. Changes arrive as dirty bits: 0x1 when the theme value changes, 0x2
 * when a view model is set and 0x4 on a full invalidate. executeBindings clears them, registers
 * the themeMode LiveData in local slot 0 and reapplies the background once per pass.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenbeno.app.BR;
import com.zenbeno.app.ui.native_ads.NativeAdsSmall;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class SmallAdBindingImpl extends AbstractSmallAdBinding  {

    /**
     * Guarded by this object's lock everywhere except the constructor's first assignment.
     */
    public long dirtyFlags;

    public SmallAdBindingImpl(DataBindingComponent bindingComponent, View root, NativeAdsSmall adView) {
        // This constructor only stores the view; it neither clears tags nor invalidates, so
        // nothing is bound until a setter or invalidateAll runs.
        super(bindingComponent, root, adView);
    }

    public SmallAdBindingImpl(View root, DataBindingComponent bindingComponent) {
        // One slot: the root is the ad view itself.
        this(bindingComponent, root, (NativeAdsSmall) mapBindings(bindingComponent, root, 1, null, null)[0]);
        // The invalidateAll call below overwrites this -1, leaving only 0x4.
        dirtyFlags = -1L;
        // Clears the binding tag on the ad view, which is also the root passed to setRootTag.
        adView.setTag(null);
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
        Drawable adViewBackground = null;
        ThemeMode viewModelThemeModeGetValue = null;
        boolean viewModelThemeModeDark = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.themeMode
                    themeMode = viewModel.themeMode;
                }
                // A null view model gives a null LiveData here, which removes any earlier observer
                // so a replaced view model cannot trigger rebinds.
                updateLiveDataRegistration(0, themeMode);

                if (themeMode != null) {
                    // read viewModel.themeMode.getValue()
                    viewModelThemeModeGetValue = themeMode.getValue();
                }

                // read (viewModel.themeMode.getValue()) == (ThemeMode.DARK)
                viewModelThemeModeDark = (viewModelThemeModeGetValue) == (ThemeMode.DARK);
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelThemeModeDark) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // Any theme other than DARK, including a null value before the LiveData has been
                // set, picks the light drawable.
                adViewBackground = AppCompatResources.getDrawable(adView.getContext(), viewModelThemeModeDark ? 2131231052 : 2131230999);
        }

        if ((dirtyFlags & 0x7L) != 0) {

            // Applied whenever any of bits 0x1, 0x2 or 0x4 was pending, even when the theme itself
            // did not change.
            ViewBindingAdapter.setBackground(this.adView, adViewBackground);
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
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only tracked field; any other id returns false and causes no
                // rebind.
                return onChangeViewModelThemeMode((MutableLiveData<ThemeMode>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeMode(MutableLiveData<ThemeMode> ViewModelThemeMode, int fieldId) {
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
        // Id 3 is the view model variable; unknown ids return false rather than throwing.
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
