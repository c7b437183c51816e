/*
 * Tints an item row by theme: each theme-dependent text colour, the icon tint and the root
 * background follow the themeMode LiveData of the bound MainViewModel. Bits 1 (theme value
 * changed), 2 (view model replaced) and 4 (full rebind) collect in mDirtyFlags under the object
 * lock. requestRebind later runs executeBindings, which takes and clears them and re-observes
 * themeMode. It then resolves each colour from one of two resources depending on whether the mode
 * is DARK, and writes all ten targets together. A null view model, LiveData or value each lead to
 * the non-dark branch.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.theme.ThemeMode;
import app.tint.AppUtils;
import app.viewmodel2.MainViewModel;

public final class ItemTextBindingImpl extends ItemTextBinding 
{
    /**
     * Only the view in slot 10 is placed by id; every other slot is found through the layout's
     * binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 means the themeMode value changed, 2 means the view model changed, 4 means a full
     * rebind; zero means nothing is pending.
     */
    public long mDirtyFlags;
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView3;
    @NonNull
    public final TextView mboundView5;
    @NonNull
    public final TextView mboundView7;
    @NonNull
    public final TextView mboundView9;

    static 
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362053, 10);
    }

    public ItemTextBindingImpl(@NonNull View view, @NonNull DataBindingComponent component) 
    {
        // Eleven slots, 0 to 10: the root, nine bound views and the title found by id.
        this(component, view, ViewDataBinding.mapBindings(component,view,11,null,sViewsWithIds));
    }

    private ItemTextBindingImpl(DataBindingComponent component, View view, Object[] bindings)
    {
        // Slot order: 10 title, 2 icon, 4 subtitle, 1 value, 8 label, 6 caption; slots 3, 5, 7 and
        // 9 stay private fields below.
        super(component, view, ((TextView)bindings[10]), ((ImageView)bindings[2]), ((TextView)bindings[4]), ((TextView)bindings[1]), ((TextView)bindings[8]), ((TextView)bindings[6]));
        // All bits set until invalidateAll at the end of the constructor narrows them to the
        // full-rebind bit.
        this.mDirtyFlags = -1L;
        // Each bound view's marker tag is cleared once mapBindings has located it, leaving the
        // tags free.
        this.icon.setTag(null);
        this.subtitle.setTag(null);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView)bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView)bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (TextView)bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (TextView)bindings[9];
        this.mboundView9.setTag(null);
        this.value.setTag(null);
        this.label.setTag(null);
        this.caption.setTag(null);
        // Stores this binding on the root so the binding can be looked up from the view.
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void setViewModel(@Nullable MainViewModel viewModel) 
    {
        this.viewModel = viewModel;
        synchronized (this) 
        {
            // Set under the lock because executeBindings clears the flags under the same lock.
            this.mDirtyFlags |= 2L;
        }
        // 3 matches the id setVariable hands to this method.
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() 
    {
        long dirtyFlags;
        synchronized (this) 
        {
            // Reading and clearing together means a change during binding leaves new bits and
            // leads to another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MainViewModel viewModel = this.viewModel;
        // Mask 7 covers all three bits, so any pending change recomputes every colour.
        long maskedFlags = dirtyFlags & 7;
        Drawable rootBackground = null;
        int iconColor = 0;
        int view3Color;
        int view5Color;
        int view7Color;
        int view9Color;
        int labelColor;
        int valueColor;
        int subtitleColor;
        int captionColor;
        if(maskedFlags != 0) 
        {
            LiveData themeModeData = viewModel != null ? viewModel. themeMode : null;
            // Re-targets observer slot 0 to the current model's themeMode; a null model leaves
            // nothing observed.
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

            // Only DARK selects the dark resources; null or any other mode selects the light ones.
            boolean dark = themeMode == ThemeMode.DARK;

            if(maskedFlags != 0) 
            {
                dirtyFlags |= dark ? 5592400L : 2796200L;
            }

            // The four private text views 3, 5, 7 and 9 share one resource pair; label, subtitle
            // and caption share another; value uses the same light colour as label but its own
            // dark colour; the icon and root each have their own pair.
            if(!dark) 
            {
                view7Color = ViewDataBinding.getColorFromResource(this.mboundView7 , 2131099830);
            }
            else 
            {
                view7Color = ViewDataBinding.getColorFromResource(this.mboundView7 , 2131101364);
            }

            if(!dark) 
            {
                view3Color = ViewDataBinding.getColorFromResource(this.mboundView3 , 2131099830);
            }
            else 
            {
                view3Color = ViewDataBinding.getColorFromResource(this.mboundView3 , 2131101364);
            }

            if(!dark) 
            {
                view5Color = ViewDataBinding.getColorFromResource(this.mboundView5 , 2131099830);
            }
            else 
            {
                view5Color = ViewDataBinding.getColorFromResource(this.mboundView5 , 2131101364);
            }

            if(!dark) 
            {
                labelColor = ViewDataBinding.getColorFromResource(this.label , 2131099707);
            }
            else 
            {
                labelColor = ViewDataBinding.getColorFromResource(this.label , 2131101362);
            }

            if(!dark) 
            {
                rootBackground = AppCompatResources.getDrawable(this.mboundView0 .getContext(),2131230999);
            }
            else 
            {
                rootBackground = AppCompatResources.getDrawable(this.mboundView0 .getContext(),2131231040);
            }

            if(!dark) 
            {
                valueColor = ViewDataBinding.getColorFromResource(this.value , 2131099707);
            }
            else 
            {
                valueColor = ViewDataBinding.getColorFromResource(this.value , 2131099751);
            }

            if(!dark) 
            {
                view9Color = ViewDataBinding.getColorFromResource(this.mboundView9 , 2131099830);
            }
            else 
            {
                view9Color = ViewDataBinding.getColorFromResource(this.mboundView9 , 2131101364);
            }

            if(!dark) 
            {
                subtitleColor = ViewDataBinding.getColorFromResource(this.subtitle , 2131099707);
            }
            else 
            {
                subtitleColor = ViewDataBinding.getColorFromResource(this.subtitle , 2131101362);
            }

            if(!dark) 
            {
                // iconColor starts at 0 above, but this branch always overwrites it before use.
                iconColor = ViewDataBinding.getColorFromResource(this.icon , 2131099762);
            }
            else 
            {
                iconColor = ViewDataBinding.getColorFromResource(this.icon , 2131100933);
            }

            if(!dark) 
            {
                captionColor = ViewDataBinding.getColorFromResource(this.caption , 2131099707);
            }
            else 
            {
                captionColor = ViewDataBinding.getColorFromResource(this.caption , 2131101362);
            }
        }
        else 
        {
            // These zeros never reach a view: the apply block below checks the same three bits,
            // which are all clear here. They are needed only so the locals are definitely
            // assigned.
            view5Color = 0;
            view9Color = 0;
            valueColor = 0;
            subtitleColor = 0;
            captionColor = 0;
            view3Color = 0;
            view7Color = 0;
            labelColor = 0;
        }

        // When none of bits 1, 2 and 4 was pending the views keep their current colours instead of
        // being reset to 0.
        if((dirtyFlags & 7) != 0) 
        {
            // The icon is tinted through the project helper rather than a TextView colour setter.
            AppUtils.setImageTintColor(this.icon,iconColor);
            this.subtitle.setTextColor(subtitleColor);
            ViewBindingAdapter.setBackground(this.mboundView0,rootBackground);
            this.mboundView3.setTextColor(view3Color);
            this.mboundView5.setTextColor(view5Color);
            this.mboundView7.setTextColor(view7Color);
            this.mboundView9.setTextColor(view9Color);
            this.value.setTextColor(valueColor);
            this.label.setTextColor(labelColor);
            this.caption.setTextColor(captionColor);
        }
    }

    @Override
    public final boolean hasPendingBindings() 
    {
        synchronized (this) 
        {
            // Any leftover bit means the views still lag behind a change.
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
            // Replaces all bits with the full-rebind bit, which lies inside mask 7, so the next
            // pass applies everything.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) 
    {
        // Only slot 0, the theme LiveData, is observed; other slots report no change.
        if(localFieldId != 0) 
        {
            return false;
        }

        MutableLiveData liveData = ((MutableLiveData)object);

        // LiveData observers report a value change as field id 0.
        if(fieldId != 0) 
        {
            return false;
        }

        synchronized (this) 
        {
            // Returning true asks the framework to rebind, where bit 1 triggers the recolour.
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) 
    {
        // Only variable 3, the view model, is known to this layout; any other id returns false.
        if(3 != variableId) 
        {
            return false;
        }

        this.setViewModel(((MainViewModel)variable));
        return true;
    }
}
