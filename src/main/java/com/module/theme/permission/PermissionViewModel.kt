/*
 * Walks a feature's list of required permissions one entry at a time, asking the system for each
 * missing one while showing an explanatory tip view inside a caller-supplied container.
 * checkFeature starts a run by resetting index and results, and it loads pendingPermissions and
 * calls checkPermission only while a shared-preferences flag for that feature is unset.
 * checkPermission handles the head of pendingPermissions: a granted permission is recorded and the
 * method recurses, while a missing one waits until the matching dismiss event arrives, whose
 * observer removes the tip, records the outcome and continues through recheckPermission. Once the
 * queue empties, the accumulated results list is posted on requestPermissionsResult.
 * showGalleryAsk is a separate one-time confirmation dialog whose confirm button stores a flag and
 * posts openGalleryAskResult.
 */
package com.module.theme.permission

import android.Manifest
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.core.BaseViewModel
import app.core.FeaturePermissions
import app.core.PermissionUtils
import app.core.PrivacyDialog
import app.core.R
import app.core.SPreferenceUtil
import com.module.theme.util.livedata.SingleLiveEvent

/**
 * Run state lives in the mutable fields results, index and pendingPermissions and persists across
 * observer callbacks, so a new run must begin through checkFeature, which resets index and
 * results.
 */
class PermissionViewModel : BaseViewModel() {
    companion object {
        /**
         * Request codes handed to PermissionUtils.requestPermission, one per permission group, so
         * a permission callback can tell storage, phone and location requests apart by code.
         */
        const val STORAGE_REQUEST_CODE = 13107
        const val PHONE_REQUEST_CODE = 17476
        const val LOCATION_REQUEST_CODE = 21845

        /**
         * Static entry point used by the dismiss observers to re-enter checkPermission on the same
         * instance for the next pending permission.
         */
        fun recheckPermission(
            receiver: PermissionViewModel,
            context: AppCompatActivity,
            container: ViewGroup,
            type: FeatureType
        ) {
            receiver.checkPermission(context, container, type)
        }

        /**
         * Stores the "<simpleName>_gallery_ask" flag before posting true, so later showGalleryAsk
         * calls post true at once without building the dialog.
         */
        fun confirmGalleryAsk(context: Context, receiver: PermissionViewModel, view: View) {
            SPreferenceUtil.getDefaultInstance(context)
                .putBoolean(receiver.getSimpleName() + "_gallery_ask", true)
            receiver.openGalleryAskResult.postValue(true)
            receiver.tipDialog?.dismiss()
        }

        /**
         * Only dismisses the dialog; no flag is stored and nothing is posted, so the next
         * showGalleryAsk call shows the dialog again.
         */
        fun cancelGalleryAsk(receiver: PermissionViewModel, view: View) {
            receiver.tipDialog?.dismiss()
        }
    }

    /**
     * Each post passes the results list itself, so the clear() at the start of the next
     * checkFeature empties the same list an observer received.
     */
    val requestPermissionsResult by lazy { SingleLiveEvent<ArrayList<PermissionResult>>() }
    var results = ArrayList<PermissionResult>()
    /**
     * Position of the current permission within the run, stored in each PermissionResult and
     * incremented only before moving on to another queue entry.
     */
    var index = 0
    /**
     * Queue of permissions still to handle; its first element decides which branch of
     * checkPermission runs.
     */
    var pendingPermissions = arrayOf<String>()

    /**
     * A run waiting on a tip resumes only when one of these is posted with the user's outcome;
     * each tip registers its own observer and removes it after the first delivery.
     */
    val dismissStoragePermissionTip by lazy { SingleLiveEvent<Boolean>() }
    val dismissPhonePermissionTip by lazy { SingleLiveEvent<Boolean>() }
    val dismissLocationPermissionTip by lazy { SingleLiveEvent<Boolean>() }

    val openGalleryAskResult by lazy { SingleLiveEvent<Boolean>() }

    /**
     * Kept in a field so the static confirm and cancel handlers can dismiss the dialog that
     * showGalleryAsk built.
     */
    var tipDialog: PrivacyDialog? = null

