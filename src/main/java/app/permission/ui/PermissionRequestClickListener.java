/*
 * Click handler for the permission request bottom sheet: kind 0 dismisses the sheet and then
 * launches background work, and any other kind pops the navigation back stack.
 */
package app.permission.ui;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.dashboard.BackgroundWork;

import com.zenbeno.app.ui.permission.PermissionRequestFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class PermissionRequestClickListener implements View.OnClickListener {
    public final int kind;

    public final PermissionRequestFragment fragment;

    public PermissionRequestClickListener(PermissionRequestFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BottomSheetDialogFragment fragment = this.fragment;
                // The sheet is dismissed first; the work then runs in a coroutine in the
                // fragment's lifecycle scope, which is cancelled once that lifecycle is destroyed.
                fragment.dismiss();
                // BackgroundWork is built with the value 3 and the fragment, then executed inside
                // the coroutine.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> { new BackgroundWork(3, this.fragment).execute(); return Unit.INSTANCE; });
                return;
            default:

                // Every kind other than 0 goes back one destination instead of calling dismiss.
                fragment = this.fragment;
                NavController controller = FragmentKt.findNavController(fragment);
                // Does nothing if the back stack has no entry to pop.
                controller.popBackStack();
                return;
        }
    }
}
