/*
 * Binding for a file manager section row. It takes theme colours and the container background from
 * the view model's themeMode LiveData, and writes the label for the FileSection state into the
 * subtitle through AppUtils.setSectionLabel. Bits in dirtyFlags: 1 themeMode value changed, 2 view
 * model replaced, 4 state replaced, 8 full invalidation. Theme work uses mask 11 and label work
 * uses mask 12, so a state change does not reload theme resources and a theme change does not
 * rewrite the label.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenbeno.app.R;

import app.model.FileSection;
import app.theme.ThemeMode;
import app.util2.AppUtils;
import app.viewmodel2.MainViewModel;

public final class ThemedItemBinding extends ThemedItemBaseBinding {

    /**
     * Has no initializer, so it stays 0 through the chained constructor; it is set to -1 once the
     * views are mapped and then replaced with 8 by invalidateAll.
     */
    public long dirtyFlags;
    public static final SparseIntArray viewIds;

    /**
     * Takes the views directly and skips the tag clearing and first invalidation that the mapping
     * constructor does, so a binding built this way has no pending work until a setter or
     * invalidateAll is called.
     */
    public ThemedItemBinding(DataBindingComponent c, View root, TextView title, ImageView icon, ConstraintLayout container, TextView subtitle) {
        super(c, root, title, icon, container, subtitle);
    }

    public ThemedItemBinding(View root, DataBindingComponent c) {
        // Four slots: 0 row, 1 section label, 2 title (tagged), 3 icon (by id).
        this(c, root, mapBindings(c, root, 4, null, viewIds));
    }

    private ThemedItemBinding(DataBindingComponent c, View root, Object[] bindings) {
        this(c, root, (TextView) bindings[2], (ImageView) bindings[3], (ConstraintLayout) bindings[0],
                (TextView) bindings[1]);
        dirtyFlags = -1L;
        // Drops the binding tags that mapBindings used to find the title, container and subtitle;
        // the icon was found by id.
        titleView.setTag(null);
        container.setTag(null);
        subtitleView.setTag(null);
        setRootTag(root);
        // Bit 8 alone drives both the theme block and the label write in the first pass.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long df;
        synchronized (this) {
            df = dirtyFlags;
            dirtyFlags = 0;
        }
        MainViewModel vm = viewModel;
        // Both variables are read once, so a setter running during this pass only affects the next
        // one.
        FileSection state = this.mState;

        int colorTitle = 0;
        int colorSubtitle = 0;
        android.graphics.drawable.Drawable bgContainer = null;
        // 11 = 1|2|8 leaves out the state bit; for example, setState alone gives df == 4 and skips
        // this block.
        long dli = df & 11;
        if (dli != 0) {
            ThemeMode themeMode = null;
            LiveData<ThemeMode> data = null;

            if (vm != null) {
                data = vm.themeMode;
            }
            // Moves observer slot 0 to the current view model's themeMode LiveData, or to nothing
            // when there is no view model.
            updateLiveDataRegistration(0, data);

            if (data != null) {
                themeMode = data.getValue();
            }
            // A null view model, LiveData or value counts as not dark, so light resources are
            // used.
            boolean dark = themeMode == ThemeMode.DARK;
            if (dli != 0) {
                if (dark) {
                    df |= 672;
                } else {
                    df |= 336;
                }
            }
            if (dark) {
                colorSubtitle = getColorFromResource(subtitleView, 2131099755);
            } else {
                colorSubtitle = getColorFromResource(subtitleView, 2131099707);
            }
            if (dark) {
                bgContainer = AppCompatResources.getDrawable(container.getContext(), 2131231045);
            } else {
                bgContainer = AppCompatResources.getDrawable(container.getContext(), 2131230999);
            }
            if (dark) {
                colorTitle = getColorFromResource(titleView, 2131099751);
            } else {
                colorTitle = getColorFromResource(titleView, 2131099830);
            }
        }

        if ((df & 11) != 0) {
            titleView.setTextColor(colorTitle);
            ViewBindingAdapter.setBackground(container, bgContainer);
            subtitleView.setTextColor(colorSubtitle);
        }
        // 12 = 4|8, so the label is rewritten only on a state change or a full invalidation; a
        // null state is passed to setSectionLabel as it is.
        if ((df & 12) != 0) {
            AppUtils.setSectionLabel(subtitleView, state);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 8 is in both masks, so a full invalidation redoes the theme and the label.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the themeMode LiveData, is observed.
        if (localFieldId != 0) {
            return false;
        }
        return onFieldChange(localFieldId, (MutableLiveData<ThemeMode>) object, fieldId);
    }

    /**
     * A whole-object notice for the LiveData marks bit 1; any other fieldId returns false.
     */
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
        // Id 3 is the view model and id 4 the state; both branches fall through to return true.
        if (3 == variableId) {
            this.setViewModel((MainViewModel) value);
        }
        else if (4 == variableId) {
            this.setState((FileSection) value);
        } else {
            return false;
        }

        return true;
    }

    @Override
    public final void setViewModel(MainViewModel viewModel) {
        // Stored before bit 2 is set, so the triggered pass re-registers the new view model's
        // LiveData.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2;
        }

        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void setState(FileSection state) {
        // Stored before bit 4 is set, so the triggered pass writes the label for this state.
        this.mState = state;
        synchronized (this) {
            dirtyFlags |= 4;
        }

        // Notifies listeners of variable 4, then schedules a pass.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    static {
        viewIds = new SparseIntArray();
        // Only the icon is found by view id, in slot 3.
        viewIds.put(R.id.icon_view, 3);
    }
}
