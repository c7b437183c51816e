/*
 * Binds an ad card layout to a MainViewModel, where only theme-dependent text colors, backgrounds
 * and the icon drawable change. setViewModel and the themeMode LiveData callback set bits in
 * dirtyFlags and request a rebind. executeBindings takes and clears those bits. When any of 0x1,
 * 0x2 or 0x8 is set, it re-observes themeMode, chooses dark or light resources for every themed
 * view and writes them all in one block.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.library.baseAdapters.BR;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenbeno.app.ui.native_ads.NativeAdsBig;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import app.sensors.SensorsViewModel;
import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class ScanResultItemBinding extends AbstractAdBinding {
    /**
     * Bit meanings: 0x1 themeMode changed, 0x2 view model replaced, 0x8 full invalidate. All
     * access happens under synchronized (this).
     */
    public long dirtyFlags;
    public final LinearLayout container3;
    public final TextView detailText;
    public final View dividerView;
    public final ImageView iconView;
    public final ConstraintLayout cardLayout;
    public final TextView subtitleText;
    public final LinearLayout contentLayout;
    public final TextView titleText;
    public final TextView valueText;
    /**
     * Places views that have no binding expressions by id into slots 14 to 19 of the bindings
     * array. These slots must match the casts in the private constructor.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131363253, 14);
        viewIdMap.put(2131363064, 15);
        viewIdMap.put(2131362041, 16);
        viewIdMap.put(2131362924, 17);
        viewIdMap.put(2131362040, 18);
        viewIdMap.put(2131361924, 19);
    }

    public ScanResultItemBinding(View root, DataBindingComponent bindingComponent) {
        // The array has 20 slots, and there are no included layouts, so null is passed for them.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, viewIdMap));
    }

    private ScanResultItemBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // The argument order must follow AbstractAdBinding's constructor. Slots 13, 19, 4, 12, 17,
        // 11, 15 and 2 become its inherited views.
        super(
                bindingComponent,
                root,
                (LinearLayout) bindings[13],
                (NativeAdsBig) bindings[19],
                (AppCompatButton) bindings[4],
                (AppCompatButton) bindings[12],
                (ConstraintLayout) bindings[17],
                (TextView) bindings[11],
                (CircularProgressBar) bindings[15],
                (TextView) bindings[2]
        );
        Guideline guideline = (Guideline) bindings[18];
        Guideline secondGuideline = (Guideline) bindings[16];
        Guideline thirdGuideline = (Guideline) bindings[14];

        // Marks every bit dirty until invalidateAll at the end of the constructor replaces the
        // mask with 0x8.
        this.dirtyFlags = -1L;

        // Clears the layout tags that the framework used to locate these views.
        this.container.setTag(null);
        this.primaryButton.setTag(null);
        this.cardLayout = (ConstraintLayout) bindings[0];
        this.cardLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.subtitleText = (TextView) bindings[10];
        this.subtitleText.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.container3 = (LinearLayout) bindings[5];
        this.container3.setTag(null);
        this.iconView = (ImageView) bindings[6];
        this.iconView.setTag(null);
        this.valueText = (TextView) bindings[7];
        this.valueText.setTag(null);
        this.detailText = (TextView) bindings[8];
        this.detailText.setTag(null);
        this.dividerView = (View) bindings[9];
        this.dividerView.setTag(null);
        this.secondaryButton.setTag(null);
        this.message.setTag(null);
        this.status.setTag(null);
        // Stores this binding on the root view, so the framework can find it again from that view.
        this.setRootTag(root);

        this.invalidateAll();
    }

    @Override
    public void setViewModel(MainViewModel mainViewModel) {
        this.mViewModel = mainViewModel;
        synchronized (this) {
            // Bit 0x2 falls in the 0xB mask, so a new view model re-reads themeMode and reapplies
            // every themed resource.
            this.dirtyFlags |= 0x2L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits in one locked step, so a change made during the write sets
        // fresh bits and leads to another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MainViewModel viewModelValue = this.mViewModel;
        // 0xB = 0x8 | 0x2 | 0x1. It is the only mask in this class, so every view update in
        // executeBindings happens under it.
        long themeDirty = dirtyFlags & 0xBL;

        // These two locals get their defaults at declaration rather than in the else branch.
        // Either way the defaults are never written, because the write block uses the same 0xB
        // mask.
        Drawable containerBackground = null;
        int primaryButtonTextColor = 0;
        int valueTextColor;
        Drawable secondaryButtonBackground;
        Drawable iconDrawable;
        int titleTextColor;
        Drawable container3Background;
        int messageTextColor;
        int statusTextColor;
        int dividerColor;
        int detailTextColor;
        int subtitleTextColor;
        Drawable contentLayoutBackground;
        Drawable rootLayoutBackground;
        Drawable primaryButtonBackground;

        if (themeDirty != 0L) {
            LiveData<ThemeMode> themeMode;
            if (viewModelValue != null) {
                themeMode = viewModelValue.themeMode;
            } else {
                themeMode = null;
            }
            // Slot 0 now observes the current themeMode LiveData, or nothing when the view model
            // is null. Its changes come back through onFieldChange case 0 as bit 0x1.
            updateLiveDataRegistration(0, themeMode);
            ThemeMode themeModeValue = null;
            if (themeMode != null) {
                themeModeValue = (ThemeMode) themeMode.getValue();
            }
            // A null view model, LiveData or value gives false, so the light resources apply.
            // Example: if themeMode holds DARK, every ternary below takes its first id.
            boolean themeIsDark = themeModeValue == ThemeMode.DARK;

            if (themeDirty != 0L) {
                dirtyFlags |= themeIsDark ? 11453246112L : 5726623056L;
            }

            // Every themed view picks its dark or light resource
            container3Background = AppCompatResources.getDrawable(container3.getContext(),
                    themeIsDark ? 2131231111 : 2131231112);
            valueTextColor = ViewDataBinding.getColorFromResource(valueText,
                    themeIsDark ? 2131101362 : 2131099707);
            secondaryButtonBackground = AppCompatResources.getDrawable(secondaryButton.getContext(),
                    themeIsDark ? 2131231014 : 2131231034);
            containerBackground = AppCompatResources.getDrawable(container.getContext(),
                    themeIsDark ? 2131231111 : 2131231112);
            detailTextColor = ViewDataBinding.getColorFromResource(detailText,
                    themeIsDark ? 2131101362 : 2131099707);
            contentLayoutBackground = AppCompatResources.getDrawable(contentLayout.getContext(),
                    themeIsDark ? 2131231106 : 2131231107);
            dividerColor = ViewDataBinding.getColorFromResource(dividerView, themeIsDark ? 2131099759 : 2131099830);
            statusTextColor = ViewDataBinding.getColorFromResource(status,
                    themeIsDark ? 2131101362 : 2131099707);
            titleTextColor = ViewDataBinding.getColorFromResource(titleText,
                    themeIsDark ? 2131101362 : 2131099707);
            iconDrawable = AppCompatResources.getDrawable(iconView.getContext(),
                    themeIsDark ? 2131231531 : 2131231532);
            messageTextColor = ViewDataBinding.getColorFromResource(message,
                    themeIsDark ? 2131101364 : 2131099707);
            subtitleTextColor = ViewDataBinding.getColorFromResource(subtitleText,
                    themeIsDark ? 2131101364 : 2131099707);
            primaryButtonBackground = AppCompatResources.getDrawable(primaryButton.getContext(),
                    themeIsDark ? 2131231030 : 2131231060);
            rootLayoutBackground = AppCompatResources.getDrawable(cardLayout.getContext(),
                    themeIsDark ? 2131231108 : 2131231109);
            primaryButtonTextColor = ViewDataBinding.getColorFromResource(primaryButton,
                    themeIsDark ? 2131101362 : 2131099707);
        } else {
            primaryButtonBackground = null;
            rootLayoutBackground = null;
            contentLayoutBackground = null;
            container3Background = null;
            iconDrawable = null;
            secondaryButtonBackground = null;
            messageTextColor = 0;
            statusTextColor = 0;
            subtitleTextColor = 0;
            titleTextColor = 0;
            detailTextColor = 0;
            valueTextColor = 0;
            dividerColor = 0;
        }

        if ((dirtyFlags & 0xBL) != 0L) {
            ViewBindingAdapter.setBackground(container, containerBackground);
            primaryButton.setTextColor(primaryButtonTextColor);
            ViewBindingAdapter.setBackground(primaryButton, primaryButtonBackground);
            ViewBindingAdapter.setBackground(cardLayout, rootLayoutBackground);
            ViewBindingAdapter.setBackground(contentLayout, contentLayoutBackground);
            subtitleText.setTextColor(subtitleTextColor);
            titleText.setTextColor(titleTextColor);
            ViewBindingAdapter.setBackground(container3, container3Background);
            ImageViewBindingAdapter.setImageDrawable(iconView, iconDrawable);
            valueText.setTextColor(valueTextColor);
            detailText.setTextColor(detailTextColor);
            // Converters wraps the divider color in a drawable so it can be set as the view's
            // background.
            ViewBindingAdapter.setBackground(dividerView, Converters.convertColorToDrawable(dividerColor));
            ViewBindingAdapter.setBackground(secondaryButton, secondaryButtonBackground);
            message.setTextColor(messageTextColor);
            status.setTextColor(statusTextColor);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings here, so pending work consists only of this binding's
            // own bits.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x8 is enough, because that bit is part of the single 0xB mask.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int bindingLocal, Object bindingLocalinstance, int bindingId) {
        // Only local slot 0 (themeMode) is observed. Any other id returns false and triggers no
        // rebind.
        switch (bindingLocal) {
            case 0 :
            {
                return onChangeViewModelThemeMode((MutableLiveData<ThemeMode>) bindingLocalinstance, bindingId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelThemeMode(MutableLiveData<ThemeMode> viewModelThemeMode, int fieldId) {
        // Only the whole-value id sets bit 0x1. Returning true makes the framework request a
        // rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 sets the view model, and ids other than 3 and 6 return false. For id 6, a non-null
        // value that is not a SensorsViewModel makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else if (6 == variableId) {
            // Accepted but not used by this layout's bindings
            SensorsViewModel sensorsViewModel = (SensorsViewModel) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
