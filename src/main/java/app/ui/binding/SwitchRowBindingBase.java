package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

/**
 * Base for a row with a title, a description and two switches. Subclasses show one switch per
 * theme.
 */
public abstract class SwitchRowBindingBase
  extends ViewDataBinding
{
  public final TextView description;
  public final SwitchCompat toggleOff;
  public final SwitchCompat toggleOn;
  public final TextView title;
  /** The same view as toggleOn, the switch shown in the dark theme. */
  public final SwitchCompat switchDark;
  /** The same view as toggleOff, the switch shown in the light theme. */
  public final SwitchCompat switchLight;
  public MainViewModel viewModel;
  
  public SwitchRowBindingBase(DataBindingComponent paramDataBindingComponent, View paramView, TextView paramTextView1, SwitchCompat paramSwitchCompat1, SwitchCompat paramSwitchCompat2, TextView paramTextView2)
  {
    // Reserves one local observer slot, used at id 0 for themeMode.
    super((Object)paramDataBindingComponent, paramView, 1);
    title = paramTextView1;
    toggleOn = paramSwitchCompat1;
    toggleOff = paramSwitchCompat2;
    description = paramTextView2;
    switchDark = paramSwitchCompat1;
    switchLight = paramSwitchCompat2;
  }
  
  public abstract void setViewModel(MainViewModel paramMainViewModel);
}
