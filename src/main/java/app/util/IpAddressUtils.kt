package app.util

import app.constants3.SharedStrings
import java.net.IDN
import java.net.InetAddress
import java.util.Locale
import okhttp3.internal.parseHexDigit
import okio.Buffer

/**
 * Canonicalizes hosts: IPv6 addresses are decoded and written in their shortest form, other hosts
 * are converted to lowercase ASCII.
 */
internal object IpAddressUtils {
    /**
     * This method decodes an IPv6 address like 1111:2222:3333:4444:5555:6666:7777:8888 or ::1.
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic
    fun parseIpv6(pos: Int, limit: Int, input: String): InetAddress? {
        // Eight 16-bit groups. b is the next byte index to write.
        val address = ByteArray(16)
        var b = 0
        // Byte index just after "::", or -1 until one is seen.
        var compress = -1
        // Start of the last group read, kept so a trailing dotted IPv4 part can be read again as
        // decimal.
        var groupOffset = -1
        var x = pos

        loop@ while (x < limit) {
            if (b == address.size) return null // Too many groups.

            var value: Int
            val y = x + 2
            when {
                // Read a delimiter.
                y <= limit && input.startsWith("::", x) -> {
                    // Compression "::" delimiter, which is anywhere in the input, including its prefix.
                    if (compress != -1) return null // Multiple "::" delimiters.
                    // "::" always stands for at least one zero group. "::1" gives compress 2, and
                    // the group 1 is written at bytes 2..3.
                    b += 2
                    if (y == limit) {
                        compress = b
                        break@loop
                    }
                    groupOffset = y
                    compress = b
                    x = y
                }
                b != 0 -> when {
                    // Group separator ":" delimiter.
                    input.startsWith(":", x) -> x++
                    // Group prefix "." delimiter.
                    input.startsWith(".", x) -> {
                        // An IPv6 address that ends with .decimal.
                        val decimalBlockPos = b - 2
                        // On '.', rewind to the last group, which was read as hex, and rewrite it
                        // as four decimal octets over its two bytes and the next two.
                        x = groupOffset
                        var blockPos = decimalBlockPos
                        while (x < limit) {
                            if (blockPos == 16) return null // Too many groups.

                            if (blockPos != decimalBlockPos) {
                                // Group separator "." delimiter.
                                if (input[x] != '.') return null
                                x++
                            }

                            // Read an 8-bit decimal number.
                            var value = 0
                            var decimalDigitsStart = x
                            while (x < limit) {
                                val c = input[x]
                                if (c < '0' || c > '9') break
                                // "0" is allowed, but "01" and "00" are rejected.
                                if (value == 0 && decimalDigitsStart != x) return null // Reject unnecessary leading '0's.
                                value = value * 10 + c.digitToInt()
                                if (value > 0xff) return null // Value out of range.
                                x++
                            }
                            val decimalDigitsCount = x - decimalDigitsStart
                            if (decimalDigitsCount == 0) return null

                            address[blockPos++] = value.toByte()
                        }
                        if (blockPos != decimalBlockPos + 4) return null // Too few groups.
                        b += 2
                        break@loop
                    }
                    else -> return null
                }
            }

            // Read a hexadecimal number.
            value = 0
            groupOffset = x
            while (x < limit) {
                val hexDigit = input[x].parseHexDigit()
                if (hexDigit == -1) break
                value = (value shl 4) + hexDigit
                x++
            }
            val groupLength = x - groupOffset
            // One to four hex digits keeps value within 0xffff. A trailing lone ":" also fails
            // here.
            if (groupLength == 0 || groupLength > 4) return null // Group is the wrong size.

            address[b++] = ((value ushr 8) and 0xff).toByte()
            address[b++] = (value and 0xff).toByte()
        }

        if (b != address.size) {
            if (compress == -1) return null // Too few groups and no "::" to expand.
            // Moves the groups after "::" to the end and zero-fills the gap. For "::1", bytes 2..3
            // move to 14..15 and bytes 2..13 become 0.
            System.arraycopy(address, compress, address, address.size - (b - compress), b - compress)
            address.fill(0, compress, compress + (address.size - b))
        }

        return InetAddress.getByAddress(address)
    }

    @JvmStatic
    fun canonicalizeHost(host: String): String? {
        // If the input contains a : it is either an IPv6 address or an encoded IPv4 address.
        if (":" in host) {
            // Handle full and mixed IPv6/IPv4 addresses.
            val inetAddress =
                if (host.startsWith(SharedStrings.HOST_PREFIX) && host.endsWith("]")) {
                    // Strips the surrounding brackets, as in "[::1]".
                    parseIpv6(1, host.length - 1, host)
                } else
                    parseIpv6(0, host.length, host)

            // If inetAddress is null, we know the host is malformed.
            if (inetAddress == null) return null
            val address = inetAddress.address
            if (address.size == 16) {
                // RFC 5952 $ 4 "a recommendation for a text representation format of addresses".

                // Find the longest sequence of adjacent zeros. If there are several of the same length,
                // replace the first.
                var longestRunOffset = -1
                var longestRunLength = 0
                var i = 0
                while (i < address.size) {
                    val currentRunOffset = i
                    // Each run is counted in bytes, two per group.
                    while (i < 16 && address[i] == 0.toByte() && address[i + 1] == 0.toByte()) {
                        i += 2
                    }

                    val currentRunLength = i - currentRunOffset
                    // At least 4 bytes, so a single zero group is never shortened. Strict > keeps
                    // the first of equal runs.
                    if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                        longestRunOffset = currentRunOffset
                        longestRunLength = currentRunLength
                    }
                    i += 2
                }

                // Emit each 16-bit group.

                i = 0
                val result = Buffer().apply {
                    while (i < address.size) {
                        if (i == longestRunOffset) {
                            // 0x3a is ':'. A leading run gets its second ':' from the next group's
                            // separator; a run ending at byte 16 writes it here. For example,
                            // 0:0:0:0:0:0:0:1 becomes "::1".
                            writeByte(0x3a)
                            i += longestRunLength
                            if (i == 16) writeByte(0x3a)

                            continue
                        }

                        if (i > 0) writeByte(0x3a)
                        val group =
                            (address[i].toInt() and 0xff) shl 8 or (address[i + 1].toInt() and 0xff)
                        // Hex is written without leading zeros.
                        writeHexadecimalUnsignedLong(group.toLong())
                        i += 2
                    }
                }
                return result.readString(result.size, Charsets.UTF_8)
            }
            // getByAddress returns 4 bytes for IPv4-mapped input, which is then printed in dotted
            // decimal.
            if (address.size != 4) throw AssertionError("Invalid IPv6 address: '$host'")
            return inetAddress.hostAddress
        }

        try {
            // Locale.US keeps lowercasing independent of the device locale. Invalid labels throw,
            // which leads to null.
            val result = IDN.toASCII(host).lowercase(Locale.US)
            if (result.isEmpty()) return null

            // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
            return if (result.any { c -> c <= '\u001f' || c >= '\u007f' || c in " #%/:?@[\\]" }) null
            else result
        } catch (e: IllegalArgumentException) {
            return null
        }
    }
}
