/*
 * Themes a block of seven text views and their root layout from MainViewModel.themeMode: the root
 * gets a background drawable and each view gets a text color, each picked from a dark or a light
 * resource. The views and mViewModel are inherited from ThemedBinding; this class owns only
 * dirtyFlags and the binding logic. setViewModel, a themeMode change and invalidateAll set bits
 * 0x2, 0x1 and 0x4. executeBindings consumes those bits in one pass that re-registers the LiveData
 * in local slot 0 and rewrites every view.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenbeno.app.BR;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class ThemedTextBindingImpl extends ThemedBinding {

    /**
     * How this starts depends on the constructor: it stays 0 after the public nine-argument one
     * and ends as 0x4 after the tag-mapping one finishes.
     */
    public long dirtyFlags;

    public ThemedTextBindingImpl(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout, TextView titleView, TextView subtitleView, TextView captionView, TextView bodyView, TextView hintView, TextView valueView, TextView statusView) {
        // Stores the views only; no tags are cleared and no rebind is requested on this path.
        super(bindingComponent, root, rootLayout, titleView, subtitleView, captionView, bodyView, hintView, valueView, statusView);
    }

    public ThemedTextBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Eight tagged slots: 0 root, then title, subtitle, hint, caption, value, body, status.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }

    private ThemedTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot numbers, not parameter order, so caption comes from slot 4, body
        // from slot 6, hint from slot 3 and value from slot 5.
        this(bindingComponent, root, (ConstraintLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[2],
                (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[5],
                (TextView) bindings[7]);
        dirtyFlags = -1L;
        // Clears every binding tag that mapBindings used, before the root tag is set and the first
        // rebind is requested.
        rootLayout.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        captionView.setTag(null);
        bodyView.setTag(null);
        hintView.setTag(null);
        valueView.setTag(null);
        statusView.setTag(null);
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
        MainViewModel viewModel = mViewModel;
        LiveData<ThemeMode> themeMode = null;
        ThemeMode viewModelThemeModeGetValue = null;
        Drawable rootLayoutBackground = null;
        boolean viewModelThemeModeDark = false;
        int titleViewTextColor = 0;
        int subtitleViewTextColor = 0;
        int captionViewTextColor = 0;
        int bodyViewTextColor = 0;
        int hintViewTextColor = 0;
        int valueViewTextColor = 0;
        int statusViewTextColor = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.themeMode
                    themeMode = viewModel.themeMode;
                }
                // Passing null here, when there is no view model or no themeMode, unregisters the
                // previous LiveData for slot 0.
                updateLiveDataRegistration(0, themeMode);

                if (themeMode != null) {
                    // read viewModel.themeMode.getValue()
                    viewModelThemeModeGetValue = themeMode.getValue();
                }

                // read (viewModel.themeMode.getValue()) == (ThemeMode.DARK)
                viewModelThemeModeDark = (viewModelThemeModeGetValue) == (ThemeMode.DARK);
                // These branch bits are ORed into the local copy only, after the field itself has
                // already been cleared.
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelThemeModeDark) {
                            dirtyFlags |= 0x55550L;
                    }
                    else {
                            dirtyFlags |= 0x2aaa8L;
                    }
                }

                // Title, hint, value and status share one dark/light color pair, and subtitle,
                // caption and body share a second pair.
                titleViewTextColor = viewModelThemeModeDark ? ViewDataBinding.getColorFromResource(titleView, 2131099755) : ViewDataBinding.getColorFromResource(titleView, 2131099707);
                captionViewTextColor = viewModelThemeModeDark ? ViewDataBinding.getColorFromResource(captionView, 2131099751) : ViewDataBinding.getColorFromResource(captionView, 2131099830);
                statusViewTextColor = viewModelThemeModeDark ? ViewDataBinding.getColorFromResource(statusView, 2131099755) : ViewDataBinding.getColorFromResource(statusView, 2131099707);
                bodyViewTextColor = viewModelThemeModeDark ? ViewDataBinding.getColorFromResource(bodyView, 2131099751) : ViewDataBinding.getColorFromResource(bodyView, 2131099830);
                // The root background is looked up through AppCompatResources with the root
                // layout's context; a null theme value gives the light drawable.
                rootLayoutBackground = AppCompatResources.getDrawable(rootLayout.getContext(), viewModelThemeModeDark ? 2131231040 : 2131230999);
                hintViewTextColor = viewModelThemeModeDark ? ViewDataBinding.getColorFromResource(hintView, 2131099755) : ViewDataBinding.getColorFromResource(hintView, 2131099707);
                subtitleViewTextColor = viewModelThemeModeDark ? ViewDataBinding.getColorFromResource(subtitleView, 2131099751) : ViewDataBinding.getColorFromResource(subtitleView, 2131099830);
                valueViewTextColor = viewModelThemeModeDark ? ViewDataBinding.getColorFromResource(valueView, 2131099755) : ViewDataBinding.getColorFromResource(valueView, 2131099707);
        }

        // This uses the same mask as the block above, so the eight writes happen exactly when the
        // values were computed and the zero defaults are never written.
        if ((dirtyFlags & 0x7L) != 0) {

            ViewBindingAdapter.setBackground(this.rootLayout, rootLayoutBackground);
            this.titleView.setTextColor(titleViewTextColor);
            this.subtitleView.setTextColor(subtitleViewTextColor);
            this.captionView.setTextColor(captionViewTextColor);
            this.bodyView.setTextColor(bodyViewTextColor);
            this.hintView.setTextColor(hintViewTextColor);
            this.valueView.setTextColor(valueViewTextColor);
            this.statusView.setTextColor(statusViewTextColor);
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
                // Replaces the bits with 0x4, which passes every 0x7 check and forces a full
                // restyle.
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
        // Only BR._all sets the theme bit; returning true asks the library for a rebind.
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
        // Only variable id 3 is known; any other id leaves the binding untouched and returns
        // false.
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
