/*
 * Binds the theme-dependent look of a layout with two buttons, a title, a progress bar and several
 * background views to the view model's themeMode LiveData. The constructor maps views from the
 * inflated root, clears their tags and calls invalidateAll, which schedules executeBindings.
 * setViewModel and theme changes reported through onFieldChange set bits in mDirtyFlags and
 * request another rebind. executeBindings snapshots and clears those bits, registers the themeMode
 * LiveData, picks dark or light drawables and colors, and applies them to the views. After
 * construction, each read or write of mDirtyFlags happens under the instance lock.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

// Generated Java class for buttons & progress layout
public final class ButtonsProgressBinding extends ProgressListBinding {

    /**
     * Maps each listed view id to its slot in the array mapBindings returns (slots 8 to 13),
     * within the 14 slots requested from mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363363, 8);
        sViewsWithIds.put(2131363349, 9);
        sViewsWithIds.put(2131362285, 10);
        sViewsWithIds.put(2131362606, 11);
        sViewsWithIds.put(2131363129, 12);
        sViewsWithIds.put(2131362924, 13);
    }

    /**
     * Bit 0x1 marks a themeMode change, 0x2 a new view model and 0x4 a full invalidation; the
     * initial -1 is replaced when the constructor's invalidateAll assigns 0x4.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout constraintLayout;
    public final View view;
    public final View spacerA;
    public final LinearLayout linearLayout;

    public ButtonsProgressBinding(View root, DataBindingComponent bindingComponent) {
        // mapBindings walks the root and fills a 14-slot array with its views, placing the views
        // listed in sViewsWithIds by their ids.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private ButtonsProgressBinding(View root, DataBindingComponent bindingComponent, Object[] objects) {
        super(bindingComponent, root, (AppCompatButton) objects[6], (AppCompatButton) objects[7],
                (TextView) objects[10], (LinearLayout) objects[13], (TextView) objects[5],
                (ProgressBar) objects[4], (RecyclerView) objects[12], (TextView) objects[9]);
        // Clearing the tags removes the markers mapBindings used to locate these views.
        primaryButton.setTag(null);
        secondaryButton.setTag(null);

        ConstraintLayout constraintLayout = (ConstraintLayout) objects[0];
        this.constraintLayout = constraintLayout;
        this.constraintLayout.setTag(null);

        View view = (View) objects[1];
        this.view = view;
        this.view.setTag(null);

        View spacerA = (View) objects[2];
        this.spacerA = spacerA;
        this.spacerA.setTag(null);

        LinearLayout linearLayout = (LinearLayout) objects[3];
        this.linearLayout = linearLayout;
        this.linearLayout.setTag(null);

        title.setTag(null);
        progress.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies the current theme even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any earlier bits, including the initial -1, are replaced
            // by the single full-invalidation bit 0x4.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Variable id 3 is the view model; any other id returns false so the caller knows this
        // binding ignores it. A value of another type throws ClassCastException.
        switch (variableId) {
            case 3:
                setViewModel((MainViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void setViewModel(MainViewModel viewModel) {
        // The model goes into the inherited field that executeBindings reads later; the bit 0x2
        // makes the next pass recompute the theme.
        this.mviewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the themeMode LiveData registered in executeBindings; any other id
        // reports no change.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelThemeMode((MutableLiveData) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelThemeMode(MutableLiveData themeMode, int fieldId) {
        // field id 0 stands for a change of every property
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshotting and clearing under the lock means bits set while binding runs are kept
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MainViewModel viewModel = this.mviewModel;
        // Mask 7 covers the theme, view-model and invalidate bits; for example, after only
        // setViewModel the snapshot is 0x2, and 0x2 & 7 = 2, so colors are recomputed.
        long themeDirty = dirtyFlags & 7L;
        int secondButtonTextColor = 0;
        Drawable firstButtonBackground = null;
        Drawable spacerBackground;
        int titleTextColor;
        Drawable viewBackground;
        Drawable linearLayoutBackground;
        Drawable secondButtonBackground;
        Drawable rootBackground;
        int progressTint;
        if (themeDirty != 0L) {
            LiveData themeMode;
            if (viewModel != null) {
                themeMode = viewModel.themeMode;
            } else {
                themeMode = null;
            }
            // Registers themeMode under local id 0 so its changes come back through onFieldChange;
            // a null model passes null, clearing the registration for that id.
            updateLiveDataRegistration(0, themeMode);
            ThemeMode mode = null;
            if (themeMode != null) {
                mode = (ThemeMode) themeMode.getValue();
            }
            // A null model, null LiveData or null value all make this false, so the light
            // resources are used.
            boolean isDarkMode = mode == ThemeMode.DARK;
            if (themeDirty != 0L) {
                dirtyFlags |= isDarkMode ? 1398096L : 699048L;
            }
            // Each drawable or color is resolved with the context of the view it goes on, taking
            // the first id when dark and the second when light.
            secondButtonBackground = AppCompatResources.getDrawable(secondaryButton.getContext(),
                    isDarkMode ? 2131231849 : 2131231032);
            Context context = spacerA.getContext();
            spacerBackground = isDarkMode ? AppCompatResources.getDrawable(context, 2131231077)
                    : AppCompatResources.getDrawable(context, 2131231124);
            titleTextColor = ViewDataBinding.getColorFromResource(title, isDarkMode ? 2131099767 : 2131099768);
            rootBackground = isDarkMode ? AppCompatResources.getDrawable(constraintLayout.getContext(), 2131231077)
                    : AppCompatResources.getDrawable(constraintLayout.getContext(), 2131231124);
            viewBackground = AppCompatResources.getDrawable(view.getContext(), isDarkMode ? 2131231108 : 2131231088);
            firstButtonBackground = AppCompatResources.getDrawable(primaryButton.getContext(),
                    isDarkMode ? 2131231014 : 2131231034);
            secondButtonTextColor = ViewDataBinding.getColorFromResource(secondaryButton,
                    isDarkMode ? 2131101362 : 2131099707);
            linearLayoutBackground = isDarkMode ? AppCompatResources.getDrawable(linearLayout.getContext(), 2131231099)
                    : AppCompatResources.getDrawable(linearLayout.getContext(), 2131231128);
            progressTint = ViewDataBinding.getColorFromResource(progress, isDarkMode ? 2131099742 : 2131101359);
        } else {
            progressTint = 0;
            titleTextColor = 0;
            secondButtonBackground = null;
            rootBackground = null;
            viewBackground = null;
            spacerBackground = null;
            linearLayoutBackground = null;
        }

        // Views are only touched when one of the three masked bits is set; otherwise they keep
        // their earlier appearance.
        if ((dirtyFlags & 0x7L) != 0L) {
            ViewBindingAdapter.setBackground(primaryButton, firstButtonBackground);
            ViewBindingAdapter.setBackground(secondaryButton, secondButtonBackground);
            secondaryButton.setTextColor(secondButtonTextColor);
            ViewBindingAdapter.setBackground(constraintLayout, rootBackground);
            ViewBindingAdapter.setBackground(view, viewBackground);
            ViewBindingAdapter.setBackground(spacerA, spacerBackground);
            ViewBindingAdapter.setBackground(linearLayout, linearLayoutBackground);
            title.setTextColor(titleTextColor);
            // setIndeterminateTintList exists from API level 21, so on older platforms the
            // progress bar's tint is left unchanged.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                progress.setIndeterminateTintList(Converters.convertColorToColorStateList(progressTint));
            }
        }
    }
}
