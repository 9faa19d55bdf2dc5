/*
 * When TestGpuViewModel.isBenchmarkInstalled returns false, this no-argument callable looks up a
 * local APK path and stores it through TestGpuViewModel.
 */
package com.android.module.app.ui.test.viewmodel

import android.content.Context

internal class SetLocalApkPathAction(
    private val pContext: Context
) : () -> Unit {
    override fun invoke() {
        val final_context = pContext.applicationContext
        if (!TestGpuViewModel.isBenchmarkInstalled(final_context))
            TestGpuViewModel.Companion.setLocalApkPath(TestGpuViewModel.lookupLocalApkPath(final_context))
    }
}
