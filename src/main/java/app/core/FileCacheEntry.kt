/*
 * Caches a streamed body in one file while serving it to several readers at once. create writes a
 * dirty header. CacheSource readers then share one upstream: one owner thread at a time pulls data
 * into the file and into a memory buffer of recent bytes, while other readers wait on the entry's
 * monitor. When upstream reports end of stream, commit appends the metadata after the body, writes
 * the complete header and marks the entry readable. open rebuilds a read-only entry from a
 * committed file, and the file is closed only after openSourceCount drops to zero.
 */
package app.core

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import okio.Buffer
import okio.ByteString
import okio.Source
import okio.Timeout
import okhttp3.internal.closeQuietly
import okio.ByteString.Companion.encodeUtf8

/**
 * An entry in the cache consisting of a file containing a snapshot of the metadata and body.
 * Also allows in-flight reads from the body while it is updated with new data.
 * <p>
 * Cache file format:
 * <p>
 * - 头记录构成固定32字节的标题，始终按以下顺序包含：
 *    - 16字节的前缀（[CACHE_VERSION_HEADER] 或 [DIRTY_HEADER]）
 *    - 体字大小为8字节（长）
 *    - 为8字节（长）元数据字节大小
 * <p>
 * - 后面是正在缓存的数据正文。
 * <p>
 * - 最后是[metadata]。
 */
class FileCacheEntry {
  /** 缓存所在的文件。最后一个[CacheSource]关闭后置为null。*/
  var file: RandomAccessFile? = null

  /** 正文的上游。为null时缓存已完整，正文只从文件或[dirtyBuffer]读取。*/
  var upstream: Source? = null

  /** 已从upstream读取的字节数。*/
  var upstreamPosition = 0L

  /** 从upstream读取的字节，随后复制到sink、文件和[dirtyBuffer]。*/
  val cleanBuffer = Buffer()

  /** 缓存条目的元数据(不是body部分)*/
  val metadata: ByteString

  /** 每次从upstream读取的字节数上限，也是[dirtyBuffer]的大小上限。*/
  val bufferLimit: Long

  /** 正在读取upstream的线程。同一时间只有一个线程读取upstream，其他线程等待。*/
  var ownerThread: Thread? = null

  /** upstream为null，或upstream已读完并提交后为true。*/
  var readable = false

  /** 包含追加到文件但存储在内存中用于快速重读的主体的末尾。*/
  val dirtyBuffer = Buffer()

  /**
   * True once the last CacheSource has closed and released the file; newSource then returns null.
   */
  val isClosed get() = file == null

  constructor(
    file: RandomAccessFile?,
    upstream: Source?,
    upstreamPosition: Long,
    metadata: ByteString,
    bufferLimit: Long
  ) {
    this.file = file
    this.upstream = upstream
    this.upstreamPosition = upstreamPosition
    this.metadata = metadata
    this.bufferLimit = bufferLimit
    // An entry with no upstream is already complete, so a reader that catches up to
    // upstreamPosition gets end of stream instead of waiting.
    this.readable = upstream == null
  }

  /** 读取此缓存的活跃[CacheSource]数量。*/
  var openSourceCount = 0

  /**
   * 先把[metadata]写到正文之后并落盘，再写入[CACHE_VERSION_HEADER]、[upstreamSize]和[metadata]的大小
   * 构成的头并落盘，然后把缓存标记为完整并关闭[upstream]。
   */
  @Throws(IOException::class)
  fun commit(upstreamSize: Long) {
    // Metadata is written and forced to disk before the complete header replaces the dirty one, so
    // the complete header is only written after the metadata is out; e.g. a 1000-byte body puts
    // metadata at offset 1032.
    writeMetadata(upstreamSize)
    file!!.channel.force(false)
    writeHeader(CACHE_VERSION_HEADER, upstreamSize, metadata.size.toLong())
    file!!.channel.force(false)

    // 缓存现在已完整。
    synchronized(this) {
      // Set under the lock so readers woken later see that no more upstream data will come and
      // return -1.
      readable = true
    }
    upstream?.let { upstream!!.closeQuietly() }
    upstream = null
  }

  /**
   * Returns null once the entry is closed; otherwise counts the reader so close can tell when the
   * last one is gone, so each returned source must be closed.
   */
  fun newSource(): Source? {
    synchronized(this) {
      if (isClosed) return null
      openSourceCount += 1
    }
    return CacheSource()
  }

