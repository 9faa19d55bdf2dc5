/*
 * Stand-in for the native library "vulkan_toolkit" (libvulkan_toolkit.so), which is not in the
 * tree. Built for the JVM with gcc by the build (pom.xml: target/native/libvulkan_toolkit.so) and
 * loaded by the code's own System.loadLibrary("vulkan_toolkit") in
 * com/android/module/graphics/vulkan/toolkit/VulkanToolkit.kt. Only the members the code calls
 * are here.
 *
 * The real library asks the Vulkan driver for its instance extensions. This host has no Vulkan
 * device, so the stand-in reports none: getVkExtString returns "" and getVkExtList an empty array.
 * The Vulkan image processing activities (NativeActivity) need the real library on a device; the
 * benchmark run uses the OpenGL ES activity where Vulkan is not supported.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_android_module_graphics_vulkan_toolkit_VulkanToolkit_getVkExtString(JNIEnv *env, jobject self) {
    (void) self;
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jobjectArray JNICALL
Java_com_android_module_graphics_vulkan_toolkit_VulkanToolkit_getVkExtList(JNIEnv *env, jobject self) {
    (void) self;
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    return (*env)->NewObjectArray(env, 0, stringClass, NULL);
}
