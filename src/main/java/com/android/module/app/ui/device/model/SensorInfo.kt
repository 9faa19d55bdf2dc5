/*
 * Records, for each of 27 Android sensor types, a display string naming the sensor's vendor, and
 * can be written to and rebuilt from a Parcel. A new instance holds "" in every slot until
 * loadSensorVendors overwrites each one with the vendor, the sensor name or the localized
 * not-supported text. The parcel stores the 27 strings with no keys, so writeToParcel and CREATOR
 * must list the fields in the same order as the constructor.
 */
package com.android.module.app.ui.device.model

import android.content.Context
import android.hardware.SensorManager
import android.os.Parcelable
import com.antutu.benchmark.auto.R
import android.os.Parcel

/**
 * Defaults of "" mark a field that loadSensorVendors has not yet filled, which differs from the
 * not-supported text it writes when no sensor is found; the fields are var so that method can
 * assign them in place.
 */
data class SensorInfo(
    var accelerometer: String? = "",
    var gravity: String? = "",
    var gyroscopeUncalibrated: String? = "",
    var gyroscope: String? = "",
    var light: String? = "",
    var magneticField: String? = "",
    var orientation: String? = "",
    var pressure: String? = "",
    var proximity: String? = "",
    var ambientTemperature: String? = "",
    var relativeHumidity: String? = "",
    var linearAcceleration: String? = "",
    var rotationVector: String? = "",
    var gameRotationVector: String? = "",
    var geomagneticRotationVector: String? = "",
    var stepDetector: String? = "",
    var stepCounter: String? = "",
    var heartRate: String? = "",
    var magneticFieldUncalibrated: String? = "",
    var significantMotion: String? = "",
    var pose6Dof: String? = "",
    var stationaryDetect: String? = "",
    var motionDetect: String? = "",
    var heartBeat: String? = "",
    var lowLatencyOffBodyDetect: String? = "",
    var accelerometerUncalibrated: String? = "",
    var hingeAngle: String? = "",
) : Parcelable {

    /**
     * Returns 0 because only strings go into the parcel and no file descriptors are written.
     */
    override fun describeContents() = 0

    // Fields are written in constructor order; CREATOR reads them back by position.
    override fun writeToParcel(out: Parcel, flags: Int) =
        listOf(accelerometer, gravity, gyroscopeUncalibrated, gyroscope, light, magneticField, orientation, pressure, proximity, ambientTemperature, relativeHumidity, linearAcceleration, rotationVector, gameRotationVector, geomagneticRotationVector, stepDetector, stepCounter, heartRate, magneticFieldUncalibrated, significantMotion, pose6Dof, stationaryDetect, motionDetect, heartBeat, lowLatencyOffBodyDetect, accelerometerUncalibrated, hingeAngle).forEach(out::writeString)

    companion object {
        // Exposes CREATOR as a static Java field, which is where the Android Parcelable machinery
        // looks for the creator.
        @JvmField
        val CREATOR = object : Parcelable.Creator<SensorInfo> {
            // The 27 readString calls fill the constructor by position, so the count and order
            // must match the list in writeToParcel exactly. A field added or moved in only one
            // place shifts every later value into the wrong property.
            override fun createFromParcel(p: Parcel) = SensorInfo(p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString())
            // Creates an array of the requested size filled with nulls, as Parcelable.Creator
            // requires for typed arrays.
            override fun newArray(size: Int) = arrayOfNulls<SensorInfo>(size)
        }
    }

    // Uses the default sensor of each type; without one, falls back to a name match in the full sensor list.
    fun loadSensorVendors(context: Context) {
        // The manager is fetched once and used for every getDefaultSensor call below.
        val sm = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // This one localized string is the final fallback for all 27 fields, so after this method
        // no field is left null or "" by the lookup failing.
        val ns = context.getString(R.string.not_supported)
        // The full sensor list is read once and searched linearly for each type whose default
        // sensor is missing.
        val list = sm.getSensorList(android.hardware.Sensor.TYPE_ALL)
        // Example: with no default accelerometer, find returns the first listed sensor whose name
        // contains "accelerometer" in any case, such as one named "Accelerometer Uncalibrated",
        // and its vendor is used. Elvis only skips null, so an empty vendor string is kept as ""
        // rather than falling through to the name.
        accelerometer = sm.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("accelerometer", true) }?.let { it.vendor ?: it.name } ?: ns
        gravity = sm.getDefaultSensor(android.hardware.Sensor.TYPE_GRAVITY)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("gravity", true) }?.let { it.vendor ?: it.name } ?: ns
        gyroscope = sm.getDefaultSensor(android.hardware.Sensor.TYPE_GYROSCOPE)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("gyroscope", true) }?.let { it.vendor ?: it.name } ?: ns
        light = sm.getDefaultSensor(android.hardware.Sensor.TYPE_LIGHT)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("light", true) }?.let { it.vendor ?: it.name } ?: ns
        // The underscore and space spellings are both tried because find does a plain substring
        // test. A name containing "magnetic field uncalibrated" also matches here, so whichever
        // such sensor comes first in the list wins.
        magneticField = sm.getDefaultSensor(android.hardware.Sensor.TYPE_MAGNETIC_FIELD)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("magnetic_field", true) || it.name.contains("magnetic field", true) }?.let { it.vendor ?: it.name } ?: ns
        orientation = sm.getDefaultSensor(android.hardware.Sensor.TYPE_ORIENTATION)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("orientation", true) }?.let { it.vendor ?: it.name } ?: ns
        pressure = sm.getDefaultSensor(android.hardware.Sensor.TYPE_PRESSURE)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("pressure", true) }?.let { it.vendor ?: it.name } ?: ns
        proximity = sm.getDefaultSensor(android.hardware.Sensor.TYPE_PROXIMITY)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("proximity", true) }?.let { it.vendor ?: it.name } ?: ns
        ambientTemperature = sm.getDefaultSensor(android.hardware.Sensor.TYPE_AMBIENT_TEMPERATURE)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("ambient_temperature", true) || it.name.contains("ambient temperature", true) }?.let { it.vendor ?: it.name } ?: ns
        relativeHumidity = sm.getDefaultSensor(android.hardware.Sensor.TYPE_RELATIVE_HUMIDITY)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("relative_humidity", true) || it.name.contains("relative humidity", true) }?.let { it.vendor ?: it.name } ?: ns
        linearAcceleration = sm.getDefaultSensor(android.hardware.Sensor.TYPE_LINEAR_ACCELERATION)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("linear_acceleration", true) || it.name.contains("linear acceleration", true) }?.let { it.vendor ?: it.name } ?: ns
        // "rotation vector" is also a substring of the game and geomagnetic rotation vector names,
        // so without a default sensor this field may take the vendor of either of those if it is
        // listed first.
        rotationVector = sm.getDefaultSensor(android.hardware.Sensor.TYPE_ROTATION_VECTOR)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("rotation_vector", true) || it.name.contains("rotation vector", true) }?.let { it.vendor ?: it.name } ?: ns
        // Assignment order does not follow field order; each line reads only sm, list and ns and
        // writes one field, so the lines can be reordered freely.
        gyroscopeUncalibrated = sm.getDefaultSensor(android.hardware.Sensor.TYPE_GYROSCOPE_UNCALIBRATED)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("gyroscope_uncalibrated", true) || it.name.contains("gyroscope uncalibrated", true) }?.let { it.vendor ?: it.name } ?: ns
        gameRotationVector = sm.getDefaultSensor(android.hardware.Sensor.TYPE_GAME_ROTATION_VECTOR)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("game_rotation_vector", true) || it.name.contains("game rotation vector", true) }?.let { it.vendor ?: it.name } ?: ns
        magneticFieldUncalibrated = sm.getDefaultSensor(android.hardware.Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("magnetic_field_uncalibrated", true) || it.name.contains("magnetic field uncalibrated", true) }?.let { it.vendor ?: it.name } ?: ns
        significantMotion = sm.getDefaultSensor(android.hardware.Sensor.TYPE_SIGNIFICANT_MOTION)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("significant_motion", true) || it.name.contains("significant motion", true) }?.let { it.vendor ?: it.name } ?: ns
        geomagneticRotationVector = sm.getDefaultSensor(android.hardware.Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("geomagnetic_rotation_vector", true) || it.name.contains("geomagnetic rotation vector", true) }?.let { it.vendor ?: it.name } ?: ns
        stepDetector = sm.getDefaultSensor(android.hardware.Sensor.TYPE_STEP_DETECTOR)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("step_detector", true) || it.name.contains("step detector", true) }?.let { it.vendor ?: it.name } ?: ns
        stepCounter = sm.getDefaultSensor(android.hardware.Sensor.TYPE_STEP_COUNTER)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("step_counter", true) || it.name.contains("step counter", true) }?.let { it.vendor ?: it.name } ?: ns
        heartRate = sm.getDefaultSensor(android.hardware.Sensor.TYPE_HEART_RATE)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("heart_rate", true) || it.name.contains("heart rate", true) }?.let { it.vendor ?: it.name } ?: ns
        // Both the underscore and space spellings must appear in the sensor name exactly as
        // written, for example "pose 6dof", apart from letter case, for the fallback to match.
        pose6Dof = sm.getDefaultSensor(android.hardware.Sensor.TYPE_POSE_6DOF)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("pose_6dof", true) || it.name.contains("pose 6dof", true) }?.let { it.vendor ?: it.name } ?: ns
        stationaryDetect = sm.getDefaultSensor(android.hardware.Sensor.TYPE_STATIONARY_DETECT)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("stationary_detect", true) || it.name.contains("stationary detect", true) }?.let { it.vendor ?: it.name } ?: ns
        motionDetect = sm.getDefaultSensor(android.hardware.Sensor.TYPE_MOTION_DETECT)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("motion_detect", true) || it.name.contains("motion detect", true) }?.let { it.vendor ?: it.name } ?: ns
        heartBeat = sm.getDefaultSensor(android.hardware.Sensor.TYPE_HEART_BEAT)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("heart_beat", true) || it.name.contains("heart beat", true) }?.let { it.vendor ?: it.name } ?: ns
        lowLatencyOffBodyDetect = sm.getDefaultSensor(android.hardware.Sensor.TYPE_LOW_LATENCY_OFFBODY_DETECT)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("low_latency_offbody_detect", true) || it.name.contains("low latency offbody detect", true) }?.let { it.vendor ?: it.name } ?: ns
        accelerometerUncalibrated = sm.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER_UNCALIBRATED)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("accelerometer_uncalibrated", true) || it.name.contains("accelerometer uncalibrated", true) }?.let { it.vendor ?: it.name } ?: ns
        // The plain "hinge" test accepts any name containing that word, so it matches every name
        // the two longer patterns would match, and the first such sensor in the list decides the
        // value.
        hingeAngle = sm.getDefaultSensor(android.hardware.Sensor.TYPE_HINGE_ANGLE)?.let { it.vendor ?: it.name ?: ns } ?: list.find { it.name.contains("hinge_angle", true) || it.name.contains("hinge angle", true) || it.name.contains("hinge", true) }?.let { it.vendor ?: it.name } ?: ns
    }
}
