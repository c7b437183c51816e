/*
 * Abstract binding for the activity_main layout, exposing its FrameLayout container and
 * ConstraintLayout root. inflate returns the concrete binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.zenbeno.app.R;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FrameCardBinding extends ViewDataBinding {
   public static final int LAYOUT_ID = 0;
   public final FrameLayout container;
   public final ConstraintLayout rootLayout;

   public FrameCardBinding(DataBindingComponent component, View root, FrameLayout container, ConstraintLayout rootLayout) {
      super((Object) component, root, 0);
      this.container = container;
      this.rootLayout = rootLayout;
   }

    public static FrameCardBinding inflate(LayoutInflater inflater) {
        // No parent and not attached, so the caller must add the returned root itself, for example
        // as an activity's content view.
        return (FrameCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
