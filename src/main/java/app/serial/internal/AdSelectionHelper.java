/*
 * Static helpers over the Android ad selection API: one builds a ReportImpressionRequest from an
 * ad selection id and config, one returns a fresh AdSelectionConfig.Builder, and one only
 * type-checks a manager.
 */
package app.serial.internal;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.AdSelectionManager;
import android.adservices.adselection.ReportImpressionRequest;

public abstract class AdSelectionHelper {
    public static void doNothing() {
    }

    // Only checks that the given object is an AdSelectionManager.
    public static void checkManager(Object manager) {
        // Any other type throws ClassCastException here; the cast result is discarded.
        AdSelectionManager adSelectionManager = (AdSelectionManager) manager;
    }

    public static ReportImpressionRequest createImpressionRequest(long adSelectionId, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }

    public static AdSelectionConfig.Builder createConfigBuilder() {
        return new AdSelectionConfig.Builder();
    }
}
