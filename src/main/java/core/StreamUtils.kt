/*
 * Reads a stream to its end into a byte array, leaving it open.
 */
package core

import java.io.InputStream

object StreamUtils {
    /**
     * Everything left in the stream, which stays open.
     */
    @JvmStatic
    fun readAllBytes(input: InputStream): ByteArray = input.readBytes()
}
