/*
 * Base binding for a screen built around a RecyclerView list with a search view, a toolbar, footer
 * and bottom bars, several text views and many image buttons. It also carries three bound
 * variables: a MainViewModel, a FileSection search filter and a DetailsViewModel of list settings.
 * The class only stores the views it is handed and exposes getters for the variables. The three
 * abstract setters are where a subclass records each variable, and each getter returns null until
 * its matching setter has run.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FileSection;
import app.list.DetailsViewModel;
import app.viewmodel2.MainViewModel;

public abstract class AbstractMainScreenBinding extends ViewDataBinding {

    public final ImageButton backButton;
    public final ImageButton menuButton;
    public final ImageButton shareButton;
    public final ImageButton deleteButton;
    public final ImageButton selectAllButton;
    public final ImageButton moreButton;
    public final ImageButton closeButton;
    public final ImageButton sortButton;
    public final ImageButton filterButton;
    public final ImageButton clearButton;
    public final RecyclerView itemList;
    public final LinearLayout toolbarBar;
    public final TextView emptyText;
    public final HorizontalScrollView scrollBar;
    public final ImageView logo;
    public final ImageButton helpButton;
    public final View overlay;
    public final SearchView searchView;
    public final LinearLayout footerBar;
    public final ImageButton settingsButton;
    public final LinearLayout bottomBar;
    public final TextView countText;
    public final TextView sizeText;
    public final TextView dateText;
    public final ConstraintLayout rootLayout;

    /**
     * These three fields are written by the subclass setters; the getters below only read them
     * back.
     */
    public MainViewModel mViewModel;
    public FileSection mSearchFilter;
    public DetailsViewModel mListSettings;

    /**
     * Each argument is stored as-is in the field with the matching name. Most of them are
     * ImageButton, so two swapped arguments would still compile and silently point a field at the
     * wrong button.
     */
    public AbstractMainScreenBinding(DataBindingComponent _bindingComponent, View _root, ImageButton backButtonBack, ImageButton menuButtonMenu, ImageButton shareButtonShare, ImageButton deleteButtonDelete, ImageButton selectAllButtonSelectAll, ImageButton moreButtonMore, ImageButton closeButtonClose, ImageButton sortButtonSort, ImageButton filterButtonFilter, ImageButton clearButtonClear, RecyclerView itemListItemList, LinearLayout toolbarBarToolbarBar, TextView emptyTextEmptyText, HorizontalScrollView scrollBarScrollBar, ImageView logoLogo, ImageButton helpButtonHelp, View overlayOverlay, SearchView searchViewSearchView, LinearLayout footerBarFooterBar, ImageButton settingsButtonSettings, LinearLayout bottomBarBottomBar, TextView countTextCountText, TextView sizeTextSizeText, TextView dateTextDateText, ConstraintLayout rootLayoutRootLayout) {
        // Seven local field slots are reserved, so a subclass can observe up to seven values under
        // local field ids 0 to 6.
        super((Object) _bindingComponent, _root, 7);
        this.backButton = backButtonBack;
        this.menuButton = menuButtonMenu;
        this.shareButton = shareButtonShare;
        this.deleteButton = deleteButtonDelete;
        this.selectAllButton = selectAllButtonSelectAll;
        this.moreButton = moreButtonMore;
        this.closeButton = closeButtonClose;
        this.sortButton = sortButtonSort;
        this.filterButton = filterButtonFilter;
        this.clearButton = clearButtonClear;
        this.itemList = itemListItemList;
        this.toolbarBar = toolbarBarToolbarBar;
        this.emptyText = emptyTextEmptyText;
        this.scrollBar = scrollBarScrollBar;
        this.logo = logoLogo;
        this.helpButton = helpButtonHelp;
        this.overlay = overlayOverlay;
        this.searchView = searchViewSearchView;
        this.footerBar = footerBarFooterBar;
        this.settingsButton = settingsButtonSettings;
        this.bottomBar = bottomBarBottomBar;
        this.countText = countTextCountText;
        this.sizeText = sizeTextSizeText;
        this.dateText = dateTextDateText;
        this.rootLayout = rootLayoutRootLayout;
    }
    /**
     * Returns null until the subclass's setViewModel has stored a value.
     */
    public MainViewModel getViewModel() {
        return mViewModel;
    }
    public FileSection getSearchFilter() {
        return mSearchFilter;
    }
    public DetailsViewModel getListSettings() {
        return mListSettings;
    }
    /**
     * Each implementation must store its variable in the matching m-field for the getters above to
     * see it.
     */
    public abstract void setViewModel(MainViewModel viewModel);
    public abstract void setSearchFilter(FileSection searchFilter);
    public abstract void setListSettings(DetailsViewModel listSettings);
}
