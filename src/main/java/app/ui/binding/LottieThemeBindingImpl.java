/*
 * Binds a status layout to a MainViewModel and a ScanSection. The section sets the title text, and
 * the view model's themeMode LiveData picks light or dark resources for the root background and
 * two text colours. Setters and the LiveData observer only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and applies just the
 * groups they select. Bit 0x1 is the themeMode value, 0x2 the view model, 0x4 the section and 0x10
 * a full invalidation.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;

import scan.ScanSection;
import app.progress.tasks.ProgressViewModel;
import app.theme.ThemeMode;
import app.util2.AppUtils;
import app.viewmodel2.MainViewModel;

public final class LottieThemeBindingImpl extends StatusBaseBinding {

    /**
     * Maps four view ids to binding slots 4 to 7, so mapBindings collects those views even without
     * a binding tag; slots 0 to 3 are the tagged views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x10.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(2131362619, 4);
        sViewsWithIds.put(2131362618, 5);
        sViewsWithIds.put(2131363349, 6);
        sViewsWithIds.put(2131363052, 7);
    }

    public LottieThemeBindingImpl(View view, DataBindingComponent component) {
        // Collects eight slots from the view tree before the private constructor casts them to
        // their view types.
        this(view, component, ViewDataBinding.mapBindings(component, view, 8, null, sViewsWithIds));
    }

    private LottieThemeBindingImpl(View view, DataBindingComponent component, Object[] bindings) {
        // Slots 2, 1 and 3 go to the base binding's three text views; slot 0 is the root
        // ConstraintLayout assigned below.
        super(component, view, (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);

        LottieAnimationView iconLottie1 = (LottieAnimationView) bindings[5];
        LottieAnimationView iconLottie2 = (LottieAnimationView) bindings[4];
        LottieAnimationView iconLottie3 = (LottieAnimationView) bindings[7];
        TextView valueView = (TextView) bindings[6];

        // Clears the tags that mapBindings read, so the views keep no binding tag after mapping.
        titleView.setTag(null);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        subtitleView.setTag(null);

        captionView.setTag(null);

        setRootTag(view);
        
        // Schedules the first full bind; until it runs, or a setter runs, the views show only
        // their layout defaults.
        invalidateAll();
    }

    /**
     * Bit 0x2 falls in the 0x13 mask of executeBindings, so a new view model re-registers the
     * themeMode observer and reapplies the theme, but leaves the title alone.
     */
    @Override
    public final void setViewModel(@Nullable MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // Property id 3 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Bit 0x4 is caught only by the 0x14 mask: with flags 0x4, 0x4 & 0x13 is 0 and 0x4 & 0x14 is
     * 0x4, so a new section just re-runs setSectionTitle.
     */
    @Override
    public final void setState(@Nullable ScanSection state) {
        this.state = state;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        // Copying and clearing under the lock means a change that arrives during the bind sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        MainViewModel viewModel = this.viewModel;
        ScanSection state = this.state;
        Drawable drawable = null;
        int color = 0;
        int colorCaption = 0;
        // Mask 0x13 covers the themeMode value (0x1), the view model (0x2) and full invalidation
        // (0x10).
        if ((mDirtyFlags & 0x13) != 0) {

            androidx.lifecycle.LiveData<app.theme.ThemeMode> themeMode = viewModel != null ? viewModel.themeMode : null;
            // Registers themeMode in local field slot 0, so later value changes come back through
            // onFieldChange with id 0 and set bit 0x1.
            updateLiveDataRegistration(0, (LiveData<?>) themeMode);
            app.theme.ThemeMode themeModeGetValue = themeMode != null ? themeMode.getValue() : null;

            // A null view model, null LiveData or null value all compare unequal to DARK, so the
            // light resources are used.
            boolean isDark = themeModeGetValue == ThemeMode.DARK;
            if ((mDirtyFlags & 0x13) != 0) {
                if (isDark) {
                    mDirtyFlags |= 0x540L;
                } else {
                    mDirtyFlags |= 0x2a0L;
                }
            }
            TextView subtitleView = this.subtitleView;
            color = ViewDataBinding.getColorFromResource(subtitleView, isDark ? 2131099755 : 2131099707);
            TextView captionView = this.captionView;
            colorCaption = ViewDataBinding.getColorFromResource(captionView, isDark ? 2131099755 : 2131099707);
            // The colours and drawable are only computed here; they are applied in the later block
            // under the same mask, after the title step.
            drawable = AppCompatResources.getDrawable(rootLayout.getContext(), isDark ? 2131231077 : 2131231090);
        }
        if ((mDirtyFlags & 0x14) != 0) {
            // Mask 0x14 is the section bit plus full invalidation; setSectionTitle receives state
            // even when it is null.
            AppUtils.setSectionTitle(titleView, state);
        }
        if ((mDirtyFlags & 0x13) != 0) {
            ViewBindingAdapter.setBackground(rootLayout, drawable);
            subtitleView.setTextColor(color);
            captionView.setTextColor(colorCaption);
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any leftover bit, including the 0x10 from invalidateAll, counts as pending.
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x10 alone satisfies both the 0x13 and the 0x14 masks, so
            // every view group is rebound.
            mDirtyFlags = 0x10L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, the themeMode LiveData registered in executeBindings;
        // other slots return false and cause no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeTheme((MutableLiveData<ThemeMode>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTheme(MutableLiveData<ThemeMode> object, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1 and returns true to ask for a rebind;
        // any other field id returns false.
        if (fieldId == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Id 3 sets the view model and id 5 the section; a value of the wrong type fails its cast
        // with ClassCastException, and unknown ids return false.
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else if (5 == variableId) {
            setState((ScanSection) variable);
        }
        else if (6 == variableId) {
            // accepted but not bound in this layout
            ProgressViewModel progressViewModel = (ProgressViewModel) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
