/*
 * Loads sensor rows from the Room-backed UsageCollector on the IO dispatcher and publishes them
 * through LiveData to the sensor screens. When no rows are stored yet, it builds one row per
 * supported sensor plus fixed entries, writes them, and reads them back. Marking a sensor as
 * tested writes its calibrated flag and reloads the rows. Each load also sets
 * MainActivity.instanceCount to the number of uncalibrated sensors.
 */
package app.sensors

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import app.coroutines.EmitContinuation
import app.listeners.AppClickListener
import app.monitoring.filter.DaoWriteBlock
import app.monitoring.filter.UsageCollector
import app.sensors3.AccelerometerSensor
import app.sensors3.LightSensorState
import app.sensors3.GyroscopeSensor
import app.sensors3.RotationSensorListener
import app.sensors3.SensorGlobals
import app.sensors3.SensorProgress
import app.shell.CompassState
import types.SensorType
import com.zenbeno.app.MainActivity
import com.zenbeno.app.model.SensorModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SensorsViewModel(
    val context: Context,
    val sensorsDao: UsageCollector
) : ViewModel() {

    val dateFormat: String = "dd/MM/yyyy"

    val _sensors = MutableLiveData<MutableList<SensorModel>>()
    /**
     * sensors is the same object as _sensors, not a read-only view, so a post through either one
     * reaches the same observers.
     */
    val sensors: MutableLiveData<MutableList<SensorModel>> = _sensors

    var position: Int = 0
    /**
     * position and sensorList hold the walkthrough state; the click listener copies the loaded
     * list in here, and runSensorTest searches it.
     */
    var sensorList: MutableList<SensorModel> = ArrayList()

    init {
        loadSensors()
    }

    fun loadSensors() {
        viewModelScope.launch(Dispatchers.IO) {
            val compiledSensors: List<SensorModel> = performBlocking(
                sensorsDao.context as RoomDatabase,
                true, false,
                EmitContinuation(sensorsDao)
            )

            // Counts the rows whose calibrated flag is false, so eight rows with three calibrated
            // give 5.
            MainActivity.instanceCount =
                compiledSensors.filter { !it.calibrated }.size

            // An empty table means nothing has been stored yet; populateSensors runs in its own
            // coroutine and posts the list itself, so this branch posts nothing.
            if (compiledSensors.isEmpty()) {
                viewModelScope.launch(Dispatchers.IO) { populateSensors() }
            } else {
                _sensors.postValue(compiledSensors.toMutableList())
            }
        }
    }

    /** Publishes the last stored rows again, so the list screen's observer rebuilds its adapter from them. */
    fun executeActions() {
        _sensors.value?.let { _sensors.postValue(it) }
    }

    fun runSensorTest(position: Int) {
        // position is the id of the tested sensor; its row is stored as calibrated, then reread.
        viewModelScope.launch(Dispatchers.IO) {
            // Searches sensorList rather than the LiveData value, so a sensor missing from the
            // last copied list is silently skipped.
            val sensor = sensorList.firstOrNull { it.id == position } ?: return@launch
            sensor.calibrated = true
            performBlocking(sensorsDao.context as RoomDatabase, false, true, DaoWriteBlock(sensorsDao, sensor, 0))
            // Rereading publishes the updated rows and recomputes instanceCount.
            loadSensors()
        }
    }

    // Stores the sensors available on this device, then publishes the stored list
    private fun populateSensors() {
        val compiledSensors = ArrayList<SensorModel>()
        val context = this.context

        // Ids 1 to 8 are fixed per type, so unsupported sensors leave gaps; compass, touch and
        // broken rows are added on every device.
        if (AccelerometerSensor.isSupported(context)) {
            compiledSensors.add(SensorModel(1, SensorType.ACCELEROMETER, false, ""))
        }
        if (GyroscopeSensor.isSupported(context)) {
            compiledSensors.add(SensorModel(2, SensorType.GYROSCOPE, false, ""))
        }
        // Each population installs a new RotationSensorListener into the shared CompassState.
        CompassState.compassListener = RotationSensorListener(context, AppClickListener(13))
        compiledSensors.add(SensorModel(3, SensorType.COMPASS, false, ""))
        if (SensorGlobals.isSupported(context)) {
            compiledSensors.add(SensorModel(4, SensorType.STEP, false, ""))
        }
        if (SensorProgress.isSupported(context)) {
            compiledSensors.add(SensorModel(5, SensorType.PROXIMITY, false, ""))
        }
        if (LightSensorState.isSupported(context)) {
            compiledSensors.add(SensorModel(6, SensorType.LIGHT, false, ""))
        }
        compiledSensors.add(SensorModel(7, SensorType.TOUCH, false, ""))
        compiledSensors.add(SensorModel(8, SensorType.BROKEN, false, ""))

        // Each row is written in its own performBlocking call, and the table is then reread so the
        // published list reflects what was stored.
        for (sensor in compiledSensors) {
            performBlocking(
                sensorsDao.context as RoomDatabase,
                false, true,
                DaoWriteBlock(sensorsDao, sensor, 1)
            )
        }

        val storedList: List<SensorModel> = performBlocking(
            sensorsDao.context as RoomDatabase,
            true, false,
            EmitContinuation(sensorsDao)
        )
        MainActivity.instanceCount =
            storedList.filter { !it.calibrated }.size
        _sensors.postValue(storedList.toMutableList())
    }

    companion object {
        /**
         * The when has no else branch, so adding a SensorType value needs a new branch here.
         */
        fun sensorLabel(sensorModel: SensorModel, context: Context): String {
            return when (sensorModel.sensorType) {
                SensorType.ACCELEROMETER -> context.getString(2132017466)
                SensorType.GYROSCOPE     -> context.getString(2132018703)
                SensorType.COMPASS       -> context.getString(2132017197)
                SensorType.STEP          -> context.getString(2132017815)
                SensorType.PROXIMITY     -> context.getString(2132018572)
                SensorType.LIGHT         -> context.getString(2132017380)
                SensorType.TOUCH         -> context.getString(2132017922)
                SensorType.BROKEN        -> context.getString(2132018485)
            }
        }
    }
}
