/*
 * Binds the main fragment layout: it locates the views, hands most of them to the base binding,
 * and recolours them whenever the view model or its themeMode LiveData changes. setViewModel,
 * onFieldChange and invalidateAll record changes as bits in dirtyFlags and schedule a rebind, and
 * executeBindings later consumes those bits in one pass. The included toolbar is a child binding
 * that is invalidated, given the lifecycle owner and executed along with this one. It receives the
 * view model only on a full rebind or a view-model change.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.battery.ui.BatteryViewModel;
import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

import com.zenbeno.app.ui.native_ads.NativeAdsBig;

public final class MainFragmentBinding extends BaseMainBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // 19 slots for the layout's views; the view at index 1 holds the included view_toolbar
        // layout, whose binding goes to slot 14 and is inflated from the layout id given.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1,
            new String[] {"view_toolbar"},
            new int[] {14},
            new int[] {2131558802});
        // Views reached by id rather than by binding tag, each mapped to a slot from 15 to 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362583, 15);
        sViewsWithIds.put(2131363316, 16);
        sViewsWithIds.put(2131362011, 17);
        sViewsWithIds.put(2131361924, 18);
    }

    public final TextView subtitleText;

    public final TextView footerText;

    public final ScrollView scrollContainer;

    public final TextView linearTitle;

    public MainFragmentBinding(@NonNull View root, @NonNull DataBindingComponent bindingComponent) {
        // mapBindings walks the view tree once and fills a 19-element array by slot, using the
        // tags, the include table and the id table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private MainFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the kind of view at that slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, (NativeAdsBig) bindings[18], (ImageView) bindings[17], (ImageView) bindings[8],
         (AppCompatButton) bindings[9], (LinearLayout) bindings[3], (RecyclerView) bindings[11],
         (RecyclerView) bindings[6], (TextView) bindings[15], (FrameLayout) bindings[10],
         (AppCompatButton) bindings[13], (AppCompatImageButton) bindings[2], (TextView) bindings[16],
         (TextView) bindings[7], (ToolbarBinding) bindings[14]);
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.cardImage.setTag(null);
        this.closeButton.setTag(null);
        this.adLayout.setTag(null);
        this.listView.setTag(null);
        this.recyclerView.setTag(null);
        this.scrollContainer = (ScrollView) bindings[0];
        this.scrollContainer.setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        this.linearTitle = (TextView) bindings[12];
        this.linearTitle.setTag(null);
        this.subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        this.footerText = (TextView) bindings[5];
        this.footerText.setTag(null);
        this.customAdView.setTag(null);
        this.adAcceptButton.setTag(null);
        this.announceImage.setTag(null);
        this.titleText.setTag(null);
        // Registers the toolbar as a child binding so that its changes reach this binding.
        setContainedBinding(this.toolbar);
        this.setRootTag(root);
        // Replaces the initial -1 flags with the full-rebind bit, so the first executeBindings
        // applies every theme value.
        this.invalidateAll();
    }
    /**
     * Bit 0x1 means the toolbar changed, 0x2 the themeMode LiveData changed, 0x4 the view model
     * was replaced and 0x10 a full rebind. Every write happens under synchronized (this), and
     * executeBindings reads and clears the flags under the same lock.
     */
    public long dirtyFlags = -1L;

    @Override
    public final void setViewModel(@Nullable MainViewModel viewModel) {
        // The field is written before the dirty bit is set, so the pass started by requestRebind
        // reads the new model.
        this.viewModel   = viewModel;
        synchronized (this) {
            dirtyFlags   |= 0x4L;
        }
        // 3 is the same variable id that setVariable routes here, so listeners on the viewModel
        // property are told it changed.
        notifyPropertyChanged((3));
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot of the changed object: 0 carries the toolbar binding, and 1 the
        // themeMode LiveData registered by updateLiveDataRegistration(1, ...).
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((ToolbarBinding) object, fieldId);

            case 1:
                return onChangeViewModelThemeMode((MutableLiveData<ThemeMode>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarBinding toolbar, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized (MainFragmentBinding.this) {
                    // The toolbar bit lies outside the 0x16 mask, so it triggers no theme work; it
                    // only keeps hasPendingBindings true until executeBindings clears it.
                    dirtyFlags   |= 0x1L ;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelThemeMode(MutableLiveData<ThemeMode> viewModelThemeMode, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized (MainFragmentBinding.this) {
                    dirtyFlags   |= 0x2L ;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // LiveData in a binding is observed through its lifecycle owner, so the toolbar gets the
        // same owner and its own LiveData is observed as well.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable 3 is the view model and 6 is accepted without effect; any other id returns
        // false, so the caller knows this layout lacks it.
        if ((3 == variableId)) {
                setViewModel((MainViewModel) variable);
        }
        else if ((6 == variableId)) {
                // Declared in the layout but not bound to any view.
                BatteryViewModel batteryViewModel = (BatteryViewModel) variable;
        }
        else {
            variableSet   = false;
        }
            return variableSet;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change arriving mid-pass sets fresh
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags   = this.dirtyFlags;
            this.dirtyFlags   = 0;
        }
        MainViewModel viewModel = this.viewModel;
        LiveData viewModelThemeModeLiveData = null;
        ThemeMode viewModelThemeMode = null;
        boolean viewModelThemeModeDark = false;
        int subtitleTextColor = 0;
        int cardImageVisibility = 0;
        int linearTitleColor = 0;
        Drawable recyclerViewBackground = null;
        Drawable customAdViewBackground = null;
        Drawable adLayoutBackground = null;
        int footerTextColor = 0;
        int titleTextColor = 0;
        int darkOnlyVisibility = 0;
        Drawable adAcceptButtonBackground = null;
        Drawable listViewBackground = null;
        Drawable scrollContainerBackground = null;

        // 0x16 covers a full rebind (0x10), a new view model (0x4) and a themeMode change (0x2).
        // For example, a theme change alone leaves 0x2, and 0x2 & 0x16 = 0x2, so the theme is
        // recomputed; a toolbar-only change leaves 0x1, and 0x1 & 0x16 = 0, so this block is
        // skipped.
        if ((dirtyFlags & 0x16L) != 0) {
            if (viewModel != null) {
                viewModelThemeModeLiveData = viewModel.themeMode;
            }
            // Called even when the LiveData is null, so switching to a null view model drops the
            // observer on the previous model's LiveData.
            updateLiveDataRegistration(1, viewModelThemeModeLiveData);
            if (viewModelThemeModeLiveData != null) {
                viewModelThemeMode = (ThemeMode) viewModelThemeModeLiveData.getValue();
            }
            // A null view model, a null LiveData or a null value all count as not dark and get the
            // light resources.
            viewModelThemeModeDark = viewModelThemeMode == ThemeMode.DARK;
            if ((dirtyFlags & 0x16L) != 0) {
                dirtyFlags |= viewModelThemeModeDark ? 357913920L : 178956960L;
            }

            // Dark mode swaps backgrounds and colours and toggles the dark-only views.
            subtitleTextColor = ViewDataBinding.getColorFromResource(subtitleText,
                    viewModelThemeModeDark ? 2131099755 : 2131099707);
            // 8 is View.GONE and 0 is View.VISIBLE: the card image shows only in light mode, while
            // closeButton and announceImage use darkOnlyVisibility and show only in dark mode.
            cardImageVisibility = viewModelThemeModeDark ? 8 : 0;
            linearTitleColor = ViewDataBinding.getColorFromResource(linearTitle,
                    viewModelThemeModeDark ? 2131099755 : 2131099707);
            recyclerViewBackground = AppCompatResources.getDrawable(recyclerView.getContext(),
                    viewModelThemeModeDark ? 2131231045 : 2131231072);
            customAdViewBackground = AppCompatResources.getDrawable(customAdView.getContext(),
                    viewModelThemeModeDark ? 2131231048 : 2131231072);
            adLayoutBackground = AppCompatResources.getDrawable(adLayout.getContext(),
                    viewModelThemeModeDark ? 2131231045 : 2131231072);
            footerTextColor = ViewDataBinding.getColorFromResource(footerText,
                    viewModelThemeModeDark ? 2131099755 : 2131099707);
            titleTextColor = ViewDataBinding.getColorFromResource(titleText,
                    viewModelThemeModeDark ? 2131099755 : 2131099707);
            darkOnlyVisibility = viewModelThemeModeDark ? 0 : 8;
            adAcceptButtonBackground = AppCompatResources.getDrawable(adAcceptButton.getContext(),
                    viewModelThemeModeDark ? 2131231014 : 2131231034);
            listViewBackground = AppCompatResources.getDrawable(listView.getContext(),
                    viewModelThemeModeDark ? 2131231040 : 2131231072);
            scrollContainerBackground = AppCompatResources.getDrawable(scrollContainer.getContext(),
                    viewModelThemeModeDark ? 2131231077 : 2131231090);
        }
        // Views are written only under the same condition that computed the values, so a pass
        // without those bits leaves the current theme in place.
        if ((dirtyFlags & 0x16L) != 0) {
            this.cardImage.setVisibility(cardImageVisibility);
            this.closeButton.setVisibility(darkOnlyVisibility);
            ViewBindingAdapter.setBackground(this.adLayout, adLayoutBackground);
            ViewBindingAdapter.setBackground(this.listView, listViewBackground);
            ViewBindingAdapter.setBackground(this.recyclerView, recyclerViewBackground);
            ViewBindingAdapter.setBackground(this.scrollContainer, scrollContainerBackground);
            this.linearTitle.setTextColor(linearTitleColor);
            this.subtitleText.setTextColor(subtitleTextColor);
            this.footerText.setTextColor(footerTextColor);
            ViewBindingAdapter.setBackground(this.customAdView, customAdViewBackground);
            ViewBindingAdapter.setBackground(this.adAcceptButton, adAcceptButtonBackground);
            this.announceImage.setVisibility(darkOnlyVisibility);
            this.titleText.setTextColor(titleTextColor);
        }
        // 0x14 means a full rebind or a new view model, so a theme change alone does not reset the
        // toolbar's view model.
        if ((dirtyFlags & 0x14L) != 0) {
            this.toolbar.setViewModel(viewModel);
        }
        // Runs the toolbar's pending bindings in every pass, whatever the flags, so its changes
        // apply together with this layout's.
        ViewDataBinding.executeBindingsOn(toolbar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending here too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // The flags are assigned rather than OR-ed because the full-rebind bit stands for
                // every change; invalidating the toolbar as well makes the next pass rebind it
                // completely.
                dirtyFlags   = 0x10L;
        }
        toolbar.invalidateAll();
        super.requestRebind();
    }
}
