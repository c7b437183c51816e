/*
 * Handles scheduled jobs along the same path as the alarm service. For three recognised job IDs,
 * it copies the job's persistable extras into a Bundle, builds an ActionTask and runs it on the
 * shared TaskRunner executor. When the task completes, it reports jobFinished without
 * rescheduling.
 */
package pro.userx.server.job;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.google.android.gms.internal.ads.c;

import e4.ActionTask;
import e4.CompletionListener;
import e4.DebugLog;
import e4.TaskRunner;

import java.util.concurrent.ThreadPoolExecutor;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ApiJobService extends JobService {
    private JobParameters parameters;

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // Only these three IDs are dispatched, and any other ID falls through without work.
        switch (jobParameters.getJobId()) {
            case 2147483147:
            case 2147483146:
            case 2147483145: {
                try {
                    // Kept in a field as the most recently started job.
                    parameters = jobParameters;
                    dispatch(jobParameters);
                } catch (Exception e) {
                    DebugLog.error("ApiJobService", e);
                    // No task was queued to finish the job later, so it is finished here at once,
                    // with no reschedule.
                    jobFinished(jobParameters, false);
                }
                break;
            }
        }
        // Returning true tells the scheduler the work may still be running until jobFinished is
        // called, either from the task's listener or from the catch above.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false means a job stopped by the system is not rescheduled.
        return false;
    }

    /**
     * jobParameters is captured so the listener finishes exactly the job that queued this task,
     * whatever the parameters field later holds.
     */
    private void dispatch(final JobParameters jobParameters) {
        PersistableBundle extras = jobParameters.getExtras();
        int actionCode = c.z(extras.getString("ACTION"));
        c.x(actionCode);
        // ActionTask takes a Bundle, so the PersistableBundle extras are copied into one.
        Bundle bundle = new Bundle(extras);

        ActionTask actionTask = new ActionTask(actionCode, getApplicationContext(), bundle, new CompletionListener() {
            @Override
            public void onComplete() {
                jobFinished(jobParameters, false);
            }
        });
        ThreadPoolExecutor executor = (ThreadPoolExecutor) TaskRunner.INSTANCE.executor;
        executor.execute(actionTask);
    }

}
