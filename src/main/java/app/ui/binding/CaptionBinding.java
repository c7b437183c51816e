/*
 * Data binding for a layout with a root ConstraintLayout and title and subtitle text views. It
 * recolours both texts and swaps the root background between dark and light resources, following
 * the view model's themeMode LiveData. Setting the view model, a LiveData change and invalidateAll
 * each set a bit in dirtyFlags and request a rebind. executeBindings then reads and clears those
 * bits under the lock, re-registers the LiveData observer and applies the theme. Bits: 1 themeMode
 * value changed, 2 view model replaced, 4 full invalidation.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class CaptionBinding extends TitleSubtitleBaseBinding {

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 4 before any
     * pass runs; all reads and writes hold this binding's monitor.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout mboundView0;

    public CaptionBinding(View root, DataBindingComponent c) {
        // mapBindings fills three slots from the inflated tree: 0 the root layout, 1 the subtitle
        // and 2 the title, as the private constructor casts them.
        this(c, root, mapBindings(c, root, 3, null, null));
    }

    private CaptionBinding(DataBindingComponent c, View root, Object[] o) {
        super(c, root, (TextView) o[2], (TextView) o[1]);
        // Drops the binding tags that mapBindings used to find these views.
        titleView.setTag(null);
        mboundView0 = (ConstraintLayout) o[0];
        mboundView0.setTag(null);
        subtitleView.setTag(null);
        setRootTag(root);
        // Schedules the first pass right away, so the views get colours even before a view model
        // is set; those are the light ones, because a null theme is not DARK.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long df;
        synchronized (this) {
            // The snapshot and reset happen under the lock, so bits set by another thread during
            // this pass are kept for the next pass instead of being lost.
            df = dirtyFlags;
            dirtyFlags = 0;
        }
        MainViewModel vm = viewModel;

        int colorTitle = 0;
        int colorSubtitle = 0;
        Drawable bgContainer = null;
        // Any of the three bits redoes the whole theme lookup; for example, df == 2 after
        // setViewModel gives dli == 2.
        long dli = df & 7;
        if (dli != 0) {
            ThemeMode themeMode = null;
            LiveData<ThemeMode> data = null;

            if (vm != null) {
                data = vm.themeMode;
            }
            // Moves observer slot 0 to the current view model's LiveData, or to nothing when there
            // is no view model; later value changes arrive in onFieldChange with localFieldId 0.
            updateLiveDataRegistration(0, data);

            if (data != null) {
                themeMode = data.getValue();
            }
            // A null view model, LiveData or value counts as not dark, so the light drawable and
            // colours are chosen.
            boolean dark = themeMode == ThemeMode.DARK;
            if (dli != 0) {
                if (dark) {
                    df |= 336;
                } else {
                    df |= 168;
                }
            }
            if (dark) {
                bgContainer = AppCompatResources.getDrawable(mboundView0.getContext(), 2131231043);
            } else {
                bgContainer = AppCompatResources.getDrawable(mboundView0.getContext(), 2131231049);
            }
            if (dark) {
                colorSubtitle = getColorFromResource(subtitleView, 2131099751);
                colorTitle = getColorFromResource(titleView, 2131099755);
            } else {
                colorSubtitle = getColorFromResource(subtitleView, 2131099707);
                colorTitle = getColorFromResource(titleView, 2131099707);
            }
        }

        // Uses the same mask as the lookup above, so the views are only written when their values
        // were just computed.
        if ((df & 7) != 0) {
            titleView.setTextColor(colorTitle);
            ViewBindingAdapter.setBackground(mboundView0, bgContainer);
            subtitleView.setTextColor(colorSubtitle);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // There is no child binding, so only this binding's own bits count as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 4 on its own already forces every view update
            // in executeBindings.
            dirtyFlags = 4;
        }

        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the themeMode LiveData, is observed, so any other slot is ignored.
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData<ThemeMode> data = (MutableLiveData<ThemeMode>) object;
        if (fieldId == 0) {  // androidx.databinding.BR._all
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Variable id 3 is the view model; any other id returns false and changes nothing.
        if (3 == variableId) {
            setViewModel((MainViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(MainViewModel mainViewModel) {
        viewModel = mainViewModel;
        synchronized (this) {
            dirtyFlags |= 2;
        }

        // Tells listeners on this binding that variable 3 changed, then schedules a pass; the new
        // LiveData is only registered during that pass.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}
