package app.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Process

/**
 * Crazy base class to handle all the boilerplate setup of sensors.
 */
abstract class SensorEventHelper : HandlerThread("SensorManager"),
    SensorEventListener {

    /**
     * Used as the name of the worker HandlerThread created in startListening().
     */
    private val TAG = "BaseSensorManager"

    private lateinit var context: Context

    /**
     * Sensor manager instance
     */
    private var sensorManager: SensorManager? = null

    /**
     * Thread/Handler used for the sensor work to stay off the main thread
     */
    private var workerThread: HandlerThread? = null
    protected var workerHandler: Handler? = null


    /**
     * The sensor instance used to get sensor data
     */
    private var sensor: Sensor? = null

    /**
     * Flag to determine if the sensor is available or not
     */
    protected var sensorAvailable = false

    /**
     * Event handler for the sensor events
     */
    private var eventHandler: Handler? = null

    /**
     * First initialize the sensor instances
     */
    fun initSensor(context: Context, sensor: Int) {
        // Must run before startListening() or stopListening(), which dereference sensorManager
        // with !!.
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The sensor parameter is a sensor type constant; getDefaultSensor returns null when the
        // device has no sensor of that type.
        this.sensor = sensorManager!!.getDefaultSensor(sensor)
        sensorAvailable = this.sensor != null
        this.context = context
    }


    /**
     * Set the event handler object for the sensor to send data to
     */
    fun setEventHandler(eventHandler: Handler) {
        this.eventHandler = eventHandler
    }

    /**
     * Starts listening to the sensor data. Starts worker HandlerThread and registers
     * listener to the sensor
     */
    fun startListening() {
        // A fresh HandlerThread is made on every start, so sensor callbacks never run on the
        // caller's thread.
        workerThread = HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND)
        workerThread!!.start()
        workerHandler = Handler(workerThread!!.looper)
        // Passing workerHandler makes the framework deliver onSensorChanged on the worker looper
        // at the SENSOR_DELAY_UI rate.
        sensorManager!!.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI, workerHandler)
    }

    /**
     * Stops listening for sensor data. Unregisters listener and stops the HandlerThread
     */
    fun stopListening() {
        // Call only after startListening(). Unregistering first stops new events before the worker
        // looper is told to quit.
        sensorManager!!.unregisterListener(this)
        // quitSafely lets messages already queued run before the looper stops.
        workerThread!!.quitSafely()
    }

    /**
     * Overrides SensorEventListener.onAccuracyChanged()
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    /**
     * Overrides SensorEventListener.onSensorChanged().
     * We send the sensor data to the handler set by whichever class extends the abstract class
     */
    override fun onSensorChanged(sensorEvent: SensorEvent?) {
        // Events with no values are dropped. With no event handler set, events are also dropped
        // silently.
        if (sensorEvent != null && sensorEvent.values.isNotEmpty()) {
            // The message's what is the sensor type and obj is the event itself.
            eventHandler?.obtainMessage(sensorEvent.sensor.type, sensorEvent)?.sendToTarget()
        }
    }

}
