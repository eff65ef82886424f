// Stands in for the cloud's front web servers, which take a request path that begins with a doubled slash as the same
// path with one (they merge slashes): the packs' uploaderUrl ends in "/" and the upload SDK joins "/resumable/..." to
// it. The JDK's server behind (CloudServer) refuses such a request line, so this front listens on the server's port,
// merges the leading slashes of each request's path and passes every byte else on unchanged, both ways.
package cloudserver

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

class SlashFront(port: Int, private val backend: InetSocketAddress) {
    private val socket = ServerSocket(port, 50, InetAddress.getLoopbackAddress())
    val port: Int get() = socket.localPort

    fun start() = apply {
        thread(isDaemon = true, name = "cloudserver-front") {
            while (true) serve(runCatching { socket.accept() }.getOrNull() ?: break)
        }
    }

    fun stop() = socket.close()

    private fun serve(client: Socket) {
        val server = runCatching { Socket(backend.address, backend.port) }.getOrElse { client.close(); return }
        client.tcpNoDelay = true
        server.tcpNoDelay = true
        thread(isDaemon = true, name = "cloudserver-front") {
            runCatching { requests(BufferedInputStream(client.getInputStream()), BufferedOutputStream(server.getOutputStream())) }
            runCatching { server.shutdownOutput() }
        }
        thread(isDaemon = true, name = "cloudserver-front") {
            runCatching { server.getInputStream().copyTo(client.getOutputStream()) }
            client.close()
            server.close()
        }
    }

    /** Passes the client's requests on, one after another: each head with its path's slashes merged, then its body. */
    private fun requests(input: InputStream, out: OutputStream) {
        while (true) {
            val head = line(input, out, Regex("^(\\S+ )/+")) ?: return
            if (head.isEmpty()) continue
            var length = 0L
            var chunked = false
            while (true) {
                val header = line(input, out) ?: return
                if (header.isEmpty()) break
                val (name, value) = header.substringBefore(':').trim().lowercase() to header.substringAfter(':').trim()
                if (name == "content-length") length = value.toLong()
                if (name == "transfer-encoding") chunked = value.lowercase().endsWith("chunked")
            }
            out.flush() // the head first: a client that expects "100 Continue" sends its body only after the answer
            if (!chunked) copy(input, out, length)
            else while (true) {
                val size = (line(input, out) ?: return).substringBefore(';').trim().toLong(16)
                if (size == 0L) {
                    while ((line(input, out) ?: return).isNotEmpty()) Unit
                    break
                }
                copy(input, out, size + 2)
            }
            out.flush()
        }
    }

    /** Reads one CRLF-ended line and writes it on ([merge]: its leading slashes merged); null at the end of input. */
    private fun line(input: InputStream, out: OutputStream, merge: Regex? = null): String? {
        val bytes = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) return null
            if (b == '\n'.code) break
            bytes.write(b)
        }
        val text = bytes.toString(Charsets.ISO_8859_1).removeSuffix("\r")
        out.write(((merge?.let { text.replaceFirst(it, "$1/") } ?: text) + "\r\n").toByteArray(Charsets.ISO_8859_1))
        return text
    }

    private fun copy(input: InputStream, out: OutputStream, count: Long) {
        val buffer = ByteArray(8192)
        var left = count
        while (left > 0) {
            val n = input.read(buffer, 0, minOf(left, buffer.size.toLong()).toInt())
            if (n < 0) return
            out.write(buffer, 0, n)
            left -= n
        }
    }
}