  /**
   * 写入32字节的头：
   * 16字节的前缀
   * 8字节的正文长度
   * 8字节的元数据长度
   */
  @Throws(IOException::class)
  private fun writeHeader(prefix: ByteString, upstreamSize: Long, metadataSize: Long) {
    val header = Buffer()
    header.write(prefix)
    header.writeLong(upstreamSize)
    header.writeLong(metadataSize)
    // The prefix must be 16 bytes so the header totals 32 = 16 + 8 + 8; any other size throws
    // IllegalArgumentException.
    require(header.size == HEADER_SIZE)
    val channel = file!!.channel
    FileChannelAccessor(channel)
      .write(0, header, HEADER_SIZE)
  }

  /** 把 [metadata] 写到正文之后。
   */
  @Throws(IOException::class)
  private fun writeMetadata(upstreamSize: Long) {
    val buffer = Buffer()
    buffer.write(metadata)
    val channel = file!!.channel
    // Metadata sits directly after the body at HEADER_SIZE + upstreamSize, which is where open
    // reads it back.
    FileChannelAccessor(channel).write(HEADER_SIZE + upstreamSize, buffer, metadata.size.toLong())
  }

  /**
   * 从缓存读取正文的源。多个CacheSource可以同时读取同一个[FileCacheEntry]。
   *
   * 显式维护每个CacheSource的当前读取位置，根据需要从[dirtyBuffer]、底层文件[RandomAccessFile]或upstream读取。
   */
  inner class CacheSource : Source{
    /** 正文中下一个要读取的字节的位置，不含[HEADER_SIZE]字节的头。*/
    private var position: Long = 0L

    /**
     * Each source has its own Timeout, used as the wait primitive while another thread owns
     * upstream.
     */
    private val timeout = Timeout()

    /** 从中读取的文件通道。设为空以关闭源流，来自文件的读取通过FileChannelAccessor完成。**/
    private var fileAccessor: FileChannelAccessor? = FileChannelAccessor(file!!.channel)

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
      // Reading after close fails with IllegalStateException.
      check(fileAccessor != null)

      // 先等待，直到有可读的数据或我们拥有upstream的所有权。
      var source = SOURCE_UPSTREAM
      // The loop re-checks every condition after each wake-up, because notifyAll wakes all waiters
      // and another reader may have advanced upstreamPosition or taken ownership meanwhile.
      synchronized(this@FileCacheEntry) {
        while (true) {
          if (position != upstreamPosition) {
            // 如果下一个字节在dirtyBuffer中，从那里复制。
            val bufferPosition = upstreamPosition - dirtyBuffer.size
            // dirtyBuffer holds the last dirtyBuffer.size bytes before upstreamPosition; e.g.
            // upstreamPosition 10000 with 4000 buffered gives bufferPosition 6000, so a reader at
            // 7000 copies from buffer offset 1000, at most 3000 bytes.
            if (position >= bufferPosition) {
              val bytesToRead = minOf(byteCount, upstreamPosition - position)
              dirtyBuffer.copyTo(sink, position - bufferPosition, bytesToRead)
              position += bytesToRead
              return bytesToRead
            }
            // Older bytes were trimmed from memory but are on disk, and the file read is done
            // after leaving the lock.
            source = SOURCE_FILE
            break
          }

          // 如果这个缓存是完整的，源流已经用完，用-1对读方进行信号。
          if (readable) return -1L

          // 如果已经有主人了，请稍等。
          if (ownerThread == null) {
            // 拿走所有权并离开
            ownerThread = Thread.currentThread()
            source = SOURCE_UPSTREAM
            break
          }

          // 等待读取upstream的线程通知。
          timeout.waitUntilNotified(this@FileCacheEntry)
        }
      }
      if (source == SOURCE_FILE) {
        // 从文件读取。
        val bytesToRead = minOf(byteCount, upstreamPosition - position)
        // Bytes below upstreamPosition were written to the file before upstreamPosition advanced,
        // so this read needs no lock; HEADER_SIZE skips the 32-byte header.
        fileAccessor!!.read(HEADER_SIZE + position, sink, bytesToRead)
        position += bytesToRead
        return bytesToRead
      }

      // 读取upstream并写入文件和接收器；
      try {
        // Only the owner thread gets here; it reads up to bufferLimit bytes whatever byteCount is,
        // so the whole chunk is cached even when the caller asked for less.
        val upstreamBytesRead = upstream!!.read(cleanBuffer, bufferLimit)
        // detects if upstream has been exhausted.
        if (upstreamBytesRead == -1L) {
          // At end of stream upstreamPosition equals the full body size.
          commit(upstreamPosition)
          return -1L
        }
        val bytesRead = minOf(upstreamBytesRead, byteCount)
        cleanBuffer.copyTo(sink, 0, bytesRead)
        position += bytesRead
        // A clone is written so cleanBuffer still holds the chunk for dirtyBuffer below, and the
        // file write happens before upstreamPosition advances, so other readers never read an
        // offset not yet written.
        fileAccessor!!.write(HEADER_SIZE + upstreamPosition, cleanBuffer.clone(), upstreamBytesRead)
        synchronized(this@FileCacheEntry) {
          dirtyBuffer.write(cleanBuffer, upstreamBytesRead)
          // Keeps only the newest bufferLimit bytes: with a limit of 8192 and 10000 buffered, the
          // oldest 1808 are skipped.
          if (dirtyBuffer.size > bufferLimit) {
            dirtyBuffer.skip(dirtyBuffer.size - bufferLimit)
          }
          upstreamPosition += upstreamBytesRead
        }
        return bytesRead
      }finally {
        synchronized(this@FileCacheEntry) {
          // Runs on success, end of stream and failure, so a failed upstream read still frees
          // ownership for another reader to retry.
          ownerThread = null
          // 释放所有权并唤醒等待的线程。
          (this@FileCacheEntry as java.lang.Object).notifyAll()
        }
      }
    }

