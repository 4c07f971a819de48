/*
 * Reads a body until the underlying stream ends. The first -1 sets endOfStream and finishes the
 * exchange, and later reads return -1 without touching the stream.
 */
package http1

import java.io.IOException
import connection.Exchange
import stream.Buffer2

/** An HTTP message body terminated by the end of the underlying stream. */
class UnknownLengthSource(exchange: Exchange) : AbstractSource(exchange) {
  var endOfStream = false

  @Throws(IOException::class)
  override fun read(sink: Buffer2, byteCount: Long): Long {
    when {
      byteCount < 0L -> throw IllegalArgumentException("byteCount < 0: $byteCount")
      closed -> throw IllegalStateException("closed")
      endOfStream -> return -1L
    }

    val read = super.read(sink, byteCount)
    if (read == -1L) {
      endOfStream = true
      this.finish()
      return -1L
    }
    return read
  }

  @Throws(IOException::class)
  override fun close() {
    if (closed) return

    // Closing before the end finishes the exchange without draining it.
    if (!endOfStream) this.finish()

    closed = true
  }
}
