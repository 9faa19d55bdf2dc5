/*
 * Both methods pass an explicit file position, which leaves the channel's own position unchanged.
 * Both loop because one transfer may move fewer bytes than asked.
 */
package app.core

import okio.Buffer
import java.io.EOFException
import java.io.IOException
import java.nio.channels.FileChannel

/**
 * Reads and writes byte ranges of a cache file for FileCacheEntry: positional transfers between the
 * file's channel and an okio Buffer, so several readers can share one channel.
 */
class FileChannelAccessor(private val fileChannel: FileChannel) {

  /** Writes byteCount bytes from source into the file at pos. */
  @Throws(IOException::class)
  fun write(pos: Long, source: Buffer, byteCount: Long) {
    // The source must hold at least byteCount bytes, and transferFrom consumes them from the
    // buffer.
    if (byteCount < 0L || byteCount > source.size) throw IndexOutOfBoundsException()
    var position = pos
    var remaining = byteCount
    while (remaining > 0L) {
      val written = fileChannel.transferFrom(source, position, remaining)
      position += written
      remaining -= written
    }
  }

  /** Copies byteCount bytes of the file at pos into sink. */
  @Throws(IOException::class)
  fun read(pos: Long, sink: Buffer, byteCount: Long) {
    if (byteCount < 0L) throw IndexOutOfBoundsException()
    var position = pos
    var remaining = byteCount
    while (remaining > 0L) {
      val read = fileChannel.transferTo(position, remaining, sink)
      // A transfer of nothing means the end of the file. For example, reading 4 bytes at position
      // 8 of a 10-byte file copies 2 bytes into sink, then throws.
      if (read == 0L) throw EOFException()
      position += read
      remaining -= read
    }
  }
}
