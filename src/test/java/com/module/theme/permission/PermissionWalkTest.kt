/*
 * Walks PermissionViewModel.checkFeature in a host activity built by Robolectric. Each permission
 * group is requested in turn, answered through answer(), and the posted list of results is
 * observed. The first test grants storage, denies phone, and expects both answers posted together
 * at the end. The second asks for NEWS twice and expects the second call to post at once with no
 * new request.
 */
package com.module.theme.permission

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.core.BaseActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The splash's permission step: PermissionViewModel asks for the start feature's permissions one
 * group at a time, shows a tip while the system asks, and posts the answers once all are given.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionWalkTest {

    /**
     * A bare BaseActivity, enough to host the model, the tip container and the permission
     * requests.
     */
    class Host : BaseActivity<ViewBinding>()

    @Test
    fun startPermissionsAreAskedInTurnAndTheAnswersPosted() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val container = FrameLayout(host).also { host.setContentView(it) }
        val model = ViewModelProvider(host)[PermissionViewModel::class.java]
        /**
         * Only the first test, which delivers answers, gives the host its model; the second never
         * answers a request.
         */
        host.permissionViewModel = model
        var posted: List<PermissionViewModel.PermissionResult>? = null
        model.requestPermissionsResult.observe(host) { posted = it.toList() }

        model.checkFeature(host, container, FeatureType.START)
        val storage = shadowOf(host).lastRequestedPermission
        assertEquals(PermissionViewModel.STORAGE_REQUEST_CODE, storage.requestCode)
        /**
         * The single child in the container is the tip shown while the request is pending.
         */
        assertEquals(1, container.childCount)

        answer(host, storage.requestCode, storage.requestedPermissions, PackageManager.PERMISSION_GRANTED)
        val phone = shadowOf(host).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.READ_PHONE_STATE), phone.requestedPermissions)
        /**
         * Nothing is posted after the first group; results wait until every group is answered.
         */
        assertNull(posted)

        answer(host, phone.requestCode, phone.requestedPermissions, PackageManager.PERMISSION_DENIED)
        /**
         * One result per group, in request order: storage granted, phone denied; the tip is
         * removed once all are in.
         */
        assertEquals(listOf(true, false), posted!!.map { it.result })
        assertEquals(0, container.childCount)
    }

    @Test
    fun aFeatureHandledBeforePostsAtOnceWithoutAsking() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val container = FrameLayout(host).also { host.setContentView(it) }
        val model = ViewModelProvider(host)[PermissionViewModel::class.java]
        model.checkFeature(host, container, FeatureType.NEWS)
        val asked = shadowOf(host).lastRequestedPermission

        var posted: List<PermissionViewModel.PermissionResult>? = null
        model.requestPermissionsResult.observe(host) { posted = it.toList() }
        assertTrue(model.checkFeature(host, container, FeatureType.NEWS))
        shadowOf(Looper.getMainLooper()).idle()
        // assertSame shows the second call made no new request; instead it posts a list holding
        // one default PermissionResult.
        assertSame(asked, shadowOf(host).lastRequestedPermission)
        assertEquals(listOf(PermissionViewModel.PermissionResult()), posted)
    }

    /** The system's answer to the pending permission request, delivered as the system delivers it. */
    private fun answer(host: Host, code: Int, permissions: Array<String>, result: Int) {
        // The pending request shows up as the activity started for result, carrying the request
        // code.
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(code, request.requestCode)
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting on the application as well makes later permission checks agree with a
            // granted answer; a denial leaves the permission ungranted.
            shadowOf(host.application).grantPermissions(*permissions)
        }
        // The extras use the framework's request-permissions names, with one result code per
        // requested permission.
        val answer = Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(permissions.size) { result })
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, answer)
        // Idling runs what the answer posted to the main looper, such as the next request or the
        // posted results.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
