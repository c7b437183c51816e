/*
 * Applies LiveData emissions to one of thirteen screen types, chosen by the kind given at
 * construction. onChanged casts the stored fragment to that kind's type and writes into its
 * binding, view model and adapter fields. Kinds 0 to 5 turn an emitted list into list content,
 * kinds 6 to 11 refresh an ad only while the next container is visible, and every other kind
 * switches the splash visuals by ThemeMode. A kind paired with the wrong fragment type throws
 * ClassCastException on the first emission.
 */
package app.ui.observers;

import android.text.Html;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.gallery.PhotoAdapter;
import app.sensors2.SensorCardAdapter;
import app.sensors2.SensorListAdapter;
import app.theme.ThemeMode;
import kotlin.collections.CollectionsKt;
import com.zenbeno.app.R;
import com.zenbeno.app.model.SensorModel;
import com.zenbeno.app.ui.bluetooth_info.InfoBluetoothFragment;
import com.zenbeno.app.ui.duplicate.details.DuplicateDetailsFragment;
import com.zenbeno.app.ui.scan_represent.ScanRepresentFragment;
import com.zenbeno.app.ui.scan_result.ScanResultFragment;
import com.zenbeno.app.ui.sensors.AllSensorsFragment;
import com.zenbeno.app.ui.sensors.ResultCalibrationFragment;
import com.zenbeno.app.ui.sensors.sensors_ui.AccelerometerSensorFragment;
import com.zenbeno.app.ui.sensors.sensors_ui.CompassFragment;
import com.zenbeno.app.ui.sensors.sensors_ui.GyroscopeFragment;
import com.zenbeno.app.ui.sensors.sensors_ui.LightSensorFragment;
import com.zenbeno.app.ui.sensors.sensors_ui.ProximitySensorFragment;
import com.zenbeno.app.ui.sensors.sensors_ui.StepFragment;
import com.zenbeno.app.ui.splash.SplashFragment;
import kotlin.Pair;
import app.ui.binding.RecyclerListBinding;
import app.ui.binding.ToolbarBinding;
import app.model.FileItem;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import represent.ScanCallback;
import app.viewmodel2.MainViewModel;

public final class FragmentLiveDataObserver implements Observer<Object> {
    /**
     * Selects the onChanged branch; it is final, so one instance serves a single screen type for
     * its whole life.
     */
    public final int kind;
    public final Fragment fragment;

