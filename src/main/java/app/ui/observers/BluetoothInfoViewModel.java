/*
 * Fills the Bluetooth info screen's LiveData once, in the constructor. It posts the stored device
 * name and a version label read from the default adapter, then launches BackgroundWork on the IO
 * dispatcher within viewModelScope. postValue lets these values reach observers on the main
 * thread, whichever thread built the view model.
 */
package app.ui.observers;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.bluetooth.BluetoothDeviceInfo;
import app.dashboard.BackgroundWork;
import app.network.TaggedHolder;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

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
        // state is the same object as stateLiveData, so a value set on either is seen through
        // both.
        this.state = this.stateLiveData;
        this.version = mutableLiveData;
        this.adapterInfo = mutableLiveData2;
        BluetoothDeviceInfo bluetoothDeviceInfo = this.repository.getBluetoothDeviceInfo();
        // With no stored device info, adapterInfo stays unset rather than receiving a null name.
        if (bluetoothDeviceInfo != null) {
            this.adapterInfo.postValue(bluetoothDeviceInfo.getName());
        }
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without an adapter gets "Bluetooth not supported"; otherwise support for LE
        // extended advertising is taken as the 5.0+ marker.
        this.version.postValue(defaultAdapter != null ? defaultAdapter.isLeExtendedAdvertisingSupported() ? "Bluetooth 5.0+" : "Below Bluetooth 5.0" : "Bluetooth not supported");
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> { new BackgroundWork(1, this).execute(); return Unit.INSTANCE; });
    }
}
