/*
 * Stores every view of the app details layout once, from the constructor arguments, and then
 * stores each one again under a second field. Both fields point to the same view object, so a
 * change made through one name shows through the other. A concrete subclass implements
 * setViewModel. setMainViewModel only forwards to it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;

import app.viewmodel2.MainViewModel;

/**
 * Base of fragment_apps_monitoring_details (AppDetailsBindingImpl): one app's usage details, with
 * three included view_app_details cards. The second block of fields names the same views the way
 * AppsMonitoringDetailsFragment uses them.
 */
public abstract class AppDetailsBinding extends ViewDataBinding {
    public final ImageView urlLocationIcon;
    public final ImageView trackerLocationIcon;
    public final FrameLayout trackerCard;
    public final TextView trackerText;
    public final FrameLayout unknownSourcesRow;
    public final TextView scrapeText;
    public final FrameLayout sourceRow;
    public final FrameLayout urlTimeFrame;
    public final TextView appMeta;
    public final ConstraintLayout urlRow;
    /**
     * An included card binding, not a plain view; the same object is also reachable as
     * networkUsageCard.
     */
    public final ThemedBinding uninstallToggle;
    public final ChipGroup trackerChipGroup;
    public final TextView subtitleText;
    public final ScrollView containerLayout;
    public final ImageView titleIcon;
    public final ThemedBinding settingsToggle;
    public final ThemedBinding exportToggle;

    /**
     * None of these fields has a view of its own. Each one is filled from a constructor parameter
     * already stored in the block above.
     */
    public final ScrollView contentContainer;
    public final ImageView appIcon;
    public final ImageView appIconSecondary;
    public final TextView appName;
    public final TextView permissionsCount;
    public final ThemedBinding timeUsageCard;
    public final ThemedBinding networkUsageCard;
    public final ThemedBinding storageUsageCard;
    public final ChipGroup permissionsChipGroup;
    public final View privacyEraserButton;
    public final View storageEraserButton;
    public final View networkButton;
    public final View permissionsButton;
    public final View optionalSection;

    /**
     * The abstract class has no getter for it, so callers read the field directly once
     * setViewModel has run in the subclass.
     */
    @Bindable
    public MainViewModel viewModel;

    public AppDetailsBinding(DataBindingComponent component, View root, ImageView urlLocationIcon,
            ImageView trackerLocationIcon, FrameLayout trackerCard, TextView trackerText,
            FrameLayout unknownSourcesRow, TextView scrapeText, FrameLayout sourceRow, FrameLayout urlTimeFrame,
            TextView appMeta, ConstraintLayout urlRow, ThemedBinding uninstallToggle, ChipGroup trackerChipGroup,
            TextView subtitleText, ScrollView containerLayout, ImageView titleIcon, ThemedBinding settingsToggle,
            ThemedBinding exportToggle) {
        // Four observed slots: the three included cards and the theme LiveData.
        super((Object) component, root, 4);
        this.urlLocationIcon = urlLocationIcon;
        this.trackerLocationIcon = trackerLocationIcon;
        this.trackerCard = trackerCard;
        this.trackerText = trackerText;
        this.unknownSourcesRow = unknownSourcesRow;
        this.scrapeText = scrapeText;
        this.sourceRow = sourceRow;
        this.urlTimeFrame = urlTimeFrame;
        this.appMeta = appMeta;
        this.urlRow = urlRow;
        this.uninstallToggle = uninstallToggle;
        this.trackerChipGroup = trackerChipGroup;
        this.subtitleText = subtitleText;
        this.containerLayout = containerLayout;
        this.titleIcon = titleIcon;
        this.settingsToggle = settingsToggle;
        this.exportToggle = exportToggle;
        // From here on each line copies a parameter that was already stored. For example, appName
        // and appMeta hold the same TextView.
        this.contentContainer = containerLayout;
        this.appIcon = trackerLocationIcon;
        this.appIconSecondary = urlLocationIcon;
        this.appName = appMeta;
        this.permissionsCount = subtitleText;
        // The three cards are renamed in this order: exportToggle becomes the time card,
        // uninstallToggle the network card and settingsToggle the storage card. Changing these
        // lines changes which card each screen field points to.
        this.timeUsageCard = exportToggle;
        this.networkUsageCard = uninstallToggle;
        this.storageUsageCard = settingsToggle;
        this.permissionsChipGroup = trackerChipGroup;
        // The action fields are typed View, so code can attach click listeners but needs a cast
        // for layout calls; privacyEraserButton is the urlRow ConstraintLayout.
        this.privacyEraserButton = urlRow;
        this.storageEraserButton = unknownSourcesRow;
        this.networkButton = sourceRow;
        this.permissionsButton = trackerCard;
        // optionalSection is the urlTimeFrame FrameLayout.
        this.optionalSection = urlTimeFrame;
    }

    /**
     * Only the subclass defines how the value is stored and bound; setMainViewModel is the only
     * caller in this class.
     */
    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    /** Variable id 3 ("mainViewModel"). */
    public void setMainViewModel(@Nullable MainViewModel mainViewModel) {
        // It adds no logic of its own, so both setters have the same effect.
        setViewModel(mainViewModel);
    }
}
