/*
 * Defers one call until run() executes: the constructor stores an opcode and four untyped values,
 * and run() switches on the opcode, casts the values to the types that branch expects and passes
 * them to one static method of an ad, work-scheduling or crash-metadata library. Only opcode 0
 * carries its own logic, sending an event payload through a registered transport backend into an
 * event store and reporting the outcome to a callback. Nothing is checked when the object is
 * built, so a mismatched value fails only inside run() with a ClassCastException.
 */
package app.tasks;

import app.functions.EventStore;

import app.store.StoreProvider;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.work.Configuration;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.adview.AppLovinFullscreenAdViewObserver;
import com.applovin.impl.c2_2;
import com.applovin.impl.d2_2;
import com.applovin.impl.e1;
import com.applovin.impl.i_2;
import com.applovin.impl.k0_2;
import com.applovin.impl.m2_2;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.q1_2;
import com.applovin.impl.q2_2;
import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.sdk.AppLovinAd;
import com.google.ads.mediation.mintegral.MintegralMediationAdapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.ump.FormError;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.Se;
import com.inmobi.media.Te;
import com.inmobi.media.Y6;
import com.inmobi.media.f7;
import com.inmobi.media.h_2;
import com.inmobi.media.s8;
import com.inmobi.media.z5;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.vungle.ads.internal.VungleInitializer;
import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1;
import com.vungle.ads.internal.load.MraidJsLoader$downloadJs$1$2;
import com.vungle.ads.internal.model.AdPayload;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.json.JSONObject;

import app.callback.TransportCallback;
import app.encoder.EventEncoder;
import app.event.EventPayload;
import app.event.SendRequest;
import app.backend.TransportBackend;
import app.lazy.LazyMode;

