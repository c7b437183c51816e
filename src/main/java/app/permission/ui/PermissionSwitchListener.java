/*
 * Switch listener that, when its switch is turned on, passes the PermissionType held as the first
 * element of its pair to the request fragment's requestPermission; turning the switch off does
 * nothing. Both kind branches take the same steps.
 */
package app.permission.ui;

import android.widget.CompoundButton;

import kotlin.Pair;
import app.permission.PermissionType;

import com.zenbeno.app.ui.permission.PermissionRequestFragment;

public final class PermissionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Holds the view holder; its callback field is what receives the permission request.
     */
    public final PermissionViewHolder fragment;

    /**
     * The first element must be a PermissionType, or the cast in onCheckedChanged throws.
     */
    public final Pair item;

    public final int kind;

    public PermissionSwitchListener(PermissionViewHolder fragment, Pair item, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {

        switch (kind) {
            case 0:
                // Only the on transition requests; unchecking, including a programmatic
                // setChecked(false), is ignored.
                if (isChecked) {
                    // callback must be a PermissionRequestFragment and item.getFirst() a PermissionType.
                    // Otherwise the casts throw ClassCastException.
                    PermissionCallback callback = fragment.callback;
                    PermissionType type = (PermissionType)item.getFirst();
                    ((PermissionRequestFragment)callback).requestPermission(type);
                    return;
                }
                return;

            // Any kind other than 0 runs the same request path, so kind does not change what
            // happens.
            default:
                if (isChecked) {
                    PermissionCallback callback = fragment.callback;
                    PermissionType type = (PermissionType)item.getFirst();
                    ((PermissionRequestFragment)callback).requestPermission(type);
                    return;
                }
                return;
        }
    }
}
