/*
 * Abstract binding for the item_bar layout, with title and subtitle TextViews. TextPairBinding
 * extends it and does the theming; inflate returns the concrete binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbeno.app.R;

import app.viewmodel2.MainViewModel;

public abstract class TitleSubtitleBinding extends ViewDataBinding {
   public static final int LAYOUT_ID = 0;
   public MainViewModel mViewModel;
   public final TextView subtitleText;
   public final TextView titleText;

   public TitleSubtitleBinding(DataBindingComponent component, View root, TextView titleText, TextView subtitleText) {
      // One observable slot, which TextPairBinding uses for the theme LiveData.
      super((Object) component, root, 1);
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }

   public abstract void setViewModel(MainViewModel viewModel);

   public MainViewModel getViewModel() {
      // Null until a setViewModel, such as TextPairBinding's, stores a model in mViewModel.
      return mViewModel;
   }

   public static TitleSubtitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
       return (TitleSubtitleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_bar, root, attachToRoot,
             DataBindingUtil.getDefaultComponent());
   }
}
