/*
 * Binds the native-ads scroll layout to MainViewModel's theme LiveData and switches backgrounds,
 * text colors and icon visibility between dark and light. Setting the view model, or a theme
 * change, sets a bit in mDirtyFlags and requests a rebind. executeBindings then snapshots and
 * clears the flags, re-registers the theme LiveData and applies the chosen resources.
 * invalidateAll sets the full-rebind bit, so the first pass applies every property even before a
 * view model exists; it yields the light values because a null theme is not DARK.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbeno.app.ui.native_ads.NativeAdsBig;

import junk.success.observers.SuccessViewModel;
import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class NativeAdsScrollBinding extends NativeAdsBaseBinding  {

    /**
     * Maps layout view ids to binding slots 8 through 13 for views found by id rather than by
     * binding tag. Slots 0 to 7 come from tags.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362481, 8);
        sViewsWithIds.put(2131363353, 9);
        sViewsWithIds.put(2131362295, 10);
        sViewsWithIds.put(2131361924, 11);
        sViewsWithIds.put(2131362571, 12);
        sViewsWithIds.put(2131363099, 13);
    }
    public final ScrollView mboundView0;

    public NativeAdsScrollBinding(View root, DataBindingComponent bindingComponent) {
        // mapBindings walks the view tree under root and fills a 14-slot array. The private
        // constructor then casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private NativeAdsScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 11 ad view, 7 button, 1 and 2 icons, 12 list, 6 and 13 frames, 5 title, 4
        // subtitle, 3 footer. Changing the layout shifts these indexes.
        super(bindingComponent, root, (NativeAdsBig) bindings[11], (AppCompatButton) bindings[7],
                (ImageView) bindings[1], (ImageView) bindings[2], (RecyclerView) bindings[12],
                (FrameLayout) bindings[6], (FrameLayout) bindings[13], (TextView) bindings[5],
                (TextView) bindings[4], (TextView) bindings[3]);
        // Views with ids but no field; only their types are checked
        LinearLayout layout = (LinearLayout) bindings[10];
        Guideline guideline = (Guideline) bindings[8];
        LinearLayout otherLayout = (LinearLayout) bindings[9];
        // Clearing the binding tags on the tagged views frees those tags for other use. The views
        // found by id keep their tags.
        this.actionButton.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.frameTop.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
        // setRootTag lets DataBindingUtil find this binding from the root view. invalidateAll then
        // schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setViewModel(MainViewModel viewModel) {
        // Bit 1 marks the view model as changed. notifyPropertyChanged(3) informs listeners of
        // variable 3, the same id that setVariable maps to the view model.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock. A change that arrives during the pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainViewModel viewModel = this.viewModel;
        Drawable actionButtonBackground = null;
        Drawable frameTopBackground = null;
        Drawable rootBackground = null;
        int leftIconVisibility = 0;
        int rightIconVisibility = 0;
        int titleTextColor = 0;
        int subtitleTextColor = 0;
        int footerTextColor = 0;

        // Mask 0xb covers bits 0, 1 and 3: a theme change, a new view model or a full rebind. For
        // example, after setViewModel the flags are 0x2; 0x2 & 0xb is nonzero, so the theme is
        // read again.
        if ((dirtyFlags & 0xbL) != 0) {
            LiveData<ThemeMode> viewModelThemeMode = null;
            ThemeMode themeMode = null;
            if (viewModel != null) {
                // read viewModel.themeMode
                viewModelThemeMode = viewModel.themeMode;
            }
            // Registering slot 0 replaces any earlier LiveData there, so swapping the view model
            // stops updates from the old one. With a null view model nothing stays registered.
            updateLiveDataRegistration(0, viewModelThemeMode);
            if (viewModelThemeMode != null) {
                themeMode = viewModelThemeMode.getValue();
            }
            // A null view model or a null LiveData value counts as light.
            boolean isDark = themeMode == ThemeMode.DARK;
            if ((dirtyFlags & 0xbL) != 0) {
                dirtyFlags |= isDark ? 699040L : 349520L;
            }

            titleTextColor = ViewDataBinding.getColorFromResource(this.titleText, isDark ? 2131099742 : 2131101361);
            actionButtonBackground = AppCompatResources.getDrawable(this.actionButton.getContext(), isDark ? 2131231019 : 2131231034);
            // In dark mode the right icon is GONE (8) and the left icon VISIBLE (0). In light mode
            // the right icon is VISIBLE and the left INVISIBLE (4), so the left icon keeps its
            // space.
            rightIconVisibility = isDark ? 8 : 0;
            leftIconVisibility = isDark ? 0 : 4;
            footerTextColor = ViewDataBinding.getColorFromResource(this.footerText, isDark ? 2131101317 : 2131101318);
            frameTopBackground = AppCompatResources.getDrawable(this.frameTop.getContext(), isDark ? 2131231048 : 2131230999);
            subtitleTextColor = ViewDataBinding.getColorFromResource(this.subtitleText, isDark ? 2131099751 : 2131099830);
            rootBackground = AppCompatResources.getDrawable(this.mboundView0.getContext(), isDark ? 2131231077 : 2131231090);
        }

        if ((dirtyFlags & 0xbL) != 0) {
            // Views are touched only when a watched bit was set, so a pass with clean flags leaves
            // them as they are.
            ViewBindingAdapter.setBackground(this.actionButton, actionButtonBackground);
            this.leftIcon.setVisibility(leftIconVisibility);
            this.rightIcon.setVisibility(rightIconVisibility);
            ViewBindingAdapter.setBackground(this.mboundView0, rootBackground);
            ViewBindingAdapter.setBackground(this.frameTop, frameTopBackground);
            this.titleText.setTextColor(titleTextColor);
            this.subtitleText.setTextColor(subtitleTextColor);
            this.footerText.setTextColor(footerTextColor);
        }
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
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-rebind bit 0x8 rather than ORing it in. The
                // executeBindings mask 0xb includes this bit.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0, the theme LiveData, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeMode((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeMode(MutableLiveData viewModelThemeMode, int fieldId) {
        // fieldId 0 means the LiveData as a whole changed. Returning true after setting bit 0 lets
        // the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns true for ids 3 and 6. Only id 3 is kept, and it is routed through setViewModel
        // so that a rebind is scheduled. A value under id 6 must be a SuccessViewModel or the cast
        // throws.
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else if (6 == variableId) {
            SuccessViewModel vm = (SuccessViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // dirty flag: bit 0 theme mode, bit 1 view model, bit 3 full rebind
    public long mDirtyFlags = -1L;
}
