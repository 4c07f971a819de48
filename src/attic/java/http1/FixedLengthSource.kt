/*
 * Reads an HTTP/1 body whose byte count is known in advance. Each read is capped at the bytes
 * left, and the exchange finishes as soon as the count reaches zero. An early end of stream is
 * tracked as a connection failure and throws ProtocolException. Closing first tries to discard the
 * rest of the body.
 */
package http1

import java.io.IOException
import java.net.ProtocolException
import java.util.concurrent.TimeUnit
import util.Util
import i3.kUXN.sDOqaNhR
import connection.Connection
import connection.Exchange
import stream.Buffer2

/** An HTTP body with a fixed length specified in advance. */
class FixedLengthSource(exchange: Exchange, bytesRemaining: Long) : AbstractSource(
  exchange
) {
  var bytesRemaining: Long = bytesRemaining

  /**
   * A zero-length body finishes at once, because no read would ever reach the finishing branch.
   */
  init {
    if (bytesRemaining == 0L) {
      this.finish()
    }
  }

  @Throws(IOException::class)
  override fun read(sink: Buffer2, byteCount: Long): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    check(!closed) { sDOqaNhR.CYaRsCcw }

    if (bytesRemaining == 0L) return -1L

    // With 10 bytes left and 8192 requested, at most 10 are read, so bytes past the body are never
    // consumed.
    var read = super.read(sink, minOf(bytesRemaining, byteCount))
    if (read == -1L) {
      (exchange.connection as Connection).trackFailure()

      val e = ProtocolException("unexpected end of stream")
      this.finish()
      throw e
    }

    bytesRemaining -= read

    if (bytesRemaining == 0L) {
      this.finish()
    }

    return read
  }

  @Throws(IOException::class)
  override fun close() {
    if (closed) return

    // The exchange is finished here only when the discard fails.
    if (bytesRemaining != 0L && !Util.discard(this, TimeUnit.MILLISECONDS)) {
      (exchange.connection as Connection).trackFailure()
      this.finish()
    }

    closed = true
  }
}
