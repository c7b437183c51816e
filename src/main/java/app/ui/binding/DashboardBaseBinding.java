/*
 * Stores the views of the onboarding layout once, from the constructor arguments, and stores most
 * of them again under names for the permission step, the monitoring step and the storage figures.
 * Every alias shares its view with a field of the first block. With no bound variable there is no
 * setter, and the constructor is the only code here. header, divider and progress get no alias.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Base of fragment_permission_onboarding (DashboardBinding2): the storage gauge and the two setup
 * steps, permission and monitoring. The second block of fields names the same views the way
 * PermissionOnboardingFragment uses them.
 */
public abstract class DashboardBaseBinding extends ViewDataBinding {
    public final ConstraintLayout circle;
    public final ImageView leadingIcon;
    public final ImageView trailingIcon;
    public final TextView header;
    public final AppCompatImageButton backButton;
    public final AppCompatButton primaryButton;
    public final TextView subtitle;
    public final View divider;
    public final ConstraintLayout contentContainer;
    public final ImageView infoIcon;
    public final ImageView statusIcon;
    /**
     * The circular gauge has no second name, so code reaches it only as progress.
     */
    public final CircularProgressBar progress;
    public final TextView valuePrimary;
    public final TextView valueSecondary;
    public final ConstraintLayout stepBackground;
    public final TextView stepTitle;

    /**
     * The permission step is built from the first three views: the button is circle, the icon is
     * leadingIcon and the marker is trailingIcon.
     */
    public final ConstraintLayout permissionButton;
    public final ImageView permissionIcon;
    public final ImageView permissionMarker;
    /**
     * The monitoring step reuses the later views: contentContainer is its button, infoIcon its
     * icon, statusIcon its marker, stepBackground its background and stepTitle its title.
     */
    public final ConstraintLayout monitorButton;
    public final ImageView monitorIcon;
    public final ImageView monitorMarker;
    public final ConstraintLayout monitorBackground;
    public final TextView monitorTitle;
    /**
     * monitorBadge is declared as a TextView but holds the AppCompatButton passed as
     * primaryButton. This is allowed because a button is a subclass of TextView.
     */
    public final TextView monitorBadge;
    public final TextView monitorStatusText;
    /**
     * The storage texts are the two value fields: the size is valuePrimary and the usage is
     * valueSecondary.
     */
    public final TextView storageSizeText;
    public final TextView storageUsageText;
    /**
     * secondaryButton is the back button, typed only as View.
     */
    public final View secondaryButton;

    public DashboardBaseBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout circle,
            ImageView leadingIcon, ImageView trailingIcon, TextView header, AppCompatImageButton backButton,
            AppCompatButton primaryButton, TextView subtitle, View divider, ConstraintLayout contentContainer,
            ImageView infoIcon, ImageView statusIcon, CircularProgressBar progress, TextView valuePrimary,
            TextView valueSecondary, ConstraintLayout stepBackground, TextView stepTitle) {
        // No variables, so nothing is observed.
        super((Object) bindingComponent, root, 0);
        this.circle = circle;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.header = header;
        this.backButton = backButton;
        this.primaryButton = primaryButton;
        this.subtitle = subtitle;
        this.divider = divider;
        this.contentContainer = contentContainer;
        this.infoIcon = infoIcon;
        this.statusIcon = statusIcon;
        this.progress = progress;
        this.valuePrimary = valuePrimary;
        this.valueSecondary = valueSecondary;
        this.stepBackground = stepBackground;
        this.stepTitle = stepTitle;
        // From here on each line copies a parameter that was already stored. Changing the order of
        // parameters or aliases would silently change which view each step field points to.
        this.permissionButton = circle;
        this.permissionIcon = leadingIcon;
        this.permissionMarker = trailingIcon;
        this.monitorButton = contentContainer;
        this.monitorIcon = infoIcon;
        this.monitorMarker = statusIcon;
        this.monitorBackground = stepBackground;
        this.monitorTitle = stepTitle;
        this.monitorBadge = primaryButton;
        this.monitorStatusText = subtitle;
        this.storageSizeText = valuePrimary;
        this.storageUsageText = valueSecondary;
        this.secondaryButton = backButton;
    }
}