    /**
     * Returns true when the feature's flag is already set, posting one default PermissionResult
     * right away; returns false after starting the permission flow, whose results arrive later on
     * requestPermissionsResult.
     */
    fun checkFeature(activity: AppCompatActivity, viewRoot: ViewGroup, featureType: FeatureType): Boolean {
        index = 0
        results.clear()
        val sp = SPreferenceUtil.getDefaultInstance(activity)
        // Once a feature has been handled, its permission tips are not shown again
        if (!sp.getBoolean((getSimpleName() + "_" + featureType.name), false)) {
            pendingPermissions = FeaturePermissions.getPermissions(featureType)
            checkPermission(activity, viewRoot, featureType)
            // The flag is written as soon as checkPermission returns, usually before the user
            // answers. For BENCHMARK and STORAGE it takes whatever PermissionUtils.hasPermissions
            // reports at that moment, so while storage is still missing the flag stays false and
            // the next checkFeature repeats the flow; every other type is marked handled after its
            // first run.
            SPreferenceUtil.getDefaultInstance(viewRoot.context).putBoolean((getSimpleName() + "_" + featureType.name), when (featureType) {
                FeatureType.NEWS -> true
                FeatureType.FACTORY -> true
                FeatureType.DEVICE -> true
                FeatureType.SPEED -> true
                FeatureType.VERIFY -> true
                FeatureType.BENCHMARK -> PermissionUtils.hasPermissions(activity, *FeaturePermissions.getPermissions(featureType))
                FeatureType.STORAGE -> PermissionUtils.hasPermissions(activity, *FeaturePermissions.getPermissions(featureType))
                else -> true
            })

            return false
        } else {
            // A handled feature still produces exactly one callback, so observers see the same
            // signal shape as a finished run.
            results.add(PermissionResult())
            requestPermissionsResult.postValue(results)
            return true
        }
    }

