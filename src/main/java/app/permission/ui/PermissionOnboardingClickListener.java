/*
 * Click handler shared by several onboarding buttons, where kind picks the navigation action.
 * Every branch navigates only while the nav controller's current destination has one expected id,
 * so a tap arriving after navigation has left that screen does nothing. Only kind 1 uses the
 * second action; kinds 0, 2 and any other value use the same first action.
 */
package app.permission.ui;

import android.view.View;

import androidx.navigation.NavDestination;
import androidx.navigation.fragment.FragmentKt;

import com.zenbeno.app.ui.permission.PermissionOnboardingFragment;

public final class PermissionOnboardingClickListener implements View.OnClickListener {
    /**
     * Set by whoever creates the listener and read on each click to choose the branch.
     */
    public final int kind;

    public final PermissionOnboardingFragment fragment;

    public PermissionOnboardingClickListener(PermissionOnboardingFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int actionId;
        switch (this.kind) {
            case 0:
                PermissionOnboardingFragment fragment = this.fragment;
                NavDestination destination = FragmentKt.findNavController(fragment).getCurrentDestination();
                // After a first tap navigates away, a quick second tap sees a different
                // destination id and returns instead of navigating twice.
                if (destination != null && destination.getId() == 2131363001) {
                    actionId = 2131361903;
                    FragmentKt.findNavController(fragment).navigate(actionId);
                }
                return;
            // The only kind that navigates with the second action id.
            case 1:

                fragment = this.fragment;
                destination = FragmentKt.findNavController(fragment).getCurrentDestination();
                if (destination != null && destination.getId() == 2131363001) {
                    actionId = 2131361904;
                    FragmentKt.findNavController(fragment).navigate(actionId);
                    return;
                }
                return;
            case 2:

                fragment = this.fragment;
                destination = FragmentKt.findNavController(fragment).getCurrentDestination();
                if (destination != null && destination.getId() == 2131363001) {
                    actionId = 2131361903;
                    FragmentKt.findNavController(fragment).navigate(actionId);
                    return;
                }
                return;
            // Unknown kinds fall back to the same action as kinds 0 and 2.
            default:

                 fragment = this.fragment;
                destination = FragmentKt.findNavController(fragment).getCurrentDestination();
                if (destination != null && destination.getId() == 2131363001) {
                    actionId = 2131361903;
                    FragmentKt.findNavController(fragment).navigate(actionId);
                    return;
                }
                return;

        }
    }
}
