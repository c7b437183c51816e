/*
 * Binds a list screen with a Lottie loading view and an included toolbar to a MainViewModel and a
 * BluetoothInfoViewModel. The setters, and onFieldChange when an observed LiveData changes, record
 * which input changed as a bit in dirtyFlags and request a rebind. executeBindings takes and
 * clears those bits, re-reads only the values whose bits are set, and writes them to the views.
 * The theme mode picks dark or light colors and backgrounds, the two itemsState strings fill
 * titleText and emptyText, and the view model is passed to the toolbar binding, which is then
 * executed as well. Bit 0x40 from invalidateAll appears in every mask, so a full invalidate
 * refreshes everything.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.library.baseAdapters.BR;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenbeno.app.R;

import app.theme.ThemeMode;
import app.tint.AppUtils;
import app.ui.observers.BluetoothInfoViewModel;
import app.viewmodel2.MainViewModel;

public final class LottieListBinding2 extends RecyclerLottieBinding {
    /**
     * Bit meanings as set in this class: 0x1 adapterInfo changed, 0x2 version changed, 0x4 toolbar
     * binding changed, 0x8 themeMode changed, 0x10 view model replaced, 0x20 itemsState replaced,
     * 0x40 full invalidate. All reads and writes happen under synchronized (this).
     */
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;
    public final LinearLayout toolbarContainer;
    public final TextView titleText2;
    public final LinearLayout headerContainer;
    public final LinearLayout actionContainer;
    public final ImageView iconView;
    /**
     * Tells mapBindings that slot 1 (toolbarContainer) includes the view_toolbar layout and that
     * its binding goes into slot 11. The 15 is the total number of slots.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps the ids of views that have no bound expressions to their slots in the bindings array,
     * so mapBindings can still place them. These slot numbers must match the casts in the private
     * constructor.
     */
    public static final SparseIntArray viewIdMap;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(15);
        includedLayouts.setIncludes(1, new String[]{"view_toolbar"}, new int[]{11}, new int[]{R.layout.view_toolbar});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.headerLayout, 12);
        viewIdMap.put(R.id.container_2, 13);
        viewIdMap.put(R.id.item_progress, 14);
    }

    public LottieListBinding2(View root, DataBindingComponent bindingComponent) {
        // mapBindings walks the root view tree once and returns a 15-slot array. The private
        // constructor then casts each slot to its view type.
        this(root, bindingComponent,
                ViewDataBinding.mapBindings(bindingComponent, root, 15, includedLayouts, viewIdMap));
    }

    private LottieListBinding2(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // The slot order must follow RecyclerLottieBinding's parameters: emptyText 4, footerText
        // 9, recyclerView 13, loadingView 3, titleText 5, contentFrame 14, toolbarBinding 11,
        // messageText 8.
        super(bindingComponent, root,
                (TextView) bindings[4],
                (TextView) bindings[9],
                (RecyclerView) bindings[13],
                (LottieAnimationView) bindings[3],
                (TextView) bindings[5],
                (FrameLayout) bindings[14],
                (ToolbarBinding) bindings[11],
                (TextView) bindings[8]
        );
        NestedScrollView scrollView = (NestedScrollView) bindings[12];

        // Marks every bit dirty until invalidateAll at the end of the constructor replaces the
        // mask with 0x40.
        this.dirtyFlags = -1L;

        // Clears the layout tags that the framework used to locate these views.
        this.emptyText.setTag(null);
        this.footerText.setTag(null);
        this.loadingView.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbarContainer = (LinearLayout) bindings[1];
        this.toolbarContainer.setTag(null);
        this.titleText2 = (TextView) bindings[10];
        this.titleText2.setTag(null);
        this.headerContainer = (LinearLayout) bindings[2];
        this.headerContainer.setTag(null);
        this.actionContainer = (LinearLayout) bindings[6];
        this.actionContainer.setTag(null);
        this.iconView = (ImageView) bindings[7];
        this.iconView.setTag(null);
        // Registers the toolbar binding as nested in this one, so its rebind requests are routed
        // through this binding.
        this.setContainedBinding(this.toolbarBinding);
        this.messageText.setTag(null);
        // Stores this binding on the root view, so the framework can find it again from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setViewModel(MainViewModel mainViewModel) {
        // Bit 0x10 falls in the theme mask 0x58 and the toolbar mask 0x50. Id 3 in
        // notifyPropertyChanged is the same id that setVariable maps to the view model.
        this.viewModel = mainViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setItemsState(BluetoothInfoViewModel bluetoothInfoViewModel) {
        // Bit 0x20 falls in masks 0x61 and 0x62, so a new itemsState re-reads both of its strings
        // but does not recompute theme resources.
        this.itemsState = bluetoothInfoViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits in one locked step. A change that arrives while views are
        // being written sets fresh bits and leads to another pass, so it is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MainViewModel viewModel = this.viewModel;
        BluetoothInfoViewModel itemsState = this.itemsState;

        // 0x58 = 0x40 | 0x10 | 0x08. A full invalidate, a new view model or a themeMode change
        // each require every themed resource to be recomputed.
        long themeDirty = dirtyFlags & 0x58L;
        Drawable headerContainerBackground;
        int emptyTextColor;
        int messageTextColor;
        int footerTextColor;
        int titleTextColor;
        int titleText2Color;
        Drawable toolbarContainerBackground;
        Drawable actionContainerBackground;
        int iconColor;
        int loadingColor;
        Drawable rootLayoutBackground;
        if (themeDirty != 0L) {
            LiveData<ThemeMode> themeMode;
            if (viewModel != null) {
                themeMode = viewModel.themeMode;
            } else {
                themeMode = null;
            }
            // Moves the slot-3 observer to the current themeMode LiveData, or drops it when that
            // is null. Later theme changes then reach onFieldChange case 3 and set bit 0x8.
            updateLiveDataRegistration(3, themeMode);
            // A null view model, a null LiveData or a null value all count as not DARK, so the
            // light resources are used in those cases.
            boolean themeIsDark = (themeMode != null ? (ThemeMode) themeMode.getValue() : null) == ThemeMode.DARK;
            if (themeDirty != 0L) {
                dirtyFlags |= themeIsDark ? 357913856L : 178956928L;
            }

            // Every themed view picks its dark or light resource
            headerContainerBackground = AppCompatResources.getDrawable(headerContainer.getContext(),
                    themeIsDark ? 2131231040 : 2131231049);
            loadingColor = ViewDataBinding.getColorFromResource(this.loadingView,
                    themeIsDark ? 2131101362 : 2131101361);
            iconColor = ViewDataBinding.getColorFromResource(iconView, themeIsDark ? 2131099750 : 2131101361);
            emptyTextColor = ViewDataBinding.getColorFromResource(this.emptyText,
                    themeIsDark ? 2131101362 : 2131099707);
            footerTextColor = ViewDataBinding.getColorFromResource(this.footerText,
                    themeIsDark ? 2131101362 : 2131099707);
            titleText2Color = ViewDataBinding.getColorFromResource(titleText2,
                    themeIsDark ? 2131101362 : 2131099707);
            titleTextColor = ViewDataBinding.getColorFromResource(this.titleText,
                    themeIsDark ? 2131101362 : 2131099707);
            actionContainerBackground = AppCompatResources.getDrawable(actionContainer.getContext(),
                    themeIsDark ? 2131231040 : 2131230999);
            toolbarContainerBackground = AppCompatResources.getDrawable(toolbarContainer.getContext(),
                    themeIsDark ? 2131231077 : 2131231090);
            messageTextColor = ViewDataBinding.getColorFromResource(this.messageText,
                    themeIsDark ? 2131101362 : 2131099707);
            rootLayoutBackground = AppCompatResources.getDrawable(rootLayout.getContext(),
                    themeIsDark ? 2131231077 : 2131231090);
        } else {
            // These defaults never reach the views, because the write block below uses the same
            // 0x58 mask. They exist only to give each local a definite value.
            messageTextColor = 0;
            rootLayoutBackground = null;
            loadingColor = 0;
            iconColor = 0;
            actionContainerBackground = null;
            toolbarContainerBackground = null;
            titleText2Color = 0;
            titleTextColor = 0;
            footerTextColor = 0;
            headerContainerBackground = null;
            emptyTextColor = 0;
        }

        String titleValue;
        String emptyMessageValue;
        // 0x63 combines both string masks. Example: after only setItemsState, the flags are 0x20,
        // so 0x61 and 0x62 both match and both strings are re-read, while 0x58 and 0x50 do not
        // match.
        if ((dirtyFlags & 0x63L) != 0L) {
            if ((dirtyFlags & 0x61L) != 0L) {
                LiveData<String> title;
                if (itemsState != null) {
                    title = itemsState.adapterInfo;
                } else {
                    title = null;
                }
                // Slot 0 observes adapterInfo. Its changes come back through
                // onChangeItemsStateTitle as bit 0x1.
                updateLiveDataRegistration(0, title);
                if (title != null) {
                    titleValue = (String) title.getValue();
                } else {
                    titleValue = null;
                }
            } else {
                titleValue = null;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                LiveData<String> emptyMessage;
                if (itemsState != null) {
                    emptyMessage = itemsState.version;
                } else {
                    emptyMessage = null;
                }
                // Slot 1 observes version. Its changes come back through
                // onChangeItemsStateEmptyMessage as bit 0x2.
                updateLiveDataRegistration(1, emptyMessage);
                if (emptyMessage != null) {
                    emptyMessageValue = (String) emptyMessage.getValue();
                } else {
                    emptyMessageValue = null;
                }
            } else {
                emptyMessageValue = null;
            }
        } else {
            titleValue = null;
            emptyMessageValue = null;
        }

        // Each write block uses the same mask as the read that produced its value, so a view is
        // written only when its value was recomputed in this pass.
        if ((dirtyFlags & 0x62L) != 0L) {
            TextViewBindingAdapter.setText(this.emptyText, emptyMessageValue);
        }
        if ((dirtyFlags & 0x58L) != 0L) {
            this.emptyText.setTextColor(emptyTextColor);
            this.footerText.setTextColor(footerTextColor);
            AppUtils.setLottieColorFilter(this.loadingView, loadingColor);
            this.titleText.setTextColor(titleTextColor);
            ViewBindingAdapter.setBackground(rootLayout, rootLayoutBackground);
            ViewBindingAdapter.setBackground(toolbarContainer, toolbarContainerBackground);
            titleText2.setTextColor(titleText2Color);
            ViewBindingAdapter.setBackground(headerContainer, headerContainerBackground);
            ViewBindingAdapter.setBackground(actionContainer, actionContainerBackground);
            AppUtils.setImageTintColor(iconView, iconColor);
            this.messageText.setTextColor(messageTextColor);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
        // Only a new view model (0x10) or a full invalidate (0x40) hands the view model to the
        // toolbar binding.
        if ((dirtyFlags & 0x50L) != 0L) {
            this.toolbarBinding.setViewModel(viewModel);
        }
        // Runs the included toolbar binding's pending work in the same pass, even when nothing in
        // this binding changed.
        ViewDataBinding.executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if either this binding or the included toolbar binding still
            // has unflushed changes.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x40 on its own is part of every mask in
            // executeBindings.
            this.dirtyFlags = 0x40L;
        }
        // The included toolbar is invalidated too, so a full refresh also covers its views.
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int bindingLocal, Object bindingLocalinstance, int bindingId) {
        // The local ids match the slots given to updateLiveDataRegistration: 0 adapterInfo, 1
        // version, 3 themeMode, with 2 used for the toolbar. Returning true makes the framework
        // request a rebind.
        switch (bindingLocal) {
            case 0:
                return onChangeItemsStateTitle((LiveData<String>) bindingLocalinstance, bindingId);
            case 1:
                return onChangeItemsStateEmptyMessage((LiveData<String>) bindingLocalinstance, bindingId);
            case 2:
                return onChangeToolbarBinding((ToolbarBinding) bindingLocalinstance, bindingId);
            case 3:
                return onChangeViewModelThemeMode((MutableLiveData<ThemeMode>) bindingLocalinstance, bindingId);
        }
        return false;
    }

    private boolean onChangeItemsStateTitle(LiveData<String> itemsStateTitle, int fieldId) {
        // Only the whole-value id that LiveData change callbacks report marks the value dirty. Any
        // other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemsStateEmptyMessage(LiveData<String> itemsStateEmptyMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbarBinding(ToolbarBinding toolbarBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelThemeMode(MutableLiveData<ThemeMode> viewModelThemeMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner down so the toolbar binding's LiveData observers follow the same
        // lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids other than 3 and 6, so the caller can tell that this layout has no
        // such variable.
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else if (6 == variableId) {
            setItemsState((BluetoothInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
