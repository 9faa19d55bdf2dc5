/*
 * Collects per-camera capabilities into CameraInfo records and answers facing-based queries over
 * them. Construction runs getCameraInfos, which goes through the camera2 path (getCamera2Infos,
 * getDualCameras, addCameraInfo). It stores the result, sorted by picture pixel count with the
 * largest first, in the companion-level cameraInfos list that every query method reads. Because
 * that list lives in the companion, each construction replaces it for all callers, and getInstance
 * builds one shared instance so the scan normally happens once. The legacy scan getCamera1Infos
 * and the companion helpers that read vendor files and system properties work apart from that
 * list.
 */
package com.android.module.common.hardware

import android.annotation.TargetApi
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.os.Build
import android.os.Build.VERSION_CODES
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import app.core.CommandUtil
import app.core.Logger
import java.io.File
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

/**
 * Holds no instance state of its own; the constructor's context is used only by the init block to
 * fill the shared cameraInfos list.
 */
class CameraUtils(context: Context) {

    /**
     * Uses the legacy Camera API: it opens each camera in turn, keeps the largest supported
     * picture size and video size by area, and releases the camera before moving on. Any exception
     * ends the scan and returns the entries built so far. physical and all camera2-only fields
     * keep their defaults here.
     */
    fun getCamera1Infos(): List<CameraInfo> {
        val list = ArrayList<CameraInfo>()
        try {
            val cameraCount = Camera.getNumberOfCameras()
            for (i in 0 until cameraCount) {
                val cameraInfo = Camera.CameraInfo()
                Camera.getCameraInfo(i, cameraInfo)
                // Anything other than back-facing is recorded as FACING_FRONT.
                val facing = if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) FACING_BACK else FACING_FRONT
                val camera = Camera.open(i)
                camera.cancelAutoFocus()
                val parameters = camera.parameters

                var picWidth = -1
                var picHeight = -1
                var picPixel = -1f
                var supportedPictureSizes = parameters.supportedPictureSizes
                if (supportedPictureSizes != null && supportedPictureSizes.size > 0) {
                    for (size in supportedPictureSizes) {
                        // The product of width and height is the pixel count, e.g. 4000x3000 gives
                        // 12,000,000. Strict < keeps the first of two sizes with equal area.
                        // Starting at -1f lets any size win, and a null or empty list leaves all
                        // three fields at -1.
                        val height = size.width * size.height.toFloat()
                        if (picPixel < height) {
                            picWidth = size.width
                            picHeight = size.height
                            picPixel = height
                        }
                    }
                }

                // Same largest-area search over video sizes; a null or empty list leaves the video
                // fields at -1.
                val preferredPreviewSizeForVideo = parameters.supportedVideoSizes
                var videoWidth = -1
                var videoHeight = -1
                var videoPixel = -1f
                if (preferredPreviewSizeForVideo != null && preferredPreviewSizeForVideo.size > 0) {
                    for (size in preferredPreviewSizeForVideo) {
                        val height = size.width * size.height.toFloat()
                        if (videoPixel < height) {
                            videoWidth = size.width
                            videoHeight = size.height
                            videoPixel = height
                        }
                    }
                }
                // Released before the next iteration opens another camera.
                camera.release()
                list.add(CameraInfo(picWidth, picHeight, picPixel, videoWidth, videoHeight, videoPixel, facing))
            }
        } catch (e: Exception) {
            Logger.e(logTag, "getCamera1Info", e)
        }
        return list
    }

    /**
     * Returns every unordered pair of physical camera ids behind each logical multi-camera,
     * optionally limited to one facing compared directly against LENS_FACING. The !! throws if a
     * camera reports no capability list, and that exception reaches the caller.
     */
    @RequiresApi(28)
    fun getDualCameras(manager: CameraManager, facing: Int? = null): ArrayList<DualCamera> {
        val dualCameraList = arrayListOf<DualCamera>()
        val cameraCharacteristicsList = manager.cameraIdList.map { id ->
            manager.getCameraCharacteristics(id) to id
        }.filter { (cameraCharacteristics, id) ->
            facing == null || facing == cameraCharacteristics.get(
                CameraCharacteristics.LENS_FACING)
        }.filter { (cameraCharacteristics, id) ->
            cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)!!.contains(
                CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA)
        }
        for ((cameraCharacteristics, id) in cameraCharacteristicsList) {
            // Every pair of physical cameras behind one logical camera
            cameraCharacteristics.physicalCameraIds.toTypedArray().apply {
                for (i in indices) {
                    // j starts after i, so each pair appears once and no id is paired with itself;
                    // three physical ids a, b, c give (a,b), (a,c), (b,c).
                    for (j in i + 1 until size) {
                        dualCameraList.add(DualCamera(id, get(i), get(j)))
                    }
                }
            }
        }
        return dualCameraList
    }

    /**
     * Because cameraInfos is sorted by picPixel descending, the first back-facing logical entry
     * with a known picture size is the one with the most pixels. Returns null before the list is
     * set or when nothing matches.
     */
    fun getBackMainCamera(): CameraInfo? {
        for (info in cameraInfos ?: return null) {
            if (info.picPixel > 0) {
                    if (info.facing == FACING_BACK && info.physical==0) {
                        return info
                    }
            }
        }
        return null
    }

    /**
     * Same filter as getBackMainCamera but returns every match in the same descending order, so
     * its first element equals getBackMainCamera's result; an unset list gives an empty list.
     */
    fun getBackCameras(): List<CameraInfo> {
        val list = ArrayList<CameraInfo>()
        for (info in cameraInfos ?: return list) {
            if (info.picPixel > 0) {
                if (info.facing == FACING_BACK && info.physical==0) {
                    list.add(info)
                }
            }
        }
        return list
    }
    /**
     * Only entries added as members of a logical multi-camera (physical == 1), largest first. One
     * physical camera can appear several times when it belongs to several pairs.
     */
    fun getBackPhysicalCameras(): List<CameraInfo> {
        val list = ArrayList<CameraInfo>()
        for (info in cameraInfos ?: return list) {
            if (info.picPixel > 0) {
                if (info.facing == FACING_BACK && info.physical==1) {
                    list.add(info)
                }
            }
        }
        return list
    }

    /**
     * Builds one entry per camera id from camera2 characteristics; an unknown facing becomes -1. A
     * failure to get the camera service yields an empty list, and a failure mid-scan keeps the
     * entries already added.
     */
    @TargetApi(VERSION_CODES.LOLLIPOP)
    fun getCamera2Infos(context: Context): List<CameraInfo> {
        val list = ArrayList<CameraInfo>()
        val manager: CameraManager? = try {
            context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager
        } catch (th: Throwable) {
            null
        }
        if (manager != null) {
            try {
                for (id in manager.cameraIdList) {
                    val cameraCharacteristics = manager.getCameraCharacteristics(id)
                    val facing = when (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)) {
                        CameraCharacteristics.LENS_FACING_BACK -> FACING_BACK
                        CameraCharacteristics.LENS_FACING_FRONT -> FACING_FRONT
                        CameraCharacteristics.LENS_FACING_EXTERNAL -> FACING_EXTERNAL
                        else -> -1
                    }
                    if (Build.VERSION.SDK_INT >= VERSION_CODES.P) {
                        // The result is limited to pairs whose logical camera is this id. A
                        // physical id that appears in several pairs is added once per
                        // pair.
                        val dualCameralist = getDualCameras(manager, facing).filter { it.logicalId == id }
                        // The logical camera's own entry comes first with physical = 0, then its
                        // members. Example: a logical id with members a, b, c yields the logical
                        // entry followed by a, b, a, c, b, c.
                        if (dualCameralist.size > 0) {
                            addCameraInfo(list, facing, cameraCharacteristics)
                            for ((logicalId, physicalId1, physicalId2) in dualCameralist) {
                                // Physical members are described by their own characteristics but
                                // take the logical camera's facing.
                                addCameraInfo(list, facing, manager.getCameraCharacteristics(physicalId1), 1)
                                addCameraInfo(list, facing, manager.getCameraCharacteristics(physicalId2), 1)
                            }
                        } else {
                            addCameraInfo(list, facing, cameraCharacteristics)
                        }
                    } else {
                        addCameraInfo(list, facing, cameraCharacteristics)
                    }
                }
            } catch (th2: Throwable) {
                Logger.e(logTag, "getCamera2Info", th2)
            }
        }
        return list
    }

    /**
     * Front-facing counterpart of getBackMainCamera: the largest logical front entry with a known
     * picture size, or null.
     */
    fun getFrontMainCamera(): CameraInfo? {
        for (info in cameraInfos ?: return null) {
            if (info.picPixel > 0) {
                if (info.facing == FACING_FRONT && info.physical==0) {
                    return info
                }
            }
        }
        return null
    }

    /**
     * All logical front entries with a known picture size, largest first; the first equals
     * getFrontMainCamera's result.
     */
    fun getFrontCameras(): List<CameraInfo> {
        val list = ArrayList<CameraInfo>()
        for (info in cameraInfos ?: return list) {
            if (info.picPixel > 0) {
                if (info.facing == FACING_FRONT && info.physical==0) {
                    list.add(info)
                }
            }
        }
        return list
    }
    /**
     * Front entries added as members of a logical multi-camera, largest first, with repeats when a
     * member belongs to several pairs.
     */
    fun getFrontPhysicalCameras(): List<CameraInfo> {
        val list = ArrayList<CameraInfo>()
        for (info in cameraInfos ?: return list) {
            if (info.picPixel > 0) {
                if (info.facing == FACING_FRONT && info.physical==1) {
                    list.add(info)
                }
            }
        }
        return list
    }

    @Keep
    data class CameraInfo(var picWidth: Int = -1, var picHeight: Int = -1, var picPixel: Float = -1f, var videoWidth: Int = -1, var videoHeight: Int = -1, var videoPixel: Float = -1f,
                          var facing: Int = -1, var physical: Int = 0, var version: String? = "", var focalLengthMax:Float =-1f, var isoRange:String? = "", var apertures:String? = "", var sensorSize:String? = "",
                          var flashSupported: Boolean = false, var videoStabilization: Boolean = false, var opticalStabilization: Boolean = false) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here is the wire format: createFromParcel reads in exactly this order, so
         * adding or reordering a field means changing both. Booleans travel as ints, 1 or 0.
         */
        override fun writeToParcel(out: Parcel, i: Int) {
            out.writeInt(picWidth)
            out.writeInt(picHeight)
            out.writeFloat(picPixel)
            out.writeInt(videoWidth)
            out.writeInt(videoHeight)
            out.writeFloat(videoPixel)
            out.writeInt(facing)
            out.writeInt(physical)
            out.writeString(version)
            out.writeFloat(focalLengthMax)
            out.writeString(isoRange)
            out.writeString(apertures)
            out.writeString(sensorSize)
            out.writeInt(if (flashSupported) 1 else 0)
            out.writeInt(if (videoStabilization) 1 else 0)
            out.writeInt(if (opticalStabilization) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CameraInfo> = CameraInfoCreator()
        }

        class CameraInfoCreator : Parcelable.Creator<CameraInfo> {

            /**
             * Kotlin evaluates arguments left to right, so these reads follow writeToParcel's
             * order; any non-zero int reads back as true.
             */
            override fun createFromParcel(parcel: Parcel) = CameraInfo(parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readInt(), parcel.readInt(), parcel.readFloat(),
                                                                          parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readFloat(),
                                                                       parcel.readString(),
                                                                       parcel.readString(),
                                                                       parcel.readString(),
                                                                       parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0)

            override fun newArray(i: Int): Array<CameraInfo?> {
                return arrayOfNulls(i)
            }
        }
    }

    /**
     * Derives one CameraInfo from a characteristics set and appends it to list; nothing is
     * returned. Missing keys leave their fields at defaults, except focalLengthMax, which starts
     * at 0 rather than -1. facing is passed in rather than read, and it also picks the
     * CamcorderProfile id below.
     */
    fun addCameraInfo(list: ArrayList<CameraInfo>, facing: Int, characteristics: CameraCharacteristics, physical: Int = 0) {

        var version: String? = ""

        // INFO_VERSION exists from API 28; earlier releases keep the empty string, and a device
        // without the key yields null.
        if (Build.VERSION.SDK_INT >= VERSION_CODES.P) {

            version = characteristics.get(CameraCharacteristics.INFO_VERSION)
        }
        var sensorSize = ""
        characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
            ?.let {
                // Writes the sensor as 1/x inches from its diagonal in millimetres: x is 16
                // divided by the diagonal, or 18 divided by it when the first result exceeds 2,
                // rounded half-up to two decimals. Example: 6.4 x 4.8 mm gives diagonal 8.0, 16/8
                // = 2.0 and 1/2''; 5.6 x 4.2 mm gives 7.0, 16/7 ≈ 2.29 > 2, so 18/7 ≈ 2.57 and
                // 1/2.57''. With no physical size the string stays empty.
                sensorSize = "1/" + DecimalFormat("#.##").apply {
                    roundingMode = RoundingMode.HALF_UP
                }.format(
                    it.let {
                        Math.pow(
                            (Math.pow(it.width.toDouble(), 2.0).toFloat() + Math.pow(
                                it.height.toDouble(), 2.0
                            ).toFloat()).toDouble(), 0.5
                        ).toFloat().let {
                            val inch: Float = 16F / it
                            if (inch > 2) 18F / it else inch
                        }
                    }
                ) + "''"
            }
        var flashSupported = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) ?: false

        // Keeps the longest available focal length; with no list it stays 0.
        var focalLengthMax = 0f
        characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.let {
            for (i in it) {
                if (focalLengthMax<i)
                {
                    focalLengthMax = i
                }
            }
        }

        // Formats the sensitivity range as lower ~ upper, e.g. 100 ~ 3200; a missing key gives an
        // empty string.
        var isoRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)?.let { "${it.lower} ~ ${it.upper}" } ?:""
        var apertures = ""
        // F值
        characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES)?.let {
            // Joins apertures with newlines and no trailing separator, so [1.8, 2.4] gives F1.8
            // and F2.4 on separate lines.
            it.forEachIndexed { index, value ->
                apertures += "F$value" + if (index + 1 < it.size) "\n" else ""
            }
        }
        // Autofocus modes are read but not evaluated
        characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)?.let {
            for (value in it) {
            }
        }
        // 录像防抖
        val videoStabilization = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES)?.let { it.indexOf(android.hardware.camera2.CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON)>0 } ?: false
        // 光学防抖
        val opticalStabilization = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION)?.let { it.indexOf(
            CameraCharacteristics.LENS_OPTICAL_STABILIZATION_MODE_ON)>0
        } ?: false


        // -1 marks sizes not found. They stay that way when there is no stream configuration map,
        // except that the pixel-array check below can still set the picture fields.
        var picWidth = -1;
        var picHeight = -1;
        var picPixel = -1f;
        var videoWidth = -1;
        var videoHeight = -1;
        var videoPixel = -1f;
        val configurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        if (configurationMap != null) {
            // Cameras with burst capture are asked for their high-resolution JPEG sizes instead of
            // the regular list; a null or empty result is treated below like no sizes.
            var isMax = false
                characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)?.let {
                    if (it.contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BURST_CAPTURE)) {
                        isMax = true
                    }
                }
            val outputSizes = (if (isMax){
                (configurationMap.getHighResolutionOutputSizes(ImageFormat.JPEG)
                )
            } else {
                (configurationMap.getOutputSizes(ImageFormat.JPEG)
                )
            })

            // Largest JPEG size by area, with the same first-wins tie rule as getCamera1Infos.
            if (!outputSizes.isNullOrEmpty()) {
                for (size in outputSizes) {
                    val height = size.width * size.height.toFloat()
                    if (picPixel < height) {
                        picWidth = size.width
                        picHeight = size.height
                        picPixel = height
                    }
                }
            }

            // CamcorderProfile takes a camera id: front-facing maps to 1, back-facing to 0
            val cameraId = when (facing) {
                FACING_FRONT -> 1
                FACING_BACK -> 0
                FACING_EXTERNAL -> 2
                else -> -1
            }
            // Picks the first profile present in the order 2160P, 1080P, 720P, 480P, CIF, QCIF,
            // QVGA, then the generic HIGH and LOW. An unknown facing gives id -1. Any exception
            // from hasProfile or get leaves camProfiles null, and the video fields then stay -1.
            var camProfiles: CamcorderProfile? = null
            try {
                camProfiles = when {
                    CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_2160P) -> CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_2160P)
                    CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P) -> CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_1080P)
                    CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P) -> CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P)
                    CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P) -> CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P)
                    CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_CIF) -> CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_CIF)
                    CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QCIF) -> CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_QCIF)
                    CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QVGA) -> CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_QVGA)
                    CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_HIGH) -> CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH)
                    CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_LOW) -> CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW)
                    else -> null
                }
            } catch (e: Exception) {
                camProfiles = null
            }
            // The video size is the recorder output size that exactly matches the chosen profile's
            // frame size. Every match has the same dimensions, so the loop just records that size.
            // Example: a 1920x1080 profile found in the list gives videoPixel 2,073,600, and no
            // exact match leaves -1.
            val vSizes = configurationMap.getOutputSizes(MediaRecorder::class.java)
            if (camProfiles != null) {
                val vSizes = if (vSizes != null) {
                    vSizes.filter { value ->
                        value.width == camProfiles.videoFrameWidth && value.height == camProfiles.videoFrameHeight
                    }
                } else {
                    null
                }

                if (!vSizes.isNullOrEmpty()) {
                    for (size in vSizes) {
                        val height = size.width * size.height.toFloat()
                        if (videoPixel < height) {
                            videoWidth = size.width
                            videoHeight = size.height
                            videoPixel = height
                        }
                    }
                }
            }
        }
        // The sensor's pixel array replaces the JPEG size only when it is larger. Example: JPEG
        // max 4000x3000 (12,000,000) against an array of 4032x3024 (12,192,768) sets the picture
        // to 4032x3024. This runs even without a configuration map, so picPixel can be positive
        // with no JPEG sizes at all.
        characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)
            ?.let {
            val mapPixel = it.width*it.height.toFloat()
            if (picPixel<mapPixel) {
                picWidth = it.width
                picHeight = it.height
                picPixel = mapPixel
            }
        }
        // Positional arguments must follow CameraInfo's constructor order; several neighbouring
        // parameters share a type, so a swap would still compile.
        list.add(CameraInfo(picWidth, picHeight, picPixel, videoWidth, videoHeight, videoPixel, facing, physical, version, focalLengthMax, isoRange, apertures, sensorSize, flashSupported, videoStabilization, opticalStabilization))

    }

    /**
     * One unordered pair of physical ids under a logical camera; getDualCameras puts the id that
     * comes earlier in physicalCameraIds into physicalId1.
     */
    data class DualCamera(val logicalId: String, val physicalId1: String, val physicalId2: String)

    /**
     * Sorts by picPixel descending by swapping the arguments, so unknown entries (-1) sort last.
     */
    private class PixelDescComparator : Comparator<CameraInfo> {
        override fun compare(lhs: CameraInfo, rhs: CameraInfo) = compareValues(rhs.picPixel, lhs.picPixel)
    }

    /**
     * Only the camera2 path feeds the cached list; getCamera1Infos is not reached from here.
     */
    fun getCameraInfos(context: Context): List<CameraInfo> {
        return getCamera2Infos(context)
    }

    companion object {

        /**
         * These values equal camera2's LENS_FACING_BACK, LENS_FACING_FRONT and
         * LENS_FACING_EXTERNAL, which the facing filter in getDualCameras depends on when
         * getCamera2Infos passes them in.
         */
        const val FACING_BACK = 1
        const val FACING_FRONT = 0
        const val FACING_EXTERNAL = 2

        /**
         * Volatile so the unsynchronized check in getInstance sees a fully published instance.
         */
        @Volatile
        private var instance: CameraUtils? = null
        /**
         * Shared by all instances: the latest construction wins, and it is null until the first
         * construction finishes its init.
         */
        private var cameraInfos: List<CameraInfo>? = null
        private val logTag = CameraUtils::class.java.simpleName

        /**
         * Derives sensor module names from file names in vendor camera directories. Directories
         * are tried in the listed order, and the scan stops at the first one that yields any name.
         * An exception is logged and ends the whole scan with what was collected. Names are joined
         * by newlines when getLogCat is true and by ';' otherwise.
         */
        @JvmStatic
        fun getCameraSensors(getLogCat: Boolean = false): String {
            val sensors = StringBuilder()
            val path = arrayOf("/vendor/lib64/camera",
                                  "/vendor/lib/camera",
                                  "system/vendor/etc/camera",
                                  "system/etc/camera",
                                  "/vendor/lib64", "/vendor/lib")
            for (i in path.indices) {
                try {
                    val dir = File(path[i])
                    if (dir.exists()) {
                        dir.listFiles()?.let {
                            for (file in it)
                            {
                                var sensor = ""
                                val namefile = file.name.lowercase(Locale.ENGLISH)
                                // Names are lowercased first, so these prefix and marker checks
                                // ignore case in effect. Three markers are tried in order. The
                                // text after a marker counts only if it ends in bin and doesn't
                                // contain default, and the .bin suffix is then dropped, e.g.
                                // com.x.sensormodule.abc_def.bin gives abc_def.
                                if (namefile.startsWith("com"))
                                {
                                    // The vendor-prefixed marker contains the shorter
                                    // sensormodule. marker, so it must be tested first. The
                                    // offsets 18, 13 and 6 are the lengths of the three markers.
                                    var ModuleIndex = namefile.indexOf("sony.sensormodule.")
                                    if (ModuleIndex>-1) {
                                        val modulename = namefile.substring(ModuleIndex+18)
                                        if (!modulename.contains("default", true)&&modulename.endsWith("bin")) {
                                            sensor = modulename.replace(".bin", "")
                                        }
                                    }
                                    else if (namefile.indexOf("sensormodule.").let {
                                            // The indexOf result is kept in ModuleIndex for the
                                            // substring below, and the branch is taken only when
                                            // the marker is found.
                                            ModuleIndex = it
                                            it > -1
                                        }) {
                                        val modulename = namefile.substring(ModuleIndex+13)
                                        if (!modulename.contains("default", true)&&modulename.endsWith("bin")) {
                                            sensor = modulename.replace(".bin", "").replace("sak", "s5k")
                                        }
                                    }
                                    else if (namefile.indexOf("tuned.").let {
                                            ModuleIndex = it
                                            it > -1
                                        }) {
                                        val modulename = namefile.substring(ModuleIndex+6)
                                        if (!modulename.contains("default", true)&&modulename.endsWith("bin")) {
                                            sensor = modulename.replace(".bin", "").replace("sak", "s5k").replace("lightimx", "light_imx")
                                        }
                                    }

                                    // Move the first "_" segment to the end
                                    val last4 = sensor.split("_")
                                    // Rotates the underscore segments left by one: abc_def_ghi
                                    // becomes def_ghi_abc. A name without underscores, or an empty
                                    // one, is unchanged.
                                    val tempString = last4.filterIndexed { index, _ -> index > 0 }
                                    val lastString = tempString.plus(last4.first())
                                    var tempString2 = ""
                                    // lastString has as many segments as last4, so a separator
                                    // follows every segment but the last.
                                    for ((index,value) in lastString.withIndex())
                                    {
                                        tempString2 += value.toString() + if (index<last4.size-1) "_" else ""
                                    }
                                    sensor = tempString2
                                }
                                else if (namefile.startsWith("libCamera", true))
                                {
                                    // Takes the text between libcamera_ and mipiraw_; for example,
                                    // libcamera_abc_mipiraw_x.so gives abc_, keeping the trailing
                                    // underscore.
                                    val ModuleIndex = namefile.indexOf("libcamera_", 0, true)
                                    val LastModuleIndex = namefile.indexOf("mipiraw_", 0, true)
                                    if (ModuleIndex > -1 && LastModuleIndex > -1) {
                                        val modulename = namefile.substring(ModuleIndex + 10, LastModuleIndex)
                                        if (!modulename.contains("default",true)) {
                                            sensor = modulename
                                        }
                                    }
                                }
                                // Files matching no rule leave sensor empty, and a StringBuilder
                                // always contains the empty string, so nothing is appended for
                                // them. The duplicate check is a substring test, so a name already
                                // contained in an earlier one is skipped.
                                if (!(sensors.contains(sensor))) {
                                    sensors.append(sensor)
                                    if (getLogCat) {
                                        sensors.appendLine()
                                    }
                                    else
                                    {
                                        sensors.append(";")
                                    }
                                }
                            }
                        }
                        // Later paths are fallbacks only, used while no name has been found.
                        if (sensors.isNotBlank())
                            break
                    }
                }
                catch (e: Exception)
                {
                    Logger.e(logTag, "getCameraSensors", e)
                    break
                }
            }
            var result = sensors.toString()
            // At most one trailing separator exists, because each append adds exactly one.
            if (result.endsWith("\n"))
            {
                result = result.dropLast(1)
            }
            else if (result.endsWith(";"))
            {
                result = result.dropLast(1)
            }
            return result
        }

        /**
         * Builds a manufacturer-specific camera description from system properties, read by
         * passing getprop and a property name to CommandUtil.execForOutput. The match is a
         * case-insensitive substring test on Build.MANUFACTURER, and manufacturers matching
         * neither branch get an empty string.
         */
        @JvmStatic
        fun getManufacturerCameraInfo(getLogCat: Boolean = false): String {
            var cameraInfo = ""
            if (Build.MANUFACTURER.contains("xiaomi", true)) {
                // The two property outputs are concatenated without a separator, then one trailing
                // newline or ';' is trimmed; with getLogCat each remaining ';' becomes a newline.
                cameraInfo = CommandUtil.execForOutput("getprop", "persist.vendor.camera.mi.module.info") +
                            CommandUtil.execForOutput("getprop", "persist.vendor.camera.mi.module.infoext")
                if (cameraInfo.endsWith("\n")) {
                    cameraInfo = cameraInfo.dropLast(1)
                }
                else if (cameraInfo.endsWith(";")) {
                    cameraInfo = cameraInfo.dropLast(1)
                }
                if (getLogCat) {
                    cameraInfo = cameraInfo.replace(";", "\n")
                }
            }
            else if (Build.MANUFACTURER.contains("meizu", true)) {
                // Five labelled properties joined by ';'. The string always ends with the literal
                // ';', so the newline test below never matches and exactly that final ';' is
                // dropped.
                cameraInfo = "cama=" + CommandUtil.execForOutput("getprop", "ro.meizu.cama") + ";" +
                             "cama2=" + CommandUtil.execForOutput("getprop", "ro.meizu.cama2") + ";" +
                             "camar=" + CommandUtil.execForOutput("getprop", "ro.meizu.camr") + ";" +
                             "camat=" + CommandUtil.execForOutput("getprop", "ro.meizu.camt") + ";" +
                             "camaf=" + CommandUtil.execForOutput("getprop", "ro.meizu.camf") + ";"
                if (cameraInfo.endsWith("\n"))
                {
                    cameraInfo = cameraInfo.dropLast(1)
                }
                else if (cameraInfo.endsWith(";"))
                {
                    cameraInfo = cameraInfo.dropLast(1)
                }
            }
            return cameraInfo
        }

        /**
         * Accepts a comma as the decimal separator: 12,5 gives 12.5. Any parse failure, such as
         * 1,234.5 becoming 1.234.5, returns 1F.
         */
        @JvmStatic
        fun parsePixelValue(picPixel: String): Float {
            var result = 1F
            try {
                result = picPixel.replace(",", ".").toFloat()
            } catch (e: Throwable) {
            }
            return result
        }

        /**
         * Double-checked locking: the outer check skips the lock once the instance exists, and the
         * inner check stops two threads that both saw null from constructing twice. Only the first
         * caller's context is used, and later contexts are ignored. Construction runs the full
         * camera scan.
         */
        @JvmStatic
        fun getInstance(pContext: Context): CameraUtils {
            if (instance == null) {
                synchronized(CameraUtils::class.java) {
                    if (instance == null) {
                        instance = CameraUtils(pContext)
                    }
                }
            }
            return instance!!
        }

        /**
         * Divide picPixel by this to get megapixels: 12,192,768 / 1,000,000 ≈ 12.19.
         */
        const val MEGAPIXEL_UNIT = 1000000f
    }

    /**
     * Runs on every construction, including ones outside getInstance, and overwrites the shared
     * list for every holder.
     */
    init {
        cameraInfos = getCameraInfos(context).sortedWith(PixelDescComparator())
    }
}
