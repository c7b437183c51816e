/*
 * Loads the scan section list for MainViewModel from its sections table and publishes it through
 * getScanList with postValue, which lets it run on an IO dispatcher. Reads and inserts all go
 * through Room's DBUtil.performBlocking on the database held in the DAO's source field, so each
 * body runs to the end without suspending. The seeding path inserts one row per section, then
 * reads the table back and posts what it read, not the in-memory list.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModelKt;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.callbacks2.DispatchingFunction;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineDispatcher;
import app.coroutine.functions.SuspendFunction2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import app.monitoring.filter.ImageSource;
import app.monitoring.filter.ScanInsertTask;
import scan.ScanSection;
import kotlin.ResultKt;

import com.zenbeno.app.model.ScanModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Two bodies share this class, chosen by switchIndex. Index 0 builds the default scan list, stores
 * each entry and posts the list. Any other index reads earlier scans first: it posts them, or
 * launches an index-0 instance when none are stored yet.
 * A block that `launch` takes (SuspendFunction2), e.g. `launch(Dispatchers.IO, block =
 * LoadScanModelsCoroutine(vm, 1))`.
 */
public final class LoadScanModelsCoroutine extends SuspendLambda
        implements SuspendFunction2 {
    /**
     * Selects the body run in invokeSuspend; create keeps 0 as 0 and turns any nonzero index into
     * 1 in the copy.
     */
    public final int switchIndex;
    public final MainViewModel viewModel;

    public LoadScanModelsCoroutine(MainViewModel vm, Continuation continuation, int iden) {
        // Arity 2 matches the two arguments, scope and continuation, that launch passes to a
        // block.
        super(2, continuation);
        switchIndex = iden;
        viewModel = vm;
    }

    public LoadScanModelsCoroutine(MainViewModel vm, int iden) {
        this(vm, null, iden);
    }

    @Override
    public final Continuation create(
            Object value, Continuation completion) {
        Continuation cont = null;
        switch (switchIndex) {
            case 0: {
                LoadScanModelsCoroutine loadScanModelsCoroutine = new LoadScanModelsCoroutine(this.viewModel, completion, 0);
                cont = loadScanModelsCoroutine;
            }
            break;
            default: {
                LoadScanModelsCoroutine loadScanModelsCoroutine = new LoadScanModelsCoroutine(this.viewModel, completion, 1);
                cont = loadScanModelsCoroutine;
            }
            break;
        }
        return cont;
    }

    @Override
    public final Object invoke(CoroutineScope value, Continuation<? super Unit> completion) {
        CoroutineScope scope = (CoroutineScope) value;
        Continuation continuation = (Continuation) completion;
        // Both cases run a fresh instance bound to the given completion directly. Because
        // invokeSuspend never returns COROUTINE_SUSPENDED, Unit can be returned at once.
        switch (switchIndex) {
            case 0:
                ((LoadScanModelsCoroutine)
                        create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((LoadScanModelsCoroutine)
                        create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (switchIndex) {
            case 0: {
                // Rethrows a failure delivered as the resume value before any row is written.
                ResultKt.throwOnFailure(result);
                final ArrayList<ScanModel> scanList = new ArrayList<>();
                // The first four sections are added in every case; with the short key enabled, the
                // list stops at these four.
                scanList.add(
                        new ScanModel(
                                0, ScanSection.DEVICE_INFO, false));
                scanList.add(
                        new ScanModel(
                                0, ScanSection.SENSORS_CALIBRATION, false));
                scanList.add(
                        new ScanModel(
                                0, ScanSection.BATTERY_INFO, false));
                scanList.add(
                        new ScanModel(
                                0, ScanSection.APP_MONITORING, false));
                // With the short key off, four more are added, giving eight inserts;
                // SENSORS_CALIBRATION then appears twice in the list.
                if (!this.viewModel.getShortKeyEnabled()) {
                    scanList.add(
                            new ScanModel(
                                    0, ScanSection.WIFI_INFO, false));
                    scanList.add(
                            new ScanModel(
                                    0, ScanSection.SENSORS_CALIBRATION, false));
                    scanList.add(
                            new ScanModel(
                                    0, ScanSection.BLUETOOTH_INFO, false));
                    scanList.add(
                            new ScanModel(
                                    0, ScanSection.SCREENSHOT_DUPLICATE, false));
                }
                // Each model is written in its own performBlocking call, so eight sections mean
                // eight calls. An exception from any insert leaves the loop, and nothing is
                // posted.
                Iterator<ScanModel> scanItem = scanList.iterator();
                while (scanItem.hasNext()) {
                    ScanModel scanModel = scanItem.next();
                    ImageSource imageSource =
                            this.viewModel.getSectionsDao();
                    DBUtil.performBlocking(
                            (RoomDatabase) imageSource.source,
                            false,
                            true,
                            new ScanInsertTask(imageSource, scanModel, 1));
                }
                // Posted only after every insert call has returned, as stored: the rows' generated
                // ids let the result screen mark each one done.
                ImageSource stored = this.viewModel.getSectionsDao();
                // The new ArrayList gives the LiveData its own list object, separate from the one
                // the read returned.
                this.viewModel.getScanList().postValue(new ArrayList<ScanModel>((List) DBUtil.performBlocking(
                        (RoomDatabase) stored.source, true, false, new DispatchingFunction(stored, 25))));
                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(result);
                ImageSource imageSource = this.viewModel.getSectionsDao();
                // Uses the same read flags and task as the end of the index-0 body, so both paths
                // post rows in the same form.
                List previousScans = (List) DBUtil.performBlocking(
                        (RoomDatabase) imageSource.source,
                        true,
                        false,
                        new DispatchingFunction(
                                imageSource, 25));
                // What was read is posted as the scan list; only an empty table is seeded.
                if (!previousScans.isEmpty()) {
                    this.viewModel.getScanList().postValue(new ArrayList<ScanModel>(previousScans));
                    // Breaks to return Unit; nothing is launched when rows already exist.
                    break;
                }
                // The seeding instance runs on viewModelScope with the IO dispatcher and a null
                // completion, so this body returns without waiting for it. For example, on first
                // start the read is empty, and index 0 inserts eight sections and then posts what
                // it reads back.
                final CoroutineScope viewModelScope =
                        ViewModelKt.getViewModelScope(this.viewModel);
                final CoroutineDispatcher dispatcher =
                        Dispatchers.getIO();
                BuildersKt.launch(
                        viewModelScope,
                        dispatcher,
                        CoroutineStart.DEFAULT,
                        new LoadScanModelsCoroutine(this.viewModel, null, 0));
            }
            break;
        }
        return Unit.INSTANCE;
    }
}
