/*
 * Packs several small activity callbacks into one Runnable chosen by action. Action 0 logs a
 * notifications-allowed analytics event and starts the notification service when permission is
 * held. Action 1 clears navigatingHome, and 2 or any other value clears backPressedOnce.
 */
package app.viewmodel2;

import com.zenbeno.app.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.ParametersBuilder;

public final class MainActivityRunnable implements Runnable {
    public final int action;
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.action;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                if (mainActivity.hasNotificationPermission()) {
                    FirebaseAnalytics analytics = mainActivity.analytics;
                    // Analytics may be null; the event is then skipped, but the service still
                    // starts.
                    if (analytics != null) {
                        analytics.logEvent("cc_notifications_allowed", new ParametersBuilder().getBundle());
                    }
                    mainActivity.startNotificationService();
                }
                return;
            case 1:
                mainActivity.navigatingHome = false;
                return;
            case 2:
                mainActivity.backPressedOnce = false;
                return;
            default:
                mainActivity.backPressedOnce = false;
        }
    }
}
