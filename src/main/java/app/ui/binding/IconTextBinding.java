/*
 * Abstract binding for an option row made of an icon, a title, a subtitle and a LinearLayout
 * container, with a bindable MainViewModel and a static inflate helper.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.zenbeno.app.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

public abstract class IconTextBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX = 0;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView subtitle;

  @Bindable
  public MainViewModel mViewModel;

  public IconTextBinding(DataBindingComponent _bindingComponent, View _root,
      TextView title, ImageView icon, LinearLayout container,
      TextView subtitle) {
    // Reserves one observable slot for the concrete subclass.
    super((Object) _bindingComponent, _root, 1);
    this.title = title;
    this.icon = icon;
    this.container = container;
    this.subtitle = subtitle;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

    /**
     * Inflates item_option through the default binding component and casts the result; the cast
     * throws ClassCastException if that layout's binding is not an IconTextBinding, and
     * attachToRoot decides whether the new view is added to root.
     */
    public static IconTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (IconTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_option, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
