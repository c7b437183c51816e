/*
 * Applies a dark or light look to a result screen by recoloring its texts and swapping backgrounds
 * and an image whenever the view model or its themeMode LiveData changes. The constructor maps the
 * inflated views into a 21-slot array, hands the ad container, buttons, title and message views to
 * AdsBinding, keeps the rest as mboundView fields and marks everything dirty. setViewModel and
 * onFieldChange only set bits in mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits, resolves the theme once and pushes the chosen colors and drawables onto the
 * views.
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

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;
import app.sensors.SensorsViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.zenbeno.app.ui.native_ads.NativeAdsBig;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

@SuppressWarnings("unchecked")
public final class CleanResultBinding extends AdsBinding  {

    /**
     * Pairs view ids with slots 14 to 20 of the array that mapBindings fills, so those views are
     * found by id rather than by a binding tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131363253, 14);
        sViewsWithIds.put(2131361955, 15);
        sViewsWithIds.put(2131363064, 16);
        sViewsWithIds.put(2131362041, 17);
        sViewsWithIds.put(2131362924, 18);
        sViewsWithIds.put(2131362040, 19);
        sViewsWithIds.put(2131361924, 20);
    }
    /**
     * Pending work as bits: 0x1 means the themeMode LiveData changed, 0x2 a new view model and 0x8
     * a full invalidation. It starts at -1, so every bit reads as set, but the constructor's
     * invalidateAll replaces it with 0x8.
     */
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout mboundView0;
    public final LinearLayout mboundView1;
    public final TextView mboundView10;
    public final TextView mboundView3;
    public final LinearLayout mboundView5;
    public final ImageView mboundView6;
    public final TextView mboundView7;
    public final TextView mboundView8;
    public final View mboundView9;

    public CleanResultBinding(View root, DataBindingComponent bindingComponent) {
        // mapBindings walks the tree under root and fills an array of 21 slots; the private
        // constructor then takes each view out by its slot index.
        this(root, bindingComponent, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    private CleanResultBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Passes the views in slots 13, 20, 15, 4, 12, 18, 11, 16 and 2 up to AdsBinding;
        // adsContainer, primaryButton, secondaryButton, titleView and messageView, used below, are
        // inherited fields and are not declared in this class.
        super(bindingComponent, root, (LinearLayout) bindings[13], (NativeAdsBig) bindings[20],
                (LottieAnimationView) bindings[15], (AppCompatButton) bindings[4], (AppCompatButton) bindings[12],
                (ConstraintLayout) bindings[18], (TextView) bindings[11], (CircularProgressBar) bindings[16],
                (TextView) bindings[2]);
        Guideline bottomGuide = ((Guideline) bindings[19]);
        Guideline topGuide = ((Guideline) bindings[17]);
        Guideline secondaryImg = ((Guideline) bindings[14]);
        // initialize fields
        this.adsContainer.setTag(null);
        this.primaryButton.setTag(null);
        this.mboundView0 = ((ConstraintLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.mboundView1 = ((LinearLayout) bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView10 = ((TextView) bindings[10]);
        this.mboundView10.setTag(null);
        this.mboundView3 = ((TextView) bindings[3]);
        this.mboundView3.setTag(null);
        this.mboundView5 = ((LinearLayout) bindings[5]);
        this.mboundView5.setTag(null);
        this.mboundView6 = ((ImageView) bindings[6]);
        this.mboundView6.setTag(null);
        this.mboundView7 = ((TextView) bindings[7]);
        this.mboundView7.setTag(null);
        this.mboundView8 = ((TextView) bindings[8]);
        this.mboundView8.setTag(null);
        this.mboundView9 = ((View) bindings[9]);
        this.mboundView9.setTag(null);
        this.secondaryButton.setTag(null);
        this.titleView.setTag(null);
        this.messageView.setTag(null);
        // setRootTag links root to this binding; invalidateAll then sets the full-invalidation bit
        // and schedules the first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any bits already pending are replaced by
                // 0x8, which lies inside the 0xb mask; the next pass therefore rebinds every
                // themed view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or change callback until executeBindings zeroes the
            // flags, and it reads them under the same lock the writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 is the view model. Id 6 is only cast and then dropped, so the call still returns
        // true, but a non-null object of another type throws ClassCastException.
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else if (6 == variableId) {
            // accepted but not bound by this layout
            SensorsViewModel sensorsViewModel = (SensorsViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(MainViewModel ViewModel) {
        // Stores the model in the inherited viewModel field that executeBindings reads; the 0x2
        // bit then forces the theme step so the new model's themeMode gets registered.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells property listeners about id 3, the same id that setVariable maps to the view
        // model.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0, the themeMode LiveData registered in executeBindings, is handled; any
        // other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeMode((MutableLiveData<ThemeMode>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeMode(MutableLiveData<ThemeMode> ViewModelThemeMode, int fieldId) {
        // fieldId 0 stands for the whole LiveData value; returning true after setting 0x1 tells
        // the base class that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags under the lock means that a change arriving while views
        // are being set adds fresh bits and causes another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainViewModel viewModel = this.viewModel;
        // 0xb is 0x8 | 0x2 | 0x1, so a full invalidation, a new view model or a theme change each
        // trigger the theme step; after setViewModel alone, for example, 0x2 & 0xb = 0x2.
        long themeDirtyFlags = dirtyFlags & 0xbL;
        Drawable root2Background = null;
        ThemeMode themeMode = null;
        boolean dark = false;
        int closeTextColor = 0;
        int mboundView7TextColor;
        Drawable openLockButtonBackground;
        Drawable mboundView6Drawable;
        int mboundView3TextColor;
        Drawable mboundView5Background;
        int percentTextTextColor;
        int progressTxtTextColor;
        int mboundView9Color;
        int mboundView8TextColor;
        int mboundView10TextColor;
        Drawable mboundView1Background;
        Drawable mboundView0Background;
        Drawable closeBackground;

        if (themeDirtyFlags != 0L) {
            LiveData viewModelThemeMode;
            if (viewModel != null) {
                viewModelThemeMode = viewModel.themeMode;
            } else {
                viewModelThemeMode = null;
            }
            // Re-registers slot 0 on every theme pass so the binding follows the current view
            // model's LiveData; when there is no view model, null is passed.
            updateLiveDataRegistration(0, viewModelThemeMode);
            if (viewModelThemeMode != null) {
                themeMode = (ThemeMode) viewModelThemeMode.getValue();
            }
            // With no view model, or a LiveData holding null, themeMode stays null, dark stays
            // false and the light resources are chosen.
            if (themeMode == ThemeMode.DARK) {
                dark = true;
            }
            if (themeDirtyFlags != 0L) {
                // flags of the chosen dark or light branch
                dirtyFlags |= dark ? 11453246112L : 5726623056L;
            }
            // Each value is resolved through the context of the view it is meant for.
            Context context = this.mboundView5.getContext();
            mboundView5Background = dark ? AppCompatResources.getDrawable(context, 2131231111)
                    : AppCompatResources.getDrawable(context, 2131231112);
            mboundView7TextColor = dark ? getColorFromResource(this.mboundView7, 2131101362)
                    : getColorFromResource(this.mboundView7, 2131099707);
            openLockButtonBackground = AppCompatResources.getDrawable(this.secondaryButton.getContext(),
                    dark ? 2131231014 : 2131231034);
            if (dark) {
                root2Background = AppCompatResources.getDrawable(this.adsContainer.getContext(), 2131231111);
            } else {
                root2Background = AppCompatResources.getDrawable(this.adsContainer.getContext(), 2131231112);
            }
            mboundView8TextColor = dark ? getColorFromResource(this.mboundView8, 2131101362)
                    : getColorFromResource(this.mboundView8, 2131099707);
            mboundView1Background = dark ? AppCompatResources.getDrawable(this.mboundView1.getContext(), 2131231106)
                    : AppCompatResources.getDrawable(this.mboundView1.getContext(), 2131231107);
            mboundView9Color = getColorFromResource(this.mboundView9, dark ? 2131099759 : 2131099830);
            progressTxtTextColor = dark ? getColorFromResource(this.messageView, 2131101362)
                    : getColorFromResource(this.messageView, 2131099707);
            mboundView3TextColor = dark ? getColorFromResource(this.mboundView3, 2131101362)
                    : getColorFromResource(this.mboundView3, 2131099707);
            mboundView6Drawable = AppCompatResources.getDrawable(this.mboundView6.getContext(),
                    dark ? 2131231531 : 2131231532);
            percentTextTextColor = dark ? getColorFromResource(this.titleView, 2131101364)
                    : getColorFromResource(this.titleView, 2131099707);
            if (dark) {
                mboundView10TextColor = getColorFromResource(this.mboundView10, 2131101364);
            } else {
                mboundView10TextColor = getColorFromResource(this.mboundView10, 2131099707);
            }
            if (dark) {
                closeBackground = AppCompatResources.getDrawable(this.primaryButton.getContext(), 2131231030);
            } else {
                closeBackground = AppCompatResources.getDrawable(this.primaryButton.getContext(), 2131231060);
            }
            if (dark) {
                mboundView0Background = AppCompatResources.getDrawable(this.mboundView0.getContext(), 2131231108);
            } else {
                mboundView0Background = AppCompatResources.getDrawable(this.mboundView0.getContext(), 2131231109);
            }
            closeTextColor = getColorFromResource(this.primaryButton, dark ? 2131101362 : 2131099707);
        } else {
            closeBackground = null;
            mboundView0Background = null;
            mboundView1Background = null;
            mboundView5Background = null;
            mboundView6Drawable = null;
            openLockButtonBackground = null;
            percentTextTextColor = 0;
            progressTxtTextColor = 0;
            mboundView10TextColor = 0;
            mboundView3TextColor = 0;
            mboundView8TextColor = 0;
            mboundView7TextColor = 0;
            mboundView9Color = 0;
        }
        // Uses the same 0xb mask as the theme step, so views are touched only in a pass that has
        // just recomputed their values.
        if ((dirtyFlags & 0xbL) != 0) {
            ViewBindingAdapter.setBackground(this.adsContainer, root2Background);
            this.primaryButton.setTextColor(closeTextColor);
            ViewBindingAdapter.setBackground(this.primaryButton, closeBackground);
            ViewBindingAdapter.setBackground(this.mboundView0, mboundView0Background);
            ViewBindingAdapter.setBackground(this.mboundView1, mboundView1Background);
            this.mboundView10.setTextColor(mboundView10TextColor);
            this.mboundView3.setTextColor(mboundView3TextColor);
            ViewBindingAdapter.setBackground(this.mboundView5, mboundView5Background);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView6, mboundView6Drawable);
            this.mboundView7.setTextColor(mboundView7TextColor);
            this.mboundView8.setTextColor(mboundView8TextColor);
            // convertColorToDrawable wraps the color int in a drawable because setBackground takes
            // a Drawable.
            ViewBindingAdapter.setBackground(this.mboundView9, Converters.convertColorToDrawable(mboundView9Color));
            ViewBindingAdapter.setBackground(this.secondaryButton, openLockButtonBackground);
            this.titleView.setTextColor(percentTextTextColor);
            this.messageView.setTextColor(progressTxtTextColor);
        }
    }
}
