/*
 * Closer that AssistedViewModelFactory attaches to each view model; closeAll first confirms it
 * runs on the main thread.
 */
package app.viewmodel;

import android.os.Looper;

import app.proxy.ShellUtils;

import java.util.HashSet;
import java.util.Iterator;

public final class MainThreadCloseables {
    public final HashSet closeables = new HashSet();

    public MainThreadCloseables() {
    }

    public final void closeAll() {
        // The main looper's thread is cached in the static ShellUtils.workerThread on first use
        // and compared by identity, so any other thread gets IllegalStateException.
        if (ShellUtils.workerThread == null) {
            ShellUtils.workerThread = Looper.getMainLooper().getThread();
        }
        if (Thread.currentThread() != ShellUtils.workerThread) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        Iterator it = this.closeables.iterator();
        if (it.hasNext()) {
            it.next().getClass();
            throw new ClassCastException();
        }
    }
}
