/*
 * Binds a layout of nineteen views that has no variables and no expressions. The public
 * constructor locates the root and eighteen id-mapped views, hands sixteen of them to the base
 * class in the order its constructor expects, tags the root and requests a first rebind. That
 * rebind has nothing to apply. The single dirty bit set by invalidateAll only keeps
 * hasPendingBindings true until executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class DashboardBinding2 extends DashboardBaseBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 stays for the
     * root, and the ids take slots 1 to 18.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Holds 1 from invalidateAll until the next binding pass and 0 afterwards; it is read and
     * written under this object's lock.
     */
    public long dirtyFlags;

    static {
        sViewsWithIds.put(2131362168, 1);
        sViewsWithIds.put(2131363269, 2);
        sViewsWithIds.put(2131363053, 3);
        sViewsWithIds.put(2131363407, 4);
        sViewsWithIds.put(2131363402, 5);
        sViewsWithIds.put(2131362463, 6);
        sViewsWithIds.put(2131362205, 7);
        sViewsWithIds.put(2131363349, 8);
        sViewsWithIds.put(2131362998, 9);
        sViewsWithIds.put(2131362996, 10);
        sViewsWithIds.put(2131362999, 11);
        sViewsWithIds.put(2131362997, 12);
        sViewsWithIds.put(2131361870, 13);
        sViewsWithIds.put(2131361868, 14);
        sViewsWithIds.put(2131361871, 15);
        sViewsWithIds.put(2131361869, 16);
        sViewsWithIds.put(2131362600, 17);
        sViewsWithIds.put(2131362214, 18);
    }

    public DashboardBinding2(View root, DataBindingComponent bindingComponent) {
        // Nineteen slots: the root at 0 and the eighteen mapped views at 1 to 18; null because the
        // layout includes no other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private DashboardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every slot but the root is found by id.
        super(bindingComponent, root, (ConstraintLayout) bindings[14], (ImageView) bindings[16], (ImageView) bindings[13],
                (TextView) bindings[15], (AppCompatImageButton) bindings[1], (AppCompatButton) bindings[18],
                (TextView) bindings[6], (View) bindings[17], (ConstraintLayout) bindings[10], (ImageView) bindings[12],
                (ImageView) bindings[9], (CircularProgressBar) bindings[3], (TextView) bindings[8], (TextView) bindings[4],
                (ConstraintLayout) bindings[2], (TextView) bindings[11]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding as the root's tag, so it can later be looked up from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, because this binding has only the one bit.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There is no variable to store; any id is answered with true and the value is dropped.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the lock is the whole pass, since no view takes a bound value.
            this.dirtyFlags = 0;
        }
    }
}
