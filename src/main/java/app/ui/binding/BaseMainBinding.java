/*
 * Stores the views of the battery section layout once, from the constructor arguments, and stores
 * six of them again under screen-facing names. The toolbar is a nested binding, not a view. The
 * viewModel field is set only through the subclass's setViewModel, which setMainViewModel forwards
 * to.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbeno.app.ui.native_ads.NativeAdsBig;

import app.viewmodel2.MainViewModel;

/**
 * Base of fragment_section_battery (MainFragmentBinding): the battery gauge, the energy switches,
 * the battery facts and the actions, with an included toolbar. The second block of fields names
 * the same views the way SectionBatteryFragment uses them.
 */
public abstract class BaseMainBinding extends ViewDataBinding {
    /**
     * This view and batteryIcon, cardImage, level, temperature, announceImage and closeButton get
     * no alias, so they can be reached only by these names.
     */
    public final NativeAdsBig adView;
    public final ImageView batteryIcon;
    public final ImageView cardImage;
    public final AppCompatButton adAcceptButton;
    public final LinearLayout adLayout;
    public final RecyclerView listView;
    public final RecyclerView recyclerView;
    public final TextView level;
    public final FrameLayout customAdView;
    public final AppCompatButton announceImage;
    public final AppCompatImageButton closeButton;
    public final TextView temperature;
    public final TextView titleText;
    /**
     * A binding of the included toolbar layout, so its views are reached through it and not
     * directly.
     */
    public final ToolbarBinding toolbar;

    public final RecyclerView energyList;
    public final RecyclerView infoList;
    public final View shareReport;
    public final View batterySaver;
    public final View batteryUsage;
    public final View powerSettings;

    @Bindable
    public MainViewModel viewModel;

    public BaseMainBinding(DataBindingComponent bindingComponent, View root, NativeAdsBig adView, ImageView batteryIcon,
            ImageView cardImage, AppCompatButton adAcceptButton, LinearLayout adLayout, RecyclerView listView,
            RecyclerView recyclerView, TextView level, FrameLayout customAdView, AppCompatButton announceImage,
            AppCompatImageButton closeButton, TextView temperature, TextView titleText, ToolbarBinding toolbar) {
        // Two observed slots: 0 for the toolbar binding, 1 for the theme LiveData.
        super((Object) bindingComponent, root, 2);
        this.adView = adView;
        this.batteryIcon = batteryIcon;
        this.cardImage = cardImage;
        this.adAcceptButton = adAcceptButton;
        this.adLayout = adLayout;
        this.listView = listView;
        this.recyclerView = recyclerView;
        this.level = level;
        this.customAdView = customAdView;
        this.announceImage = announceImage;
        this.closeButton = closeButton;
        this.temperature = temperature;
        this.titleText = titleText;
        this.toolbar = toolbar;
        // The two lists swap their order. energyList is the second RecyclerView argument
        // (recyclerView), and infoList is the first (listView).
        this.energyList = recyclerView;
        this.infoList = listView;
        // shareReport is the AppCompatButton passed as adAcceptButton, and batterySaver is the
        // LinearLayout passed as adLayout. Because the aliases are typed View, only View methods
        // can be used through them without a cast.
        this.shareReport = adAcceptButton;
        this.batterySaver = adLayout;
        // batteryUsage is the FrameLayout passed as customAdView.
        this.batteryUsage = customAdView;
        // powerSettings is the same TextView as titleText, so a click listener set on it through
        // either field replaces the one set through the other.
        this.powerSettings = titleText;
    }

    /**
     * Only the subclass defines the setter; the viewModel field stays null until it runs.
     */
    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    /** Variable id 3 ("mainViewModel"). */
    public void setMainViewModel(@Nullable MainViewModel mainViewModel) {
        setViewModel(mainViewModel);
    }
}