    public FragmentLiveDataObserver(Fragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Fragment fragment = this.fragment;
                List list = (List) obj;
                // A null emission throws here instead of reaching the adapter.
                Intrinsics.checkNotNull(list);
                InfoBluetoothFragment infoBluetoothFragment = (InfoBluetoothFragment) fragment;
                MainViewModel mainViewModel = infoBluetoothFragment.mainViewModel;
                // Every emission creates a new DeviceAdapter from the list and main view model,
                // keeps it in bluetoothHelper and sets it on the RecyclerView, replacing the
                // previous one.
                infoBluetoothFragment.bluetoothHelper = new DeviceAdapter(list, mainViewModel);
                infoBluetoothFragment.binding.recyclerView.setAdapter(infoBluetoothFragment.bluetoothHelper);
                return;
            case 1:
                Fragment fragment2 = this.fragment;
                DuplicateDetailsFragment duplicateDetailsFragment = (DuplicateDetailsFragment) fragment2;
                // The emission is a list of groups, and the view model's selected index picks one;
                // an empty group navigates back to duplicate management instead of showing
                // details, and an out-of-range index throws IndexOutOfBoundsException.
                if (((List) ((List) obj).get(duplicateDetailsFragment.viewModel.getSelectedIndex())).size() == 0) {
                    FragmentKt.findNavController(duplicateDetailsFragment).navigate(R.id.action_duplicate_details_to_duplicate_management);
                    return;
                }
                List list2 = (List) ((List) obj).get(duplicateDetailsFragment.viewModel.getSelectedIndex());
                duplicateDetailsFragment.binding.pageIndicator.setCount(list2.size());
                // The indicator shows only for two or more items, 0 being VISIBLE and 8 GONE; e.g.
                // a group of 3 sets the count to 3 and shows it, while a group of 1 hides it.
                duplicateDetailsFragment.binding.indicatorContainer.setVisibility(list2.size() > 1 ? 0 : 8);
                duplicateDetailsFragment.adapter = new PhotoAdapter(list2);
                duplicateDetailsFragment.binding.itemList.setAdapter(duplicateDetailsFragment.adapter);
                // The empty check above ensures the first item exists.
                duplicateDetailsFragment.showDetails((FileItem) list2.get(0));
                return;
            case 2:
                Fragment fragment3 = this.fragment;
                List list3 = (List) obj;
                ScanRepresentFragment scanRepresentFragment = (ScanRepresentFragment) fragment3;
                // The result of getCurrentScan is not used, and any exception it throws is printed
                // and ignored, so the list below is still built.
                try {
                    scanRepresentFragment.mainViewModel.getCurrentScan();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intrinsics.checkNotNull(list3);
                // The ScanCallback built from the list is both the RecyclerView adapter and the
                // fragment's listener.
                ScanCallback observer = new ScanCallback(list3, scanRepresentFragment.mainViewModel);
                scanRepresentFragment.listener = observer;
                // A new LinearLayoutManager is made on each emission and stored on the fragment;
                // orientation 1 is LinearLayoutManager.VERTICAL.
                scanRepresentFragment.layoutManager = new LinearLayoutManager(scanRepresentFragment.requireContext());
                LinearLayoutManager linearLayoutManager = scanRepresentFragment.layoutManager;
                linearLayoutManager.setOrientation(1);
                RecyclerListBinding binding = scanRepresentFragment.binding;
                binding.list.setLayoutManager(linearLayoutManager);
                scanRepresentFragment.binding.list.setAdapter(observer);
                return;
            case 3:
                Fragment fragment4 = this.fragment;
                ScanResultFragment scanResultFragment = (ScanResultFragment) fragment4;
                // Clearing first keeps repeated emissions from stacking rows.
                int calibratedCount = 0;
                // Counts calibrated sensors; e.g. 5 sensors with 3 calibrated give the rows
                // Sensors 5, Calibrated 3 and Status Need to be calibrated. Status is Calibrated
                // only when both counts match, which includes an empty list (0 and 0).
                for (Object sensor : (List) obj) {
                    if (((SensorModel) sensor).getCalibrated()) calibratedCount++;
                }
                scanResultFragment.getResultItems().clear();
                scanResultFragment.getResultItems().add(new Pair("Sensors", String.valueOf(((List) obj).size())));
                scanResultFragment.getResultItems().add(new Pair("Calibrated", String.valueOf(calibratedCount)));
                scanResultFragment.getResultItems().add(new Pair("Status", calibratedCount == ((List) obj).size() ? "Calibrated" : "Need to be calibrated"));
                // The view is refreshed once, after all three rows are in place.
                scanResultFragment.updateResultList();
                return;
            case 4:
                Fragment fragment5 = this.fragment;
                AllSensorsFragment allSensorsFragment = (AllSensorsFragment) fragment5;
                // A null emission throws; otherwise a new SensorListAdapter, which also receives
                // the fragment, replaces the previous one.
                Intrinsics.checkNotNull(obj);
                SensorListAdapter sensorListAdapter = new SensorListAdapter((List) obj, allSensorsFragment.mainViewModel, allSensorsFragment);
                allSensorsFragment.sensorsAdapter = sensorListAdapter;
                allSensorsFragment.binding.recycler.setAdapter(sensorListAdapter);
                return;
            case 5:
                Fragment fragment6 = this.fragment;
                ResultCalibrationFragment resultCalibrationFragment = (ResultCalibrationFragment) fragment6;
                // An empty emission returns early and leaves the caption and list as they were; a
                // null one throws NullPointerException here, before the later null check.
                if (!((Collection) obj).isEmpty()) {
                    Iterable sensorList = resultCalibrationFragment.sensorsViewModel.getSensorList();
                    // Gathers the view model's sensor IDs into a set; the list is presized to the
                    // source size when it is a Collection, else to 10.
                    Collection arrayList = new ArrayList(sensorList instanceof Collection ? ((Collection) sensorList).size() : 10);
                    Iterator it = sensorList.iterator();
                    while (it.hasNext()) {
                        arrayList.add(Integer.valueOf(((SensorModel) it.next()).getId()));
                    }
                    Set sensorIds = CollectionsKt.toSet((Iterable) arrayList);
                    Intrinsics.checkNotNull(obj);
                    Iterable<SensorModel> iterable = (Iterable) obj;
                    ArrayList arrayList2 = new ArrayList();
                    // Keeps the emitted sensors whose ID is in that set, in emission order; e.g.
                    // emitted IDs 1, 2, 3 against view model IDs {2, 3, 4} keep 2 and 3.
                    for (SensorModel sensorModel : iterable) {
                        if (sensorIds.contains(Integer.valueOf(sensorModel.getId()))) {
                            arrayList2.add(sensorModel);
                        }
                    }
                    List list4 = arrayList2;
                    Iterable iterable2 = list4;
                    ArrayList arrayList3 = new ArrayList();
                    // Filters the kept sensors down to the calibrated ones; only their count is
                    // used.
                    Iterator it2 = iterable2.iterator();
                    while (it2.hasNext()) {
                        Object next = it2.next();
                        if (((SensorModel) next).getCalibrated()) {
                            arrayList3.add(next);
                        }
                    }
                    int size = arrayList3.size();
                    // The denominator is the full view model list size, not the number kept; e.g.
                    // 2 calibrated of 2 kept with 3 in the view model passes 2 and 3 to
                    // sensors_calibrated, whose text is parsed as HTML.
                    int size2 = resultCalibrationFragment.sensorsViewModel.getSensorList().size();
                    ToolbarBinding resultToolbarBinding = resultCalibrationFragment.binding.toolbar;
                    resultToolbarBinding.caption.setText(Html.fromHtml(resultCalibrationFragment.getString(R.string.sensors_calibrated, Integer.valueOf(size), Integer.valueOf(size2)), 0));
                    LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(resultCalibrationFragment.requireContext());
                    linearLayoutManager3.setOrientation(1);
                    resultCalibrationFragment.binding.recycler.setLayoutManager(linearLayoutManager3);
                    // The ArrayList cast holds because list4 is the ArrayList filled above; the
                    // card adapter shows every kept sensor, calibrated or not.
                    resultCalibrationFragment.resultAdapter = new SensorCardAdapter((ArrayList) list4, resultCalibrationFragment.mainViewModel);
                    resultCalibrationFragment.binding.recycler.setAdapter(resultCalibrationFragment.resultAdapter);
                    return;
                }
                return;
            case 6:
                Fragment fragment7 = this.fragment;
                AccelerometerSensorFragment accelerometerSensorFragment = (AccelerometerSensorFragment) fragment7;
                // Visibility 0 is VISIBLE. The emitted value is ignored, so each emission
                // refreshes the native ad while the next container is visible and does nothing
                // otherwise.
                if (accelerometerSensorFragment.binding.nextContainer.getVisibility() == 0) {
                    accelerometerSensorFragment.updateNativeAd();
                    return;
                }
                return;
            case 7:
                Fragment fragment8 = this.fragment;
                CompassFragment compassFragment = (CompassFragment) fragment8;
                // Same visibility rule as kind 6, but the compass screen calls updateAdView.
                if (compassFragment.binding.nextContainer.getVisibility() == 0) {
                    compassFragment.updateAdView();
                    return;
                }
                return;
            case 8:
                Fragment fragment9 = this.fragment;
                GyroscopeFragment gyroscopeFragment = (GyroscopeFragment) fragment9;
                // Same rule for the gyroscope screen.
                if (gyroscopeFragment.binding.nextContainer.getVisibility() == 0) {
                    gyroscopeFragment.updateNativeAd();
                    return;
                }
                return;
            case 9:
                Fragment fragment10 = this.fragment;
                LightSensorFragment lightSensorFragment = (LightSensorFragment) fragment10;
                // Same rule for the light sensor screen.
                if (lightSensorFragment.binding.nextContainer.getVisibility() == 0) {
                    lightSensorFragment.updateNativeAd();
                    return;
                }
                return;
            case 10:
                Fragment fragment11 = this.fragment;
                ProximitySensorFragment proximitySensorFragment = (ProximitySensorFragment) fragment11;
                // Same rule for the proximity screen.
                if (proximitySensorFragment.binding.nextContainer.getVisibility() == 0) {
                    proximitySensorFragment.updateNativeAd();
                    return;
                }
                return;
            case 11:
                Fragment fragment12 = this.fragment;
                StepFragment stepFragment = (StepFragment) fragment12;
                // Same rule for the step screen.
                if (stepFragment.binding.nextContainer.getVisibility() == 0) {
                    stepFragment.updateNativeAd();
                    return;
                }
                return;
            default:
                // Reached for any kind above 11 and for any negative kind, so the fragment must be
                // a SplashFragment.
                Fragment fragment13 = this.fragment;
                SplashFragment splashFragment = (SplashFragment) fragment13;
                ThemeMode themeMode = (ThemeMode) obj;
                // A null mode becomes -1 and, like any value other than 1 (DARK) or 2 (LIGHT),
                // throws NoWhenBranchMatchedException.
                int branch = themeMode == ThemeMode.DARK ? 1 : themeMode == ThemeMode.LIGHT ? 2 : -1;
                if (branch == 1) {
                    // Dark mode shows the animation and sets the progress bar to INVISIBLE (4),
                    // which keeps its layout space; light mode swaps the two.
                    splashFragment.binding.animationView.setVisibility(0);
                    splashFragment.binding.progressBar.setVisibility(4);
                    return;
                } else {
                    if (branch != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    splashFragment.binding.animationView.setVisibility(4);
                    splashFragment.binding.progressBar.setVisibility(0);
                    return;
                }
        }
    }
}
