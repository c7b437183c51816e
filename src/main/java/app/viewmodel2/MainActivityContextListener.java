/*
 * Runs when the activity's context becomes available and performs the one-time injection step. The
 * injected flag stops repeats, and fetching the generated component creates the component manager
 * on first use.
 */
package app.viewmodel2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.zenbeno.app.MainActivity;

public final class MainActivityContextListener implements OnContextAvailableListener {
    public final MainActivity activity;

    public MainActivityContextListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        BaseComponentActivity base = this.activity;
        if (!base.injected) {
            // Set before the component is fetched, so a later callback skips the block.
            base.injected = true;
            ((PredicateContinuation) base.generatedComponent()).getClass();
        }
    }
}
