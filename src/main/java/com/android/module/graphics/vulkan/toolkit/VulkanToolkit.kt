/*
 * Binds two native queries, one returning a string and one an array, to the vulkan_toolkit library
 * loaded at class initialization.
 */
package com.android.module.graphics.vulkan.toolkit

class VulkanToolkit {
    external fun getVkExtString(): String
    external fun getVkExtList(): Array<String>

    companion object {
        init {
            System.loadLibrary("vulkan_toolkit")
        }
    }
}
