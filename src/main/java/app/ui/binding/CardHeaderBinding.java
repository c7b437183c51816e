/*
 * Abstract binding for the item_apps_filter_header layout, holding its LinearLayout container and
 * title TextView. inflate builds the concrete binding through the data-binding library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.zenbeno.app.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CardHeaderBinding extends ViewDataBinding {
   public static final int LAYOUT_ID = 0;
   public final LinearLayout container;
   public final TextView title;

   public CardHeaderBinding(DataBindingComponent component, View root, LinearLayout container, TextView title) {
      // No observable slots: this layout watches no data.
      super((Object) component, root, 0);
      this.container = container;
      this.title = title;
   }

    public static CardHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates into root, attached only when attachToRoot is true, and casts the binding the
        // library's mapper creates for that layout.
        return (CardHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_apps_filter_header, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
