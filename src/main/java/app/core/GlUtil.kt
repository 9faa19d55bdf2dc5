/*
 * createProgram compiles a vertex shader and a fragment shader with loadShader and links them.
 * Each failure is reported as a returned 0, since 0 is never a valid GL object name. checkGlError
 * turns a pending GL error into an exception. Every call needs a current GL context on the calling
 * thread.
 */
package app.core

import android.opengl.GLES20

/**
 * OpenGL ES 2 helpers of the image processing test: builds a shader program and checks the GL
 * error state after a call.
 */
object GlUtil {
    private const val TAG = "GlUtil"

    /** Compiles both shaders and links them; returns the program, or 0 when a step fails. */
    @JvmStatic
    fun createProgram(vertexSource: String, fragmentSource: String): Int {
        val vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource)
        val fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
        if (vertexShader == 0 || fragmentShader == 0) return 0
        val program = GLES20.glCreateProgram()
        if (program == 0) return 0
        GLES20.glAttachShader(program, vertexShader)
        checkGlError("glAttachShader")
        GLES20.glAttachShader(program, fragmentShader)
        checkGlError("glAttachShader")
        GLES20.glLinkProgram(program)
        val status = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        // On a link failure the info log is read before the program is deleted, because it cannot
        // be queried afterwards.
        if (status[0] != GLES20.GL_TRUE) {
            DebugLog.skipTagged(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program))
            GLES20.glDeleteProgram(program)
            return 0
        }
        return program
    }

    private fun loadShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        if (shader == 0) return 0
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        // A status of 0 means compilation failed. The log is read before the shader is deleted.
        if (status[0] == 0) {
            DebugLog.skipTagged(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader))
            GLES20.glDeleteShader(shader)
            return 0
        }
        return shader
    }

    /** Throws when the last GL call left an error, naming the operation. */
    @JvmStatic
    @JvmOverloads
    fun checkGlError(op: String = "") {
        // glGetError returns one pending error flag and clears it. The message gives the operation
        // name and the code in hex.
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
            throw RuntimeException("$op: glError 0x" + Integer.toHexString(error))
        }
    }
}
