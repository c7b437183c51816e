/*
 * Binds a loading screen's background and message text colour to the view model's theme LiveData,
 * on top of the views handed to ProgressButtonBinding. Changes set bits in dirtyFlags (0x1 theme
 * value, 0x2 view model, 0x8 invalidateAll) and request a rebind. executeBindings takes and clears
 * those bits and restyles both views only when one is set. Only the constructor that maps a root
 * view clears tags and calls invalidateAll.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;
import com.airbnb.lottie.LottieAnimationView;
import com.zenbeno.app.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import splash.ListModel;

public final class LoadingBindingImpl extends ProgressButtonBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at 0, not -1; the mapping constructor's invalidateAll gives it its first bits.
     */
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.action_button, 5);
        viewIdMap.put(R.id.progressBar, 3);
        viewIdMap.put(R.id.animationView, 4);
        viewIdMap.put(R.id.messageView, 2);
    }

    /**
     * Stores the given views through the superclass only; it sets no tags and no dirty bits, so
     * nothing is bound until something marks the binding dirty.
     */
    public LoadingBindingImpl(final DataBindingComponent component, final View view, final ConstraintLayout layout, final Button button, final TextView textView, final LinearProgressIndicator indicator, final LottieAnimationView animationView) {
        super(component, view, layout, button, textView, indicator, animationView);
    }

    public LoadingBindingImpl(final View view, final DataBindingComponent component) {
        // Fills six slots, from tags and from viewIdMap.
        this(component, view, mapBindings(component, view, 6, null, viewIdMap));
    }

    private LoadingBindingImpl(final DataBindingComponent component, final View view, final Object[] bindings) {
        // Slot 1 is the tagged message text; 2 (an image), 3, 4 and 5 are found by id.
        this(component, view, (ConstraintLayout) bindings[0], (Button) bindings[5], (TextView) bindings[1],
                (LinearProgressIndicator) bindings[3], (LottieAnimationView) bindings[4]);
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void setViewModel(final MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final MainViewModel viewModel = this.viewModel;
        // 11 is 0x8 | 0x2 | 0x1, that is invalidateAll, a new view model or a new theme value.
        final long themeDirty = 11L & dirtyFlags;
        Drawable background = null;
        int colorFromResource = 0;
        if (themeDirty != 0L) {
            LiveData<ThemeMode> themeMode;
            if (viewModel != null) {
                themeMode = viewModel.themeMode;
            } else {
                themeMode = null;
            }
            // Registers local field 0, the id that onFieldChange accepts; a null view model passes
            // null here.
            this.updateLiveDataRegistration(0, themeMode);
            ThemeMode value = null;
            if (themeMode != null) {
                value = themeMode.getValue();
            }
            // An absent model or an empty LiveData is not DARK, so it yields the light colour and
            // background.
            final boolean isDark = value == ThemeMode.DARK;
            if (themeDirty != 0L) {
                dirtyFlags |= isDark ? 160L : 80L;
            }
            colorFromResource = getColorFromResource(this.messageText, isDark ? 2131101362 : 2131099707);
            background = AppCompatResources.getDrawable(this.rootLayout.getContext(), isDark ? 2131231077 : 2131231090);
        }
        // 0xB is the same mask as themeDirty, so the null background and 0 colour set at the top
        // are never applied.
        if ((dirtyFlags & 0xBL) != 0x0L) {
            ViewBindingAdapter.setBackground(this.rootLayout, background);
            this.messageText.setTextColor(colorFromResource);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites any earlier bits with 0x8, which lies inside the 11 mask, so the next
            // pass restyles both views.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        final MutableLiveData<?> themeMode = (MutableLiveData<?>) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object value) {
        // Id 3 sets the view model; id 6 is reported handled, with its value only cast to
        // ListModel; any other id returns false.
        if (3 == variableId) {
            this.setViewModel((MainViewModel) value);
            return true;
        }
        if (6 == variableId) {
            final ListModel listModel = (ListModel) value;
            return true;
        }
        return false;
    }
}
