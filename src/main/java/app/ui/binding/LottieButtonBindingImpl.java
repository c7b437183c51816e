/*
 * Colours a button card by theme: the button background, the Lottie animation colour, the root
 * background and the title text colour all follow the themeMode LiveData of the bound
 * MainViewModel. Changes set bits in mDirtyFlags under the object lock: 1 for a new theme value, 2
 * for a new view model, 4 for a full rebind. executeBindings takes the bits, re-observes themeMode
 * and chooses dark or light resources. It then writes all four targets together. The constructor
 * calls invalidateAll, so the first pass always applies everything.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;

import app.theme.ThemeMode;
import app.tint.AppUtils;
import app.viewmodel2.MainViewModel;

public final class LottieButtonBindingImpl extends LottieButtonBinding 
{
    /**
     * Bits 1 (theme value changed), 2 (view model changed) and 4 (full rebind); zero means the
     * views are current.
     */
    public long mDirtyFlags;
    @NonNull
    public final ConstraintLayout rootLayout;

    public LottieButtonBindingImpl(@NonNull View view, @NonNull DataBindingComponent component) 
    {
        // No id map is passed: all four slots are views located by binding tags, with the root at
        // 0.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, null));
    }

    private LottieButtonBindingImpl(DataBindingComponent component, View view, Object[] bindings)
    {
        // Slot 3 is the button, 1 the animation and 2 the title.
        super(component, view, ((AppCompatButton)bindings[3]), ((LottieAnimationView)bindings[1]), ((TextView)bindings[2]));
        // All bits set until invalidateAll below narrows them to the full-rebind bit.
        this.mDirtyFlags = -1L;
        // Marker tags are cleared once mapBindings has found each view.
        this.button.setTag(null);
        this.animation.setTag(null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout .setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view so it can be retrieved from the view later.
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void setViewModel(@Nullable MainViewModel viewModel) 
    {
        this.mViewModel = viewModel;
        synchronized (this) 
        {
            // The lock pairs with the read-and-clear in executeBindings so no bit is lost.
            this.mDirtyFlags |= 2L;
        }
        // 3 is the id setVariable forwards to this method.
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() 
    {
        long dirtyFlags;
        synchronized (this) 
        {
            // Taking and clearing under one lock lets a change during binding schedule a fresh
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MainViewModel viewModel = this.mViewModel;
        // Mask 7 is every bit this binding uses, so any pending change refreshes all four targets.
        long maskedFlags = dirtyFlags & 7;
        // animationColor and buttonBackground are initialised here, while titleColor and
        // rootBackground get defaults in the else branch; either way each is definitely assigned
        // before the apply block.
        int animationColor = 0;
        Drawable buttonBackground = null;
        int titleColor;
        Drawable rootBackground;
        if(maskedFlags != 0) 
        {
            LiveData themeModeData = viewModel != null ? viewModel. themeMode : null;
            // Points observer slot 0 at the current model's themeMode; a null model leaves nothing
            // observed.
            this.updateLiveDataRegistration(0, themeModeData);
            ThemeMode themeMode;
            if(themeModeData != null) 
            {
                themeMode = (ThemeMode)themeModeData.getValue();
            }
            else 
            {
                themeMode = null;
            }

            // Only DARK picks the dark resources; a null model, null LiveData or null value all
            // give light.
            boolean dark = themeMode == ThemeMode.DARK;

            if(maskedFlags != 0) 
            {
                dirtyFlags |= dark ? 1360L : 680L;
            }

            if(!dark) 
            {
                buttonBackground = AppCompatResources.getDrawable(this.button .getContext(),2131231034);
            }
            else 
            {
                buttonBackground = AppCompatResources.getDrawable(this.button .getContext(),2131231014);
            }

            if(!dark) 
            {
                titleColor = ViewDataBinding.getColorFromResource(this.title , 2131099707);
            }
            else 
            {
                titleColor = ViewDataBinding.getColorFromResource(this.title , 2131101362);
            }

            // The animation takes its own pair of colour resources, separate from the title's
            // pair.
            if(!dark) 
            {
                animationColor = ViewDataBinding.getColorFromResource(this.animation , 2131101361);
            }
            else 
            {
                animationColor = ViewDataBinding.getColorFromResource(this.animation , 2131099699);
            }

            if(!dark) 
            {
                rootBackground = AppCompatResources.getDrawable(this.rootLayout .getContext(),2131231090);
            }
            else 
            {
                rootBackground = AppCompatResources.getDrawable(this.rootLayout .getContext(),2131231077);
            }
        }
        else 
        {
            // Never applied: the apply block checks the same bits, which are clear whenever this
            // branch runs.
            titleColor = 0;
            rootBackground = null;
        }

        // With no relevant bit set the views keep their current state instead of being reset to
        // defaults.
        if((dirtyFlags & 7) != 0L) 
        {
            ViewBindingAdapter.setBackground(this.button,buttonBackground);
            // The Lottie colour goes through the project helper rather than a view setter.
            AppUtils.setLottieColorFilter(this.animation,animationColor);
            ViewBindingAdapter.setBackground(this.rootLayout ,rootBackground);
            this.title.setTextColor(titleColor);
        }
    }

    @Override
    public final boolean hasPendingBindings() 
    {
        synchronized (this) 
        {
            // A non-zero value means changes are waiting for executeBindings.
            if(this.mDirtyFlags == 0) 
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() 
    {
        synchronized (this) 
        {
            // Replaces every bit with the full-rebind bit, which falls inside mask 7.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) 
    {
        // Only slot 0, the theme LiveData, is observed.
        if(localFieldId != 0) 
        {
            return false;
        }

        MutableLiveData liveData = ((MutableLiveData)object);

        // LiveData reports a value change as field id 0; other ids are not handled.
        if(fieldId != 0) 
        {
            return false;
        }

        synchronized (this) 
        {
            // Returning true makes the framework request a rebind for bit 1.
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) 
    {
        // Only variable 3, the view model, is handled; every other id returns false.
        if(3 != variableId) 
        {
            return false;
        }

        this.setViewModel(((MainViewModel)variable));
        return true;
    }
}