    @Throws(IOException::class)
    override fun close() {
      // A second close does nothing, so the count drops only once per source.
      if (fileAccessor == null) return
      fileAccessor = null
      var file: RandomAccessFile? = null
      synchronized(this@FileCacheEntry) {
        openSourceCount-=1
        if (openSourceCount == 0) {
          // 最后一个源关闭时释放文件。
          file = this@FileCacheEntry.file
          this@FileCacheEntry.file = null
        }
      }
      // 仅当所有源都关闭后才关闭文件。
      file?.let { it.closeQuietly() }
    }

    override fun timeout(): Timeout {
      return timeout
    }

  }

  companion object Factory{
    private const val HEADER_SIZE = 32L

    /** 完整缓存文件的头前缀。 */
    @JvmField
    val CACHE_VERSION_HEADER = "OkHttp cache v1\n".encodeUtf8()

    /** 尚未完整的缓存文件的头前缀。*/
    @JvmField
    val DIRTY_HEADER = "OkHttp DIRTY :(\n".encodeUtf8()

    /**
     * 在[file]上创建新的缓存条目并先写入脏头。正文在读取时从 [upstream] 写入文件。
     */
    @Throws(IOException::class)
    fun create(
      file:File, upstream: Source, metadata: ByteString, bufferLimit: Long
    ):FileCacheEntry{
      val randomAccessFile = RandomAccessFile(file, "rw")
      val entry = FileCacheEntry(randomAccessFile, upstream, 0L, metadata, bufferLimit)
      // Truncates any previous contents before the dirty header is written.
      randomAccessFile.setLength(0L)
      // Sizes of -1 mark a body still being written; open rejects such a file because its prefix
      // is not CACHE_VERSION_HEADER.
      entry.writeHeader(DIRTY_HEADER, -1L, -1L)
      return entry
    }

    /**
     * 打开 [File]上的缓存条目，返回的缓存条目只能从中读取；它没有upstream。
     */
    @Throws(IOException::class)
    fun open(file: File):FileCacheEntry{
      val randomAccessFile = RandomAccessFile(file, "rw")
      val channel = randomAccessFile.channel
      val fileAccessor = FileChannelAccessor(channel)
      // 读取32字节的头。
      val header = Buffer().apply {
        fileAccessor.read(0L, this, HEADER_SIZE)
      }
      // Any prefix but the complete one, the dirty header included, makes the file unreadable.
      if (header.readByteString(CACHE_VERSION_HEADER.size.toLong()) != CACHE_VERSION_HEADER) {
        throw IOException("unreadable cache file")
      }
      val upstreamSize = header.readLong()
      val metadataSize = header.readLong()
      // 元数据在头和正文之后。
      val metadataBuffer = Buffer()
      fileAccessor.read(HEADER_SIZE + upstreamSize, metadataBuffer, metadataSize)
      val metadata = metadataBuffer.readByteString()
      // No upstream makes the entry readable with upstreamPosition at the body size, so every read
      // is served from the file and a bufferLimit of 0 is never used.
      return FileCacheEntry(randomAccessFile, null, upstreamSize, metadata, 0L)
    }

    /**
     * Tags for where read takes the next bytes, chosen under the lock and acted on after leaving
     * it.
     */
    private const val SOURCE_UPSTREAM = 1
    private const val SOURCE_FILE = 2
  }

}
