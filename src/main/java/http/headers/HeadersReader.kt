package http.headers

import ek.f_2
import java.io.EOFException
import rj.q_2

/** Reads a header block from a source. Does not perform IO in its constructor. */
class HeadersReader(private val source: f_2) {
    /** Remaining number of bytes that header lines read by this reader may still use. */
    var headerLimit = 262144L

    /** Reads headers until the first blank line. */
    @Throws(EOFException::class)
    fun readHeaders(): q_2 {
        // parse the result headers until the first blank line
        val result: q_2.a_2 = q_2.a_2()
        var line: String
        // The first empty line ends the loop, so line[0] below always exists.
        while (!(
                source.readUtf8LineStrict(headerLimit).also { line = it }
            ).isEmpty()
        ) {
            // Each line's length is deducted, so the limit covers the whole block.
            headerLimit -= line.length.toLong()
            // Searching from index 1 skips a leading colon; "a:b" splits into "a" and "b".
            val index = line.indexOf(':', 1)
            if (index != -1) {
                result.b(line.substring(0, index), line.substring(index + 1))
            } else if (line[0] == ':') {
                // The line starts with a colon and has no further one: the header name is empty.
                result.b("", line.substring(1)) // Empty header name.
            } else {
                result.b("", line) // No header name.
            }
        }
        return result.c()
    }
}
