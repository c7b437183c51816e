/*
 * A TimerTask that posts an Event carrying true to the view model's adDismissState when it fires;
 * postValue allows this from the timer thread. Both branches do the same thing.
 */
package app.viewmodel2;

import app.insets.Event;

import java.util.TimerTask;

public final class ResetFlagTask extends TimerTask {
    public final int switchIndex;
    public final MainViewModel viewModel;

    public ResetFlagTask(MainViewModel vm, int whichLambda) {
        switchIndex = whichLambda;
        viewModel = vm;
    }

    @Override
    public final void run() {
        switch (switchIndex) {
            case 0: {
                viewModel.adDismissState.postValue(new Event(true));
                return;
            }
            default: {
                viewModel.adDismissState.postValue(new Event(true));
            }
        }
    }
}
