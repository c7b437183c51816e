/*
 * Switches a native-ad panel between dark and light resources, driven by the themeMode LiveData of
 * a MainViewModel. It keeps the slot layout, id table and dirty-bit scheme of
 * NativeAdsCardBindingImpl: 0x8 from invalidateAll, 0x2 from setViewModel and 0x1 from a theme
 * change, tested together with the 0xb mask. It extends NativeAdsBinding instead, so rootLayout,
 * titleView, messageView, both buttons and the viewModel field come from that class. Several
 * locals in executeBindings keep names that differ from the views they end up on. The constructor
 * maps twenty slots, clears view tags and forces a first full bind.
 */
package app.ui.binding;

import android.content.Context;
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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.sensors.SensorsViewModel;
import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

import com.zenbeno.app.ui.native_ads.NativeAdsBig;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class NativeAdsPanelBindingImpl extends NativeAdsBinding {

    /**
     * Same id table as NativeAdsCardBindingImpl: ids key slots 14 to 19, while slots 0 to 13 are
     * cleared of tags in the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131363253, 14);
        sViewsWithIds.put(2131363064, 15);
        sViewsWithIds.put(2131362041, 16);
        sViewsWithIds.put(2131362924, 17);
        sViewsWithIds.put(2131362040, 18);
        sViewsWithIds.put(2131361924, 19);
    }

    // Field by which we can control data dirty on/off
    public long mDirtyFlags = -1L;
    /**
     * Views declared here rather than in NativeAdsBinding; each is read from a fixed slot and
     * styled in executeBindings.
     */
    public final ConstraintLayout cardLayout;
    public final LinearLayout actionsLayout2;
    public final TextView labelView;
    public final TextView subtitleView;
    public final LinearLayout iconContainer;
    public final ImageView iconView;
    public final TextView captionView;
    public final TextView valueView;
    public final View dividerView;

    public NativeAdsPanelBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Twenty slots, indexes 0 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    private NativeAdsPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go to NativeAdsBinding's constructor in its parameter order, with the same
        // slot numbers that NativeAdsCardBindingImpl uses.
        super(bindingComponent, root,
                (LinearLayout) bindings[13],
                (NativeAdsBig) bindings[19],
                (AppCompatButton) bindings[4],
                (AppCompatButton) bindings[12],
                (ConstraintLayout) bindings[17],
                (TextView) bindings[11],
                (CircularProgressBar) bindings[15],
                (TextView) bindings[2]
        );
        Guideline guidelineBottom = (Guideline) bindings[18];
        Guideline guidelineLeft = (Guideline) bindings[16];
        Guideline guidelineRight = (Guideline) bindings[14];
        // The tag of rootLayout is cleared here, and rootLayout later receives the background held
        // in actionsLayoutBackground.
        this.rootLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.cardLayout = (ConstraintLayout) bindings[0];
        this.cardLayout.setTag(null);
        this.actionsLayout2 = (LinearLayout) bindings[1];
        this.actionsLayout2.setTag(null);
        this.labelView = (TextView) bindings[10];
        this.labelView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        this.iconContainer = (LinearLayout) bindings[5];
        this.iconContainer.setTag(null);
        this.iconView = (ImageView) bindings[6];
        this.iconView.setTag(null);
        this.captionView = (TextView) bindings[7];
        this.captionView.setTag(null);
        this.valueView = (TextView) bindings[8];
        this.valueView.setTag(null);
        this.dividerView = (View) bindings[9];
        this.dividerView.setTag(null);
        this.secondaryButton.setTag(null);
        this.titleView.setTag(null);
        this.messageView.setTag(null);
        setRootTag(root);
        // Overwrites the initial -1 flags with 0x8 and schedules the first bind, so the views are
        // styled even before any model is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x8 is inside the 0xb mask, so the next executeBindings recomputes every resource.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reports pending work for any set bit; executeBindings is what clears the bits.
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Id 3 is the viewModel variable, the same id passed to notifyPropertyChanged.
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
            return true;
        }
        // Id 6 only casts the value, so a value that is not a SensorsViewModel throws
        // ClassCastException; no dirty bit is set.
        if (6 == variableId) {
            SensorsViewModel sensors = (SensorsViewModel) variable;
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(MainViewModel viewModel) {
        // Writes the viewModel field from NativeAdsBinding, the same field executeBindings reads,
        // before raising 0x2 and requesting a rebind.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the themeMode LiveData, is the only observed field; other slots return false.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelThemeMode((MutableLiveData) object, fieldId);
    }

    private boolean onChangeViewModelThemeMode(MutableLiveData viewModelThemeMode, int fieldId) {
        // Only fieldId 0 marks the theme dirty with 0x1; returning true lets the base class
        // request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset happen in one locked step, so bits set by a change during this
            // pass survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The local copy keeps the pass on one model even if setViewModel runs concurrently.
        MainViewModel viewModel = this.viewModel;
        Drawable actionsLayoutBackground = null;
        int primaryButtonTextColor = 0;
        Drawable primaryButtonBackground;
        Drawable cardLayoutBackground;
        Drawable actionsLayout2Background;
        int titleViewTextColor;
        int subtitleViewTextColor;
        Drawable iconContainerBackground;
        Drawable iconViewDrawable;
        int captionViewTextColor;
        int valueViewTextColor;
        int dividerViewColor;
        Drawable secondaryButtonBackground;
        int headingViewTextColor;
        int valueLabelTextColor;
        // The 0xb mask covers 0x1, 0x2 and 0x8. For example, after setViewModel the flags hold
        // 0x2; 0x2 & 0xb is 2, so all resources are resolved.
        if ((dirtyFlags & 0xbL) != 0L) {
            LiveData themeMode;
            if (viewModel != null) {
                themeMode = viewModel.themeMode;
            } else {
                themeMode = null;
            }
            // Re-points observer slot 0 at this model's themeMode, or removes it for a null model,
            // so only the current model's theme changes reach onFieldChange.
            updateLiveDataRegistration(0, themeMode);
            ThemeMode mode = null;
            if (themeMode != null) {
                mode = (ThemeMode) themeMode.getValue();
            }
            // every view picks its dark or light resource by the current theme mode
            boolean dark = mode == ThemeMode.DARK;
            dirtyFlags |= dark ? 11453246112L : 5726623056L;
            // Each resource is loaded through the context of the view that shows it. A null mode,
            // from a missing model or an unset value, chooses the light set.
            Context context = iconContainer.getContext();
            iconContainerBackground = AppCompatResources.getDrawable(context, dark ? 2131231111 : 2131231112);
            captionViewTextColor = ViewDataBinding.getColorFromResource(captionView, dark ? 2131101362 : 2131099707);
            secondaryButtonBackground = AppCompatResources.getDrawable(secondaryButton.getContext(), dark ? 2131231014 : 2131231034);
            // Computed through rootLayout's context and applied to rootLayout, despite the local's
            // name.
            actionsLayoutBackground = AppCompatResources.getDrawable(rootLayout.getContext(), dark ? 2131231111 : 2131231112);
            valueViewTextColor = ViewDataBinding.getColorFromResource(valueView, dark ? 2131101362 : 2131099707);
            actionsLayout2Background = AppCompatResources.getDrawable(actionsLayout2.getContext(), dark ? 2131231106 : 2131231107);
            dividerViewColor = ViewDataBinding.getColorFromResource(dividerView, dark ? 2131099759 : 2131099830);
            // valueLabelTextColor ends up on messageView, headingViewTextColor on titleView and
            // titleViewTextColor on labelView; the write block below fixes this pairing.
            valueLabelTextColor = ViewDataBinding.getColorFromResource(messageView, dark ? 2131101362 : 2131099707);
            subtitleViewTextColor = ViewDataBinding.getColorFromResource(subtitleView, dark ? 2131101362 : 2131099707);
            iconViewDrawable = AppCompatResources.getDrawable(iconView.getContext(), dark ? 2131231531 : 2131231532);
            headingViewTextColor = ViewDataBinding.getColorFromResource(titleView, dark ? 2131101364 : 2131099707);
            titleViewTextColor = ViewDataBinding.getColorFromResource(labelView, dark ? 2131101364 : 2131099707);
            primaryButtonBackground = AppCompatResources.getDrawable(primaryButton.getContext(), dark ? 2131231030 : 2131231060);
            cardLayoutBackground = AppCompatResources.getDrawable(cardLayout.getContext(), dark ? 2131231108 : 2131231109);
            primaryButtonTextColor = ViewDataBinding.getColorFromResource(primaryButton, dark ? 2131101362 : 2131099707);
        } else {
            primaryButtonBackground = null;
            cardLayoutBackground = null;
            actionsLayout2Background = null;
            iconContainerBackground = null;
            iconViewDrawable = null;
            secondaryButtonBackground = null;
            headingViewTextColor = 0;
            valueLabelTextColor = 0;
            titleViewTextColor = 0;
            subtitleViewTextColor = 0;
            valueViewTextColor = 0;
            captionViewTextColor = 0;
            dividerViewColor = 0;
        }
        // Every view gets its new value in this one block, the only place where the views are
        // written.
        if ((dirtyFlags & 0xbL) != 0L) {
            ViewBindingAdapter.setBackground(this.rootLayout, actionsLayoutBackground);
            this.primaryButton.setTextColor(primaryButtonTextColor);
            ViewBindingAdapter.setBackground(this.primaryButton, primaryButtonBackground);
            ViewBindingAdapter.setBackground(this.cardLayout, cardLayoutBackground);
            ViewBindingAdapter.setBackground(this.actionsLayout2, actionsLayout2Background);
            this.labelView.setTextColor(titleViewTextColor);
            this.subtitleView.setTextColor(subtitleViewTextColor);
            ViewBindingAdapter.setBackground(this.iconContainer, iconContainerBackground);
            ImageViewBindingAdapter.setImageDrawable(this.iconView, iconViewDrawable);
            this.captionView.setTextColor(captionViewTextColor);
            this.valueView.setTextColor(valueViewTextColor);
            // convertColorToDrawable wraps the divider colour int in a ColorDrawable background.
            ViewBindingAdapter.setBackground(this.dividerView, Converters.convertColorToDrawable(dividerViewColor));
            ViewBindingAdapter.setBackground(this.secondaryButton, secondaryButtonBackground);
            this.titleView.setTextColor(headingViewTextColor);
            this.messageView.setTextColor(valueLabelTextColor);
        }
    }
}
