/*
 * Binds a native ad card layout: it locates twenty slotted views, passes eight of them to the base
 * binding and keeps the rest in its own fields. It then recolours backgrounds, text and the body
 * icon from the view model's themeMode LiveData. setViewModel, the LiveData callback and
 * invalidateAll mark bits in dirtyFlags and request a rebind. executeBindings applies every theme
 * value in one pass when any of those bits is set. Without an included child binding, the only
 * pending state is its own flags.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public final class NativeAdItemBinding extends AdsBaseBinding {

    /**
     * Views found by id instead of by binding tag, mapped to slots 14 through 19; with no include
     * table, every other slot comes from a tag.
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

    public final LinearLayout adContainer;

    public final LinearLayout actionLayout;

    public final ImageView bodyIcon;

    public final TextView bodyText;

    public final TextView captionText;

    public final TextView descriptionText;

    public final TextView headlineText;

    public final ConstraintLayout rootLayout;

    public final View titleText;

    public NativeAdItemBinding(@NonNull View root, @NonNull DataBindingComponent bindingComponent) {
        // 20 is the slot count, covering indexes 0 to 19.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    private NativeAdItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base-class fields take slots 13, 19, 4, 12, 17, 11, 15 and 2, and each cast must
        // match the view at its slot.
        super(bindingComponent, root, (LinearLayout) bindings[13], (NativeAdsBig) bindings[19],
                (AppCompatButton) bindings[4], (AppCompatButton) bindings[12], (ConstraintLayout) bindings[17],
                (TextView) bindings[11], (CircularProgressBar) bindings[15], (TextView) bindings[2]);
        // The guidelines are only type-checked; the base binding keeps no reference to them.
        Guideline bottomGuideline = (Guideline) bindings[18];
        Guideline centerGuideline = (Guideline) bindings[16];
        Guideline endGuideline = (Guideline) bindings[14];
        // super.rootLayout is the base class's field, which this class's own rootLayout (slot 0)
        // hides, so the super prefix is needed to reach the base's view.
        super.rootLayout.setTag(null);
        this.openButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.adContainer = (LinearLayout) bindings[1];
        this.adContainer.setTag(null);
        this.descriptionText = (TextView) bindings[10];
        this.descriptionText.setTag(null);
        this.captionText = (TextView) bindings[3];
        this.captionText.setTag(null);
        this.actionLayout = (LinearLayout) bindings[5];
        this.actionLayout.setTag(null);
        this.bodyIcon = (ImageView) bindings[6];
        this.bodyIcon.setTag(null);
        this.headlineText = (TextView) bindings[7];
        this.headlineText.setTag(null);
        this.bodyText = (TextView) bindings[8];
        this.bodyText.setTag(null);
        // titleText is typed as a plain View; executeBindings themes it through its background,
        // not a text colour.
        this.titleText = (View) bindings[9];
        this.titleText.setTag(null);
        this.shareButton.setTag(null);
        this.textAdvertTitle.setTag(null);
        this.textDescription.setTag(null);
        // setRootTag lets the binding be found from the root view, and invalidateAll then replaces
        // the initial -1 flags with the full-rebind bit.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Bit 0x1 means the themeMode LiveData changed, 0x2 the view model was replaced and 0x8 a full
     * rebind; each write happens under synchronized (this).
     */
    public long dirtyFlags = -1L;

    @Override
    public final void setViewModel(@Nullable MainViewModel viewModel) {
        this.viewModel   = viewModel;
        synchronized (this) {
            dirtyFlags   |= 0x2L;
        }
        // 3 is the view-model variable id, the same id setVariable routes to this setter.
        notifyPropertyChanged((3));
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only observed field: the themeMode LiveData registered in
                // executeBindings.
                return onChangeViewModelThemeMode((MutableLiveData<ThemeMode>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelThemeMode(MutableLiveData<ThemeMode> viewModelThemeMode, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized (this) {
                    // Returning true after marking the bit makes the framework request a rebind.
                    dirtyFlags   |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 6 is accepted without effect, and any id other than 3 or 6 returns false.
        if ((3 == variableId)) {
                setViewModel((MainViewModel) variable);
        }
        else if ((6 == variableId)) {
                // Declared in the layout but not bound to any view.
                SensorsViewModel sensorsViewModel = (SensorsViewModel) variable;
        }
        else {
            variableSet   = false;
        }
            return variableSet;
    }

    @Override
    public final void executeBindings() {
        // Copying and clearing the flags under the lock means changes made during this pass mark
        // bits for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags   = this.dirtyFlags;
            this.dirtyFlags   = 0;
        }
        MainViewModel viewModel = this.viewModel;
        LiveData viewModelThemeModeLiveData = null;
        ThemeMode viewModelThemeMode = null;
        boolean viewModelThemeModeDark = false;
        Drawable actionLayoutBackground = null;
        int headlineTextColor = 0;
        Drawable warningButtonBackground = null;
        Drawable buttonsLayoutBackground = null;
        int bodyTextColor = 0;
        Drawable adContainerBackground = null;
        int titleTextColor = 0;
        int subtitleTextColor = 0;
        int captionTextColor = 0;
        Drawable bodyIconDrawable = null;
        int messageTextColor = 0;
        int descriptionTextColor = 0;
        Drawable successButtonBackground = null;
        Drawable rootLayoutBackground = null;
        int successButtonTextColor = 0;

        // 0xb is 0x8 | 0x2 | 0x1. For example, a new view model sets 0x2, and 0x2 & 0xb = 0x2, so
        // the themeMode LiveData is re-read and re-registered from the new model.
        if ((dirtyFlags & 0xbL) != 0) {
            if (viewModel != null) {
                viewModelThemeModeLiveData = viewModel.themeMode;
            }
            // Registering null when there is no view model removes the observer left on a previous
            // model's LiveData.
            updateLiveDataRegistration(0, viewModelThemeModeLiveData);
            if (viewModelThemeModeLiveData != null) {
                viewModelThemeMode = (ThemeMode) viewModelThemeModeLiveData.getValue();
            }
            // Any null along the way, or any value other than DARK, selects the light branch of
            // every ternary below.
            viewModelThemeModeDark = viewModelThemeMode == ThemeMode.DARK;
            if ((dirtyFlags & 0xbL) != 0) {
                dirtyFlags |= viewModelThemeModeDark ? 11453246112L : 5726623056L;
            }

            // Dark mode swaps every background and text colour of the card.
            actionLayoutBackground = AppCompatResources.getDrawable(actionLayout.getContext(),
                    viewModelThemeModeDark ? 2131231111 : 2131231112);
            headlineTextColor = ViewDataBinding.getColorFromResource(headlineText,
                    viewModelThemeModeDark ? 2131101362 : 2131099707);
            // The drawable computed here is applied to shareButton.
            warningButtonBackground = AppCompatResources.getDrawable(shareButton.getContext(),
                    viewModelThemeModeDark ? 2131231014 : 2131231034);
            // Resolved with the context of super.rootLayout and applied to that base-class view,
            // which differs from the rootLayout background set below.
            buttonsLayoutBackground = AppCompatResources.getDrawable(super.rootLayout.getContext(),
                    viewModelThemeModeDark ? 2131231111 : 2131231112);
            bodyTextColor = ViewDataBinding.getColorFromResource(bodyText,
                    viewModelThemeModeDark ? 2131101362 : 2131099707);
            adContainerBackground = AppCompatResources.getDrawable(adContainer.getContext(),
                    viewModelThemeModeDark ? 2131231106 : 2131231107);
            // The colour resolved here for titleText is later turned into a drawable for its
            // background.
            titleTextColor = ViewDataBinding.getColorFromResource(titleText,
                    viewModelThemeModeDark ? 2131099759 : 2131099830);
            subtitleTextColor = ViewDataBinding.getColorFromResource(textDescription,
                    viewModelThemeModeDark ? 2131101362 : 2131099707);
            captionTextColor = ViewDataBinding.getColorFromResource(captionText,
                    viewModelThemeModeDark ? 2131101362 : 2131099707);
            // bodyIcon is the only view whose image, rather than its background or text colour,
            // changes with the theme.
            bodyIconDrawable = AppCompatResources.getDrawable(bodyIcon.getContext(),
                    viewModelThemeModeDark ? 2131231531 : 2131231532);
            messageTextColor = ViewDataBinding.getColorFromResource(textAdvertTitle,
                    viewModelThemeModeDark ? 2131101364 : 2131099707);
            descriptionTextColor = ViewDataBinding.getColorFromResource(descriptionText,
                    viewModelThemeModeDark ? 2131101364 : 2131099707);
            // The background and the text colour computed for openButton are both applied to that
            // one button.
            successButtonBackground = AppCompatResources.getDrawable(openButton.getContext(),
                    viewModelThemeModeDark ? 2131231030 : 2131231060);
            rootLayoutBackground = AppCompatResources.getDrawable(rootLayout.getContext(),
                    viewModelThemeModeDark ? 2131231108 : 2131231109);
            successButtonTextColor = ViewDataBinding.getColorFromResource(openButton,
                    viewModelThemeModeDark ? 2131101362 : 2131099707);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            ViewBindingAdapter.setBackground(super.rootLayout, buttonsLayoutBackground);
            ViewBindingAdapter.setBackground(this.openButton, successButtonBackground);
            this.openButton.setTextColor(successButtonTextColor);
            ViewBindingAdapter.setBackground(this.rootLayout, rootLayoutBackground);
            ViewBindingAdapter.setBackground(this.adContainer, adContainerBackground);
            this.descriptionText.setTextColor(descriptionTextColor);
            this.captionText.setTextColor(captionTextColor);
            ViewBindingAdapter.setBackground(this.actionLayout, actionLayoutBackground);
            ImageViewBindingAdapter.setImageDrawable(this.bodyIcon, bodyIconDrawable);
            this.headlineText.setTextColor(headlineTextColor);
            this.bodyText.setTextColor(bodyTextColor);
            // Converters.convertColorToDrawable wraps the int colour in a ColorDrawable because
            // setBackground takes a Drawable.
            ViewBindingAdapter.setBackground(this.titleText, Converters.convertColorToDrawable(titleTextColor));
            ViewBindingAdapter.setBackground(this.shareButton, warningButtonBackground);
            this.textAdvertTitle.setTextColor(messageTextColor);
            this.textDescription.setTextColor(subtitleTextColor);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // With no child bindings, only this binding's own bits count.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Assigned rather than OR-ed, since the full-rebind bit stands for every change.
                dirtyFlags   = 0x8L;
        }
        super.requestRebind();
    }
}
