/*
 * Binding for the main screen, built on LoadingScreenBinding. It maps ten view slots and, on each
 * theme-related change, recolours the primary button, the title and the empty-state text. It also
 * swaps the backgrounds of the animation view and two containers, and tints the Lottie animation
 * through AppUtils.setLottieColorFilter. The view model lives in mThemeModel, set through
 * setThemeModel, and its themeMode LiveData is observed in slot 0. Bits in dirtyFlags: 1 themeMode
 * value changed, 2 view model replaced, 4 full invalidation; all three lead to the same full
 * update.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.theme.ThemeMode;
import app.tint.AppUtils;
import app.viewmodel2.MainViewModel;
import com.zenbeno.app.R;

public final class MainScreenBinding extends LoadingScreenBinding {

    /**
     * Starts fully set, then the constructor's invalidateAll replaces it with 4.
     */
    public long dirtyFlags = -1L;
    public final NestedScrollView mboundView1;
    public final ConstraintLayout mboundView2;
    public static final SparseIntArray viewIds;

    public MainScreenBinding(View v, DataBindingComponent c) {
        // Ten slots and no included layouts; viewIds finds slots 7 to 9 by view id.
        this(c, v, mapBindings(c, v, 10, (IncludedLayouts) null, viewIds));
    }

    private MainScreenBinding(DataBindingComponent c, View root, Object[] bindings) {
        // Hands slot 4 (a button), 7 (an image button), 6 and 5 (text views), 3 (the Lottie view)
        // and 9 (the RecyclerView) to the superclass constructor.
        super(
                c,
                root,
                (AppCompatButton) bindings[4],
                (AppCompatImageButton) bindings[7],
                (TextView) bindings[6],
                (LottieAnimationView) bindings[3],
                (RecyclerView) bindings[9],
                (TextView) bindings[5]
        );
        LinearLayout buttonLayout = (LinearLayout) bindings[8];
        // Drops the binding tags that mapBindings used to find each of these views.
        primaryButton.setTag(null);
        titleView.setTag(null);
        animationView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        // The scroll view and the inner ConstraintLayout are kept here because only this class
        // themes their backgrounds.
        mboundView1 = (NestedScrollView) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (ConstraintLayout) bindings[2];
        mboundView2.setTag(null);
        emptyView.setTag(null);
        setRootTag(root);
        // Runs the first pass with bit 4 set, so every themed view gets light values until a view
        // model with a DARK theme arrives.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long df;
        synchronized (this) {
            df = dirtyFlags;
            dirtyFlags = 0;
        }
        // The view model comes from mThemeModel, a superclass field written by setThemeModel.
        MainViewModel vm = mThemeModel;

        int colorIconForeGround01 = 0;
        int colorTitle = 0;
        int colorEmpty = 0;
        int animationTint = 0;
        android.graphics.drawable.Drawable bgPrimary = null;
        android.graphics.drawable.Drawable bgEmpty = null;
        android.graphics.drawable.Drawable bgAnimation = null;

        // Mask 7 covers all three bits, so any change redoes every colour and drawable lookup
        // together.
        long dli = df & 7;
        if (dli != 0) {
            ThemeMode themeMode = null;
            LiveData<ThemeMode> data = null;

            if (vm != null) {
                data = vm.themeMode;
            }
            // Moves observer slot 0 to the view model's themeMode LiveData, so later value changes
            // reach onFieldChange with slot 0.
            updateLiveDataRegistration(0, data);

            if (data != null) {
                themeMode = data.getValue();
            }
            // A null view model, LiveData or value counts as not dark, so the light resources are
            // picked.
            boolean dark = themeMode == ThemeMode.DARK;
            if (dli != 0) {
                if (dark) {
                    df |= 87376;
                } else {
                    df |= 43688;
                }
            }
            if (dark) {
                colorIconForeGround01 = getColorFromResource(primaryButton, 2131099735);
                colorTitle = getColorFromResource(titleView, 2131099751);
                colorEmpty = getColorFromResource(emptyView, 2131099755);
            } else {
                colorIconForeGround01 = getColorFromResource(primaryButton, 2131101361);
                colorTitle = getColorFromResource(titleView, 2131099830);
                colorEmpty = getColorFromResource(emptyView, 2131099707);
            }
            if (dark) {
                // The scroll view and the inner ConstraintLayout get the same drawable resource
                // within each theme; only the dark and light choices differ.
                bgEmpty = AppCompatResources.getDrawable(mboundView1.getContext(), 2131231050);
            } else {
                bgEmpty = AppCompatResources.getDrawable(mboundView1.getContext(), 2131231051);
            }
            if (dark) {
                bgPrimary = AppCompatResources.getDrawable(mboundView2.getContext(), 2131231050);
            } else {
                bgPrimary = AppCompatResources.getDrawable(mboundView2.getContext(), 2131231051);
            }
            if (dark) {
                animationTint = getColorFromResource(animationView, 2131099742);
            } else {
                animationTint = getColorFromResource(animationView, 2131101362);
            }
            // The animation view gets its own dark or light background, separate from the tint
            // colour chosen above.
            if (dark) {
                bgAnimation = AppCompatResources.getDrawable(animationView.getContext(), 2131231067);
            } else {
                bgAnimation = AppCompatResources.getDrawable(animationView.getContext(), 2131231089);
            }
        }

        // Same mask as the lookup, so the views are written only when their values were just
        // computed.
        if ((df & 7) != 0) {
            primaryButton.setTextColor(colorIconForeGround01);
            titleView.setTextColor(colorTitle);
            ViewBindingAdapter.setBackground(animationView, bgAnimation);
            // The tint goes through AppUtils rather than a plain setter, because the colour is
            // applied to the Lottie animation view.
            AppUtils.setLottieColorFilter(animationView, animationTint);
            ViewBindingAdapter.setBackground(mboundView1, bgEmpty);
            ViewBindingAdapter.setBackground(mboundView2, bgPrimary);
            emptyView.setTextColor(colorEmpty);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // There is no child binding, so only this binding's own bits count.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 4, which on its own reaches the full update in executeBindings.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the themeMode LiveData, is observed.
        if (localFieldId != 0) {
            return false;
        }
        // Delegates with the object cast to the theme LiveData, where a whole-object notice marks
        // bit 1.
        return onFieldChange(localFieldId, (MutableLiveData<ThemeMode>) object, fieldId);
    }

    private final boolean onFieldChange(int localFieldId, MutableLiveData<ThemeMode> object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                if (fieldId == 0) {  // androidx.databinding.BR._all
                    synchronized (this) {
                        dirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            }
            default:
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Variable id 3 is the view model; any other id returns false and changes nothing.
        if (3 == variableId) {
            this.setThemeModel((MainViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public final void setThemeModel(MainViewModel viewModel) {
        // Stored before the bit is set, so the next pass reads the new view model and re-registers
        // its LiveData.
        this.mThemeModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2;
        }

        notifyPropertyChanged(3);
        super.requestRebind();
    }

    static {
        // Only slots 7, 8 and 9 are found by view id; mapBindings finds the others by their
        // binding tags.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.button_limit_clear, 7);
        viewIds.put(R.id.button_batel, 8);
        viewIds.put(R.id.recyclerView, 9);
    }
}