    fun checkPermission(
        context: AppCompatActivity,
        container: ViewGroup,
        type: FeatureType
    ) {
        // Any throwable raised while handling a step ends the run by appending a default result
        // and posting the list.
        try {

            // An empty queue posts a default result, so a feature with no permissions yields
            // results equal to [PermissionResult(0, "", true)].
            val permissionName = if (pendingPermissions.isNotEmpty()) pendingPermissions[0] else {
                results.add(PermissionResult())
                requestPermissionsResult.postValue(results)
                return
            }

            when (permissionName) {
                // Either storage entry lands here, but only the write permission is checked, and
                // both permissions are requested together.
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    if (!PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionUtils.requestPermission(
                            context,
                            STORAGE_REQUEST_CODE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )

                        // The tip is added to the container right after the system request is
                        // issued, so it is visible while the request is pending.
                        val tip = context.layoutInflater.inflate(R.layout.permission_tip, null, false)
                        tip.findViewById<TextView>(R.id.tip_title).text = context.getString(R.string.tip_title_storage)
                        val content = tip.findViewById<TextView>(R.id.tip_content)

                        content.text = when (type) {
                            FeatureType.NEWS -> context.getString(R.string.tip_content_storage_default)
                            FeatureType.FACTORY -> context.getString(R.string.tip_content_storage_default)
                            FeatureType.DEVICE -> context.getString(R.string.tip_content_storage_default)
                            FeatureType.BENCHMARK -> context.getString(R.string.tip_content_storage_benchmark)
                            FeatureType.STORAGE -> context.getString(R.string.tip_content_storage_storage)
                            FeatureType.SPEED -> context.getString(R.string.tip_content_storage_default)
                            FeatureType.VERIFY -> context.getString(R.string.tip_content_storage_default)
                            else -> context.getString(R.string.tip_content_storage_default)
                        }
                        tip.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                        container.addView(tip)

                        // The activity is the lifecycle owner, so the observer is detached
                        // automatically if the activity is destroyed before a dismiss event
                        // arrives.
                        dismissStoragePermissionTip.observe(context) { result ->
                            container.removeView(tip)
                            // Read and write storage are requested together, so both entries are consumed
                            pendingPermissions = if (pendingPermissions.size > 1) {
                                // With the queue [READ, WRITE, PHONE], drop(2) leaves [PHONE]; a
                                // single-entry queue [WRITE] becomes empty through drop(1).
                                pendingPermissions.drop(2).toTypedArray()
                            } else {
                                pendingPermissions.drop(1).toTypedArray()
                            }
                            // The outcome is recorded under the write permission name, whichever
                            // storage entry started this branch.
                            results.add(PermissionResult(index, Manifest.permission.WRITE_EXTERNAL_STORAGE, result))
                            if (pendingPermissions.isEmpty()) { requestPermissionsResult.postValue(results) }
                            // The observer is removed before any recursion, so the next storage
                            // tip in a later step registers a fresh one and earlier lambdas do not
                            // fire again.
                            dismissStoragePermissionTip.removeObservers(context)
                            if (pendingPermissions.isNotEmpty()) {
                                index++
                                recheckPermission(this, context, container, type)
                            }
                        }
                    } else {
                        // Granted already: the same drop rule applies, a true result is recorded,
                        // and the next entry is handled by direct recursion without waiting for
                        // any event.
                        pendingPermissions = if (pendingPermissions.size > 1) {
                            pendingPermissions.drop(2).toTypedArray()
                        } else {
                            pendingPermissions.drop(1).toTypedArray()
                        }
                        results.add(PermissionResult(index, Manifest.permission.WRITE_EXTERNAL_STORAGE, true))
                        if (pendingPermissions.isEmpty()) { requestPermissionsResult.postValue(results) } else {
                            index++
                            checkPermission(context, container, type)
                        }
                    }
                }
                // Same wait-on-tip pattern as storage, but with a single permission, so exactly
                // one queue entry is consumed per step.
                Manifest.permission.READ_PHONE_STATE -> {
                    if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                        PermissionUtils.requestPermission(
                            context,
                            PHONE_REQUEST_CODE,
                            Manifest.permission.READ_PHONE_STATE
                        )

                        val tip = context.layoutInflater.inflate(R.layout.permission_tip, null, false)
                        tip.findViewById<TextView>(R.id.tip_title).text = context.getString(R.string.tip_title_phone)
                        val content = tip.findViewById<TextView>(R.id.tip_content)

                        // Tip text depends on the feature type, and any type not listed falls back
                        // to the device wording.
                        content.text = when (type) {
                            FeatureType.DEVICE -> context.getString(R.string.tip_content_phone_device)
                            FeatureType.SPEED -> context.getString(R.string.tip_content_phone_speed)
                            FeatureType.VERIFY -> context.getString(R.string.tip_content_phone_verify)
                            else -> context.getString(R.string.tip_content_phone_device)
                        }
                        tip.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                        container.addView(tip)

                        dismissPhonePermissionTip.observe(context) { result ->
                            container.removeView(tip)
                            pendingPermissions = pendingPermissions.drop(1).toTypedArray()
                            results.add(PermissionResult(index, Manifest.permission.READ_PHONE_STATE, result))
                            if (pendingPermissions.isEmpty()) { requestPermissionsResult.postValue(results) }
                            dismissPhonePermissionTip.removeObservers(context)
                            if (pendingPermissions.isNotEmpty()) {
                                index++
                                recheckPermission(this, context, container, type)
                            }
                        }
                    } else {
                        pendingPermissions = pendingPermissions.drop(1).toTypedArray()
                        results.add(PermissionResult(index, Manifest.permission.READ_PHONE_STATE, true))
                        if (pendingPermissions.isEmpty()) { requestPermissionsResult.postValue(results) } else {
                            index++
                            checkPermission(context, container, type)
                        }
                    }
                }
                // Only coarse location is checked and requested, and the tip text is the same for
                // every feature type.
                Manifest.permission.ACCESS_COARSE_LOCATION -> {
                    if (!PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        PermissionUtils.requestPermission(
                            context,
                            LOCATION_REQUEST_CODE,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )

                        val tip = context.layoutInflater.inflate(R.layout.permission_tip, null, false)
                        tip.findViewById<TextView>(R.id.tip_title).text = context.getString(R.string.tip_title_location)
                        val content = tip.findViewById<TextView>(R.id.tip_content)

                        content.text = context.getString(R.string.tip_content_location)
                        tip.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                        container.addView(tip)

                        dismissLocationPermissionTip.observe(context) { result ->
                            container.removeView(tip)
                            pendingPermissions = pendingPermissions.drop(1).toTypedArray()
                            results.add(PermissionResult(index, Manifest.permission.ACCESS_COARSE_LOCATION, result))
                            if (pendingPermissions.isEmpty()) { requestPermissionsResult.postValue(results) }
                            dismissLocationPermissionTip.removeObservers(context)
                            if (pendingPermissions.isNotEmpty()) {
                                index++
                                recheckPermission(this, context, container, type)
                            }
                        }
                    } else {
                        pendingPermissions = pendingPermissions.drop(1).toTypedArray()
                        results.add(PermissionResult(index, Manifest.permission.ACCESS_COARSE_LOCATION, true))
                        if (pendingPermissions.isEmpty()) { requestPermissionsResult.postValue(results) } else {
                            index++
                            checkPermission(context, container, type)
                        }
                    }
                }
                else -> {
                    // An unrecognised permission ends the run: a default result is appended and
                    // the list is posted without handling the rest of the queue.
                    pendingPermissions = pendingPermissions.drop(1).toTypedArray()
                    results.add(PermissionResult())
                    requestPermissionsResult.postValue(results)
                }
            }
        } catch (t: Throwable) {
            results.add(PermissionResult())
            requestPermissionsResult.postValue(results)
        }
    }

    fun showGalleryAsk(context: Context) {
        // A stored confirmation skips the dialog and posts true directly.
        if (SPreferenceUtil.getDefaultInstance(context).getBoolean(getSimpleName() + "_gallery_ask", false)) {
            openGalleryAskResult.postValue(true)
        } else {
            // The dialog cannot be cancelled, so it closes only through its two buttons, which
            // route through the companion handlers with this instance.
            tipDialog = PrivacyDialog.PrivacyDialogBuilder(context)
                .setCancelable(false)
                .setContentView(R.layout.gallery_ask)
                .setOnClickListener(R.id.confirm_button) { v -> confirmGalleryAsk(context, this, v) }
                .setOnClickListener(R.id.cancel_button) { v -> cancelGalleryAsk(this, v) }
                .create()
            tipDialog?.show()
            tipDialog?.setCancelable(false)
        }
    }

    /**
     * The defaults (index 0, empty name, result true) form the entry posted for handled features,
     * empty queues, unrecognised permissions and thrown errors.
     */
    data class PermissionResult(var index: Int = 0, var permissionName: String = "", var result: Boolean = true)
}
