/*
 * Packages one of two deferred calls as a Runnable: the constructor chosen sets variant, and run
 * dispatches on it. The four shared fields change meaning by variant: target holds a Context or a
 * metric type, text an account id or a message, extra a SdkInitializationListener or a LogEntry,
 * and value a start time or a metric value. run casts each field back to the type its constructor
 * stored.
 */
package app.sdk;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.vungle.ads.AnalyticsClient;
import com.vungle.ads.internal.protos.Sdk;
import com.vungle.ads.internal.util.LogEntry;

public final class DeferredSdkCall implements Runnable {
    // 0: InMobi initialization, otherwise: Vungle metric report
    public final int variant;
    public final Object target;
    public final String text;
    public final Object extra;
    public final long value;

    public DeferredSdkCall(Sdk.SDKMetric.SDKMetricType metricType, long metricValue, LogEntry serverPath, String message) {
        // Any variant other than 0 takes the default branch in run; this constructor uses 1.
        this.variant = 1;
        this.target = metricType;
        this.value = metricValue;
        this.extra = serverPath;
        this.text = message;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0: {
                Context context = (Context) this.target;
                SdkInitializationListener listener = (SdkInitializationListener) this.extra;
                long startTime = this.value;
                InMobiSdk.a(context, this.text, listener, startTime);
                return;
            }
            default: {
                Sdk.SDKMetric.SDKMetricType metricType = (Sdk.SDKMetric.SDKMetricType) this.target;
                LogEntry logEntry = (LogEntry) this.extra;
                String message = this.text;
                AnalyticsClient.d(metricType, this.value, logEntry, message);
                return;
            }
        }
    }

    public DeferredSdkCall(Context context, String accountId, SdkInitializationListener sdkInitializationListener, long startTime) {
        this.variant = 0;
        this.target = context;
        this.text = accountId;
        this.extra = sdkInitializationListener;
        this.value = startTime;
    }
}
