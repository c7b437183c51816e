/*
 * Applies a light or dark look to a card item: the two icon tints, the container background and
 * the two text colors all follow MainViewModel.themeMode. setViewModel and theme changes only set
 * bits in dirtyFlags and request a rebind. executeBindings later copies and clears those bits
 * under the lock, re-registers the themeMode LiveData in local slot 0 and writes every themed
 * property again. Bit 0x1 means the theme value changed, 0x2 means a new view model and 0x4 means
 * a full invalidate, so the mask 0x7 covers all three.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenbeno.app.BR;

import app.theme.ThemeMode;
import app.tint.AppUtils;
import app.viewmodel2.MainViewModel;

public final class CardBindingImpl extends AbstractCardBinding  {

    /**
     * Starts at -1, with every bit set; the constructor's invalidateAll then replaces this with
     * 0x4.
     */
    public long dirtyFlags = -1;
    public final LinearLayout container;
    public final ImageView icon2;

    public CardBindingImpl(View root, DataBindingComponent bindingComponent) {
        // mapBindings fills six slots from tagged views, read by the private constructor as 0
        // card, 1 container, 2 icon, 3 label, 4 subtitle and 5 second icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }
    private CardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[2]
            , (CardView) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // Clears the binding tags that mapBindings used to locate each view.
        this.icon.setTag(null);
        this.card.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        this.icon2 = (ImageView) bindings[5];
        this.icon2.setTag(null);
        this.label.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, so any other pending bits are dropped; 0x4 on its own
                // still passes the 0x7 mask, so everything is rebound.
                dirtyFlags = 0x4L;
        }
        requestRebind();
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 3, the view model, is accepted; any other id returns false to tell the
        // caller this layout has no such variable.
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the themeMode LiveData registered in executeBindings; changes on any
                // other slot are ignored.
                return onChangeViewModelThemeMode((MutableLiveData<ThemeMode>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeMode(MutableLiveData<ThemeMode> ViewModelThemeMode, int fieldId) {
        // Only whole-value changes (BR._all) set the theme bit; returning true tells the library
        // that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving while views are being
            // updated sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MainViewModel viewModel = mViewModel;
        LiveData<ThemeMode> viewModelThemeMode = null;
        Drawable containerBackground = null;
        int iconTintColor = 0;
        ThemeMode viewModelThemeModeGetValue = null;
        int icon2TintColor = 0;
        int labelTextColor = 0;
        int subtitleTextColor = 0;
        boolean viewModelThemeModeDark = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.themeMode
                    viewModelThemeMode = viewModel.themeMode;
                }
                // Passing null when there is no view model removes the listener from a previous
                // view model's LiveData, so only the current one can mark slot 0 dirty.
                updateLiveDataRegistration(0, viewModelThemeMode);

                if (viewModelThemeMode != null) {
                    // read viewModel.themeMode.getValue()
                    viewModelThemeModeGetValue = viewModelThemeMode.getValue();
                }

                // read (viewModel.themeMode.getValue()) == (ThemeMode.DARK)
                viewModelThemeModeDark = (viewModelThemeModeGetValue) == (ThemeMode.DARK);
                // A null view model, a null LiveData value or any theme other than DARK all count
                // as light here.
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelThemeModeDark) {
                            dirtyFlags |= 0x1550L;
                    }
                    else {
                            dirtyFlags |= 0xaa8L;
                    }
                }

                // The icon, the label and the second icon share one dark/light color pair, while
                // the subtitle uses its own pair and the container gets a drawable looked up
                // through AppCompatResources.
                iconTintColor = viewModelThemeModeDark ? ViewDataBinding.getColorFromResource(icon, 2131101362) : ViewDataBinding.getColorFromResource(icon, 2131099707);
                containerBackground = AppCompatResources.getDrawable(container.getContext(), viewModelThemeModeDark ? 2131231000 : 2131231049);
                labelTextColor = viewModelThemeModeDark ? ViewDataBinding.getColorFromResource(label, 2131101362) : ViewDataBinding.getColorFromResource(label, 2131099707);
                subtitleTextColor = ViewDataBinding.getColorFromResource(subtitle, viewModelThemeModeDark ? 2131101364 : 2131099731);
                icon2TintColor = viewModelThemeModeDark ? ViewDataBinding.getColorFromResource(icon2, 2131101362) : ViewDataBinding.getColorFromResource(icon2, 2131099707);
        }

        // All five views are written together whenever any of the three bits was set.
        if ((dirtyFlags & 0x7L) != 0) {

            AppUtils.setImageTintColor(this.icon, iconTintColor);
            ViewBindingAdapter.setBackground(this.container, containerBackground);
            AppUtils.setImageTintColor(this.icon2, icon2TintColor);
            this.label.setTextColor(labelTextColor);
            this.subtitle.setTextColor(subtitleTextColor);
        }
    }
}