// Runs one of several deferred actions, chosen by the opcode, with up to four captured arguments.
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(); each value from 0 through 22 has its own case, and any other
     * value takes the default branch.
     */
    public final int opcode;

    /**
     * Its type depends on the opcode, for example a String for 3 and 17 or a File for 21 and 22;
     * every branch except 12 passes it as the first argument.
     */
    public final Object target;

    /**
     * arg1 to arg3 are cast per branch and are not always passed in field order; see opcodes 9 and
     * 12.
     */
    public final Object arg1;

    public final Object arg2;

    public final Object arg3;

    @Override
    public void run() {
        // Casts happen right before each call, so a wrong type chosen at construction surfaces
        // here as ClassCastException, while null fields pass through the casts unchanged.
        switch (this.opcode) {
            case 18:
                MintegralMediationAdapter.a(((MintegralMediationAdapter) target), ((Map) arg1), ((Context) arg2), ((InitializationCompleteCallback) arg3));
                break;

            case 9:
                // Passes arg2 and arg3 before arg1, so for this opcode arg1 must hold the
                // ViewGroup and arg2 the Activity.
                m2_2.e(((m2_2) target), ((Activity) arg2), ((AppLovinFullscreenAdViewObserver) arg3), ((ViewGroup) arg1));
                break;

            case 1:
                Se.b(((h_2) target), ((AdConfig) arg1), ((Te) arg2), ((z5) arg3));
                break;

            case 14:
                q2_2.j(((AppLovinAdViewEventListener) target), ((AppLovinAd) arg1), ((AppLovinAdView) arg2), ((AppLovinAdViewDisplayErrorCode) arg3));
                break;

            case 10:
                MaxFullscreenAdImpl.p(((MaxFullscreenAdImpl) target), ((Activity) arg1), ((Context) arg2), ((i_2) arg3));
                break;

            case 2:
                f7.a(((f7) target), ((Context) arg1), ((String) arg2), ((Y6) arg3));
                break;

            case 16:
                com.applovin.impl.sdk.c.b(((com.applovin.impl.sdk.c) target), ((File) arg1), ((com.applovin.impl.sdk.c.c_2) arg2), ((com.applovin.impl.sdk.c.a_2) arg3));
                break;

            case 17:
                ImageViewUtils.e(((String) target), ((com.applovin.impl.sdk.k_2) arg1), ((ImageView) arg2), ((Uri) arg3));
                break;

            case 3:
                s8.a(((String) target), ((s8) arg1), ((JSONObject) arg2), ((String) arg3));
                break;

            case 6:
                d2_2.a(((d2_2) target), ((String) arg1), ((c2_2) arg2), ((JSONObject) arg3));
                break;

            case 7:
                e1.c(((e1) target), ((com.applovin.impl.adview.a_2) arg1), ((Activity) arg2), ((String) arg3));
                break;

            case 12:
                // Argument order is arg2, arg3, target, arg1, the only branch where target is not
                // the first argument.
                com.applovin.impl.privacy.cmp.a_2.d(((k0_2) arg2), ((com.applovin.impl.privacy.cmp.a_2.a_3) arg3), ((com.applovin.impl.privacy.cmp.a_2) target), ((FormError) arg1));
                break;

            case 13:
                q1_2.e(((q1_2) target), ((String) arg1), ((String) arg2), ((Throwable) arg3));
                break;

            case 8:
                com.applovin.impl.j_2.a(((com.applovin.impl.j_2) target), ((com.applovin.impl.j_2.b_2) arg1), ((String) arg2), ((String) arg3));
                break;

            case 11:
                MaxFullscreenAdImpl.d(((MaxFullscreenAdImpl) target), ((String) arg1), ((String) arg2), ((Activity) arg3));
                break;

            case 4:
                InMobiSdk.a(((Context) target), ((SdkInitializationListener) arg1), ((String) arg2), ((JSONObject) arg3));
                break;

            case 15:
                EventServiceImpl.b(((EventServiceImpl) target), ((String) arg1), ((Map) arg2), ((Map) arg3));
                break;

            // Expects target to expose logger, backendRegistry and storeProvider, arg1 a
            // SendRequest, arg2 the TransportCallback to notify and arg3 the EventPayload to send.
            case 0:
                Transformation transformation = ((Transformation) target);
                SendRequest sendRequest = ((SendRequest) arg1);
                String transportName = sendRequest.transportName;
                TransportCallback transportCallback = ((TransportCallback) arg2);
                EventPayload eventPayload = ((EventPayload) arg3);
                // getClass() throws NullPointerException when target is null; since it runs before
                // the try block, the callback is then never completed.
                transformation.getClass();
                Logger logger = transformation.logger;
                try {
                    // Backends are looked up by the request's transport name, and a null result is
                    // treated as an unregistered name.
                    TransportBackend transport = transformation.backendRegistry.get(transportName);
                    if (transport == null) {
                        String message = "Transport backend '" + transportName + "' is not registered";
                        logger.warning(message);
                        // The unknown-name case is reported through the callback rather than
                        // thrown, so run() returns normally.
                        transportCallback.complete(new IllegalArgumentException(message));
                    } else {
                        // The backend, cast to EventEncoder, rewrites the payload first, so the
                        // stored record is built from what encode returns rather than from arg3
                        // directly.
                        EventPayload modifiedLog = ((EventEncoder) transport).encode(eventPayload);
                        StoreProvider eventStore = transformation.storeProvider;
                        // Bundles the same target, the request, the literal 0 and the encoded
                        // payload into one object handed to the store's save call.
                        CountMapper countMapper = new CountMapper(transformation, sendRequest, 0, modifiedLog);
                        ((EventStore) eventStore).save(countMapper);
                        // Success is reported only after save returns without throwing; null tells
                        // the callback there was no error.
                        transportCallback.complete(null);
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    transportCallback.complete(e);
                }
                break;

            case 5:
                Schedulers.b(((List) target), ((WorkGenerationalId) arg1), ((Configuration) arg2), ((WorkDatabase) arg3));
                break;

            case 19:
                UserMetadata.c(((UserMetadata) target), ((String) arg1), ((Map) arg2), ((List) arg3));
                break;

            case 22:
                MraidJsLoader$downloadJs$1$2.b(((File) target), ((File) arg1), ((AdPayload) arg2), ((File) arg3));
                break;

            case 21:
                BaseAdLoader$assetDownloadListener$1.a(((File) target), ((BaseAdLoader$assetDownloadListener$1) arg1), ((DownloadRequest) arg2), ((BaseAdLoader) arg3));
                break;

            case 20:
                VungleInitializer.a(((Context) target), ((String) arg1), ((VungleInitializer) arg2), ((LazyMode) arg3));
                break;

            // Reached by any opcode outside 0 to 22, including negative values; it reads target as
            // an AssetDownloadListener.DownloadError together with a DownloadRequest, AdPayload
            // and File.
            default:
                MraidJsLoader$downloadJs$1$2.a(((AssetDownloadListener.DownloadError) target), ((DownloadRequest) arg1), ((AdPayload) arg2), ((File) arg3));
                break;
        }
    }

    /**
     * Stores the values as given with no checks; the types each argument must have are fixed only
     * by the branch the opcode later selects in run().
     */
    public ActionRunnable(int opcode, Object target, Object arg1, Object arg2, Object arg3) {
        super();

        this.opcode = opcode;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }
}
