/*
 * Declares the typed view references for a two-button dialog layout (title, message, container,
 * action and cancel buttons) plus the MainViewModel a concrete binding reads. inflate builds the
 * binding from the dialog_delete_approving layout through the data binding runtime and casts the
 * result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.zenbeno.app.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

public abstract class ButtonRowBindingBase
  extends ViewDataBinding
{
  public static final int defaultValue = 0;
  public final AppCompatButton actionButton;
  public final AppCompatButton cancelButton;
  public final LinearLayout container;
  public final TextView message;
  public final TextView title;
  public MainViewModel viewModel;
  
  public ButtonRowBindingBase(DataBindingComponent paramDataBindingComponent, View paramView, TextView paramTextView1, LinearLayout paramLinearLayout, AppCompatButton paramAppCompatButton1, AppCompatButton paramAppCompatButton2, TextView paramTextView2)
  {
    // The 1 is the number of observable slots the data binding runtime tracks for this binding.
    super((Object)paramDataBindingComponent, paramView, 1);
    title = paramTextView1;
    container = paramLinearLayout;
    actionButton = paramAppCompatButton1;
    cancelButton = paramAppCompatButton2;
    message = paramTextView2;
  }
  
  /**
   * Implementations store the model and schedule a rebind rather than touching views directly.
   */
  public abstract void setViewModel(MainViewModel paramMainViewModel);

    /**
     * With attachToRoot true the inflated view is added to root; the default DataBindingComponent
     * is used because none is passed in.
     */
    public static ButtonRowBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ButtonRowBindingBase) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_delete_approving, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
