/*
 * Runs a background action each time the service is started with an intent. It reads the intent's
 * extras, builds an ActionTask from them and hands it to the shared TaskRunner executor. When the
 * task completes, it stops only this start. START_REDELIVER_INTENT asks the system to deliver the
 * intent again if the process dies before that stop.
 */
package pro.userx.server.alarm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.internal.ads.c;

import e4.ActionTask;
import e4.CompletionListener;
import e4.DebugLog;
import e4.TaskRunner;

import java.util.concurrent.ThreadPoolExecutor;

public class ApiAlarmService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so callers can only start this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // A null intent, null extras or any dispatch error is logged rather than thrown, and in
        // that case stopSelf is not called for this start.
        try {
            dispatch(intent.getExtras(), startId);
        } catch (Exception e) {
            DebugLog.error("ApiAlarmService", e);
        }

        return START_REDELIVER_INTENT;
    }

    /**
     * startId is captured so that stopSelf stops the service only if no newer start has arrived
     * since.
     */
    private void dispatch(Bundle bundle, final int startId) {
        int actionCode = c.z(bundle.getString("ACTION"));
        c.x(actionCode);
        // Once the task is done, this start is finished, so it is not redelivered.
        ActionTask actionTask = new ActionTask(actionCode, getApplicationContext(), bundle, new CompletionListener() {
            @Override
            public void onComplete() {
                stopSelf(startId);
            }
        });
        // A different Executor type here would throw ClassCastException, which onStartCommand
        // logs.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) TaskRunner.INSTANCE.executor;
        executor.execute(actionTask);
    }
}
