package app.ui.observers;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.coroutine.CoroutineDispatchers;
import app.coroutine.SharedScheduler;
import app.dashboard.BackgroundWork;
import app.network.TaggedHolder;
import bluetooth.BluetoothDeviceInfo;
import coroutines.AppDispatchers;
import coroutines.CoroutineLauncher;

public final class BluetoothInfoViewModel extends ViewModel {
    public final Context context;
    public final TaggedHolder repository;
    public final MutableLiveData stateLiveData;
    public final MutableLiveData state;
    public final MutableLiveData version;
    public final MutableLiveData adapterInfo;

    public BluetoothInfoViewModel(Context context) {
        this.context = context;
        this.repository = new TaggedHolder(context, 26);
        this.stateLiveData = new MutableLiveData<>();
        MutableLiveData mutableLiveData = new MutableLiveData<>();
        MutableLiveData mutableLiveData2 = new MutableLiveData<>();
        // state is the same object as stateLiveData, so values posted to one are observed through
        // the other.
        this.state = this.stateLiveData;
        this.version = mutableLiveData;
        this.adapterInfo = mutableLiveData2;
        BluetoothDeviceInfo bluetoothDeviceInfo = this.repository.getBluetoothDeviceInfo();
        if (bluetoothDeviceInfo != null) {
            this.adapterInfo.postValue(bluetoothDeviceInfo.name);
        }
        // A null adapter selects the "not supported" label; otherwise only extended advertising
        // support decides between the two version labels.
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        this.version.postValue(defaultAdapter != null ? defaultAdapter.isLeExtendedAdvertisingSupported() ? "Bluetooth 5.1+" : "Bluetooth 5.0" : "Bluetooth not supported");
        // Reads the default dispatcher holder; the value itself is not used.
        SharedScheduler defaultDispatcher = AppDispatchers.DEFAULT;
        // Launched last, after every LiveData field is assigned, so the work can post into them.
        // viewModelScope cancels it when the ViewModel is cleared.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), CoroutineDispatchers.INSTANCE, null, new BackgroundWork(this, null, 1), 2);
    }
}
