package http1

import java.io.IOException
import connection.Connection
import connection.Exchange
import stream.Buffer2
import stream.ForwardingTimeout
import stream.RealBufferedSource
import stream.Source
import stream.Timeout

/**
 * Base for HTTP/1 response body sources. Once the body is exhausted or abandoned it detaches the
 * read timeout and moves the exchange to its closed state.
 */
abstract class AbstractSource(
  val exchange: Exchange
) : Source {

  var closed = false
  val timeout =
    ForwardingTimeout((exchange.source as RealBufferedSource).source.timeout())

  final override fun timeout(): Timeout = timeout

  /**
   * Safe to call more than once: a closed exchange returns at once. Any state other than
   * reading-body or closed is a caller error.
   */
  fun finish() {
    // 5 is the reading-body state, 6 the closed state.
    if (exchange.state == 6) return
    if (exchange.state != 5) {
      throw IllegalStateException("state: ${exchange.state}")
    }
    val oldDelegate = timeout.delegate
    // Swap in NONE before clearing the old timeout, so later timeout calls on this source no
    // longer reach the connection's shared source.
    timeout.delegate = Timeout.NONE
    oldDelegate.clearDeadline()
    oldDelegate.clearTimeout()
    val e = exchange
    e.state = 6
  }

  @Throws(IOException::class)
  override fun read(sink: Buffer2, byteCount: Long): Long {
    // On an I/O error the connection is marked failed and the exchange closed before the error is
    // rethrown.
    try {
      return (exchange.source as RealBufferedSource).read(sink, byteCount)
    } catch (e: IOException) {
      (exchange.connection as Connection).trackFailure()
      finish()
      throw e
    }
  }
}
