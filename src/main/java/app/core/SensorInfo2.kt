/*
 * Lists the device's sensors as plain records of name, type and vendor, read through the
 * SensorManager of the application context that BaseApplication holds.
 */
package app.core

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

/** The device's sensors by name and type, as the start-up statistics report them. */
object SensorInfo2 {

    class SensorItem(val name: String?, val type: Int, val vendor: String?)

    /** Every sensor of the device; empty before the application has set its context. */
    @JvmStatic
    fun getSensorType(): List<SensorItem> {
        val context = BaseApplication.appContext() ?: return emptyList()
        /**
         * If the sensor service is missing or of an unexpected type, the result is also an empty
         * list rather than an exception.
         */
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return emptyList()
        /**
         * TYPE_ALL asks for every sensor, whatever its type.
         */
        return manager.getSensorList(Sensor.TYPE_ALL).map { SensorItem(it.name, it.type, it.vendor) }
    }
}
