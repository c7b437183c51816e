/*
 * Abstract data-binding base for the fragment_scan layout. Both inflate methods and bind hand the
 * work to ViewDataBinding with the default binding component and cast the result to this type, so
 * the binding made for that layout has to extend it. The constructor only stores the four views it
 * is given, and a subclass must provide setViewModel, whose value getViewModel reads back from
 * mViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbeno.app.R;

import app.viewmodel2.MainViewModel;

/**
 * Base of fragment_scan: the system scan screen with its progress bar, percentage and cancel
 * button, bound to a MainViewModel. The step views progress_1..7 / success_1..7 are looked up by
 * name from the root.
 */
public abstract class ScanBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView titleText;

  /**
   * Stays null until a subclass's setViewModel assigns it, which is why getViewModel is marked
   * nullable.
   */
  @Bindable
  public MainViewModel mViewModel;

  public ScanBinding(DataBindingComponent _bindingComponent, View _root,
      AppCompatButton cancelButton, ProgressBar progressBar, TextView progressText, TextView titleText) {
    // The 1 is ViewDataBinding's count of observable fields this binding tracks.
    super((Object) _bindingComponent, _root, 1);
    this.cancelButton = cancelButton;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.titleText = titleText;
  }

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @NonNull
  public static ScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ScanBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_scan, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the caller must add the returned root view itself.
    return inflate(inflater, null, false);
  }

  public static ScanBinding bind(@NonNull View view) {
    return (ScanBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_scan);
  }
}
