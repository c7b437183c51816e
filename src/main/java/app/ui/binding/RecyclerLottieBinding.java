/*
 * Abstract data-binding base for a layout with a RecyclerView, a Lottie loading view, a content
 * frame, an included toolbar binding and four text views. It is fed by a MainViewModel and a
 * BluetoothInfoViewModel. The constructor only stores the views found by the subclass. Subclasses
 * such as LottieListBinding2 implement both setters and turn viewModel and itemsState into view
 * updates.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.ui.observers.BluetoothInfoViewModel;
import app.viewmodel2.MainViewModel;

public abstract class RecyclerLottieBinding extends ViewDataBinding {
    public BluetoothInfoViewModel itemsState;
    public MainViewModel viewModel;
    public final TextView emptyText;
    public final TextView footerText;
    public final RecyclerView recyclerView;
    public final LottieAnimationView loadingView;
    public final TextView titleText;
    public final FrameLayout contentFrame;
    public final ToolbarBinding toolbarBinding;
    public final TextView messageText;

    public RecyclerLottieBinding(DataBindingComponent bindingComponent, View root,
            TextView emptyText, TextView footerText, RecyclerView recyclerView,
            LottieAnimationView loadingView, TextView titleText,
            FrameLayout contentFrame, ToolbarBinding toolbarBinding, TextView messageText) {
        // Reserves four local observer slots. LottieListBinding2 uses 0 and 1 for the itemsState
        // strings, 2 for the toolbar and 3 for themeMode.
        super((Object) bindingComponent, root, 4);
        this.emptyText = emptyText;
        this.footerText = footerText;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.toolbarBinding = toolbarBinding;
        this.messageText = messageText;
    }

    public abstract void setViewModel(MainViewModel viewModel);

    public abstract void setItemsState(BluetoothInfoViewModel itemsState);

}
