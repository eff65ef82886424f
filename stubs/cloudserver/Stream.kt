// Stands in for the cloud service's stream server (the dispatcher's video host "e"), which can't be had here: it
// answers a stored file's HLS playlist at 0p<path>.m3u8 (the form the app's players ask for) with its segments cut
// from the stored bytes. A WAV of 16-bit PCM is served as one fragmented-MP4 segment ('sowt' samples) after its
// init segment; any other content is refused (415), as this stand-in transcodes nothing.
package cloudserver

import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder

class Stream(private val state: CloudState) {

    /** GET of [rest] (after the host's path): 0p<encoded path>.m3u8, .init.mp4 or .0.m4s. */
    fun answer(method: String, rest: String): CloudServer.Answer? {
        if (method != "GET" || !rest.startsWith("0p")) return null
        val kind = listOf(".m3u8", ".init.mp4", ".0.m4s").firstOrNull { rest.endsWith(it) } ?: return null
        val encoded = rest.removePrefix("0p").removeSuffix(kind)
        val path = "/" + URLDecoder.decode(encoded, "UTF-8").trimStart('/')
        val content = synchronized(state) { (state.find(path) as? FileNode)?.let { state.contentOf(it) } }
            ?: return CloudServer.Answer(404, ByteArray(0))
        val pcm = Pcm.of(content) ?: return CloudServer.Answer(415, "not 16-bit PCM WAV".toByteArray())
        val name = encoded.substringAfterLast('/')
        return when (kind) {
            ".m3u8" -> CloudServer.Answer(200, ("#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-TARGETDURATION:${Math.ceil(pcm.seconds).toInt()}\n" +
                "#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-MAP:URI=\"$name.init.mp4\"\n" +
                "#EXTINF:${"%.3f".format(java.util.Locale.ROOT, pcm.seconds)},\n$name.0.m4s\n#EXT-X-ENDLIST\n").toByteArray(),
                mapOf("Content-Type" to "application/vnd.apple.mpegurl"))
            ".init.mp4" -> CloudServer.Answer(200, pcm.init(), mapOf("Content-Type" to "video/mp4"))
            else -> CloudServer.Answer(200, pcm.fragment(), mapOf("Content-Type" to "video/mp4"))
        }
    }

    /** The PCM of a RIFF/WAVE file: its rate, channels and little-endian 16-bit samples. */
    private class Pcm(val rate: Int, val channels: Int, val data: ByteArray) {
        val frames get() = data.size / (2 * channels)
        val seconds get() = frames.toDouble() / rate

        fun init(): ByteArray = box("ftyp", "iso6".ascii() + int(0) + "iso6".ascii() + "mp41".ascii()) + box("moov",
            full("mvhd", 0, int(0) + int(0) + int(rate) + int(0) + int(0x10000) + short(0x100) + ByteArray(10) + matrix() + ByteArray(24) + int(2)) +
            box("trak", full("tkhd", 7, int(0) + int(0) + int(1) + int(0) + int(0) + ByteArray(8) + short(0) + short(0) + short(0x100) + short(0) +
                matrix() + int(0) + int(0)) +
                box("mdia", full("mdhd", 0, int(0) + int(0) + int(rate) + int(0) + short(0x55c4) + short(0)) +
                    full("hdlr", 0, int(0) + "soun".ascii() + ByteArray(12) + "Sound\u0000".ascii()) +
                    box("minf", full("smhd", 0, int(0)) + box("dinf", full("dref", 0, int(1) + full("url ", 1, ByteArray(0)))) +
                        box("stbl", full("stsd", 0, int(1) + box("sowt", ByteArray(6) + short(1) + short(0) + short(0) + int(0) +
                            short(channels) + short(16) + short(0) + short(0) + int(rate shl 16))) +
                            full("stts", 0, int(0)) + full("stsc", 0, int(0)) + full("stsz", 0, int(0) + int(0)) + full("stco", 0, int(0)))))) +
            box("mvex", full("trex", 0, int(1) + int(1) + int(0) + int(0) + int(0))))

        /** One fragment of samples of up to 1024 frames each, then the data. */
        fun fragment(): ByteArray {
            val sizes = (0 until frames step 1024).map { minOf(1024, frames - it) }
            fun moof(offset: Int) = box("moof", full("mfhd", 0, int(1)) + box("traf", full("tfhd", 0x020000, int(1)) +
                full("tfdt", 0, int(0)) + full("trun", 0x000301, int(sizes.size) + int(offset) +
                    sizes.fold(ByteArray(0)) { a, n -> a + int(n) + int(n * 2 * channels) })))
            val head = moof(moof(0).size + 8)
            return head + box("mdat", data.copyOf(frames * 2 * channels))
        }

        companion object {
            fun of(b: ByteArray): Pcm? {
                if (b.size < 12 || String(b, 0, 4) != "RIFF" || String(b, 8, 4) != "WAVE") return null
                val le = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN)
                var at = 12
                var rate = 0; var channels = 0; var bits = 0
                while (at + 8 <= b.size) {
                    val id = String(b, at, 4); val size = le.getInt(at + 4)
                    if (id == "fmt " && at + 24 <= b.size) { channels = le.getShort(at + 10).toInt(); rate = le.getInt(at + 12); bits = le.getShort(at + 22).toInt() }
                    if (id == "data") return if (bits == 16 && channels > 0 && rate > 0) Pcm(rate, channels, b.copyOfRange(at + 8, minOf(b.size, at + 8 + size))) else null
                    at += 8 + size + (size and 1)
                }
                return null
            }

            private fun String.ascii() = toByteArray(Charsets.US_ASCII)
            private fun int(v: Int) = ByteBuffer.allocate(4).putInt(v).array()
            private fun short(v: Int) = ByteBuffer.allocate(2).putShort(v.toShort()).array()
            private fun matrix() = int(0x10000) + int(0) + int(0) + int(0) + int(0x10000) + int(0) + int(0) + int(0) + int(0x40000000)
            private fun box(type: String, body: ByteArray) = int(8 + body.size) + type.ascii() + body
            private fun full(type: String, flags: Int, body: ByteArray) = box(type, int(flags) + body)
        }
    }
}
