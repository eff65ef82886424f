package ru.pelraro.cloud.video.videoplayer.exo.player

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import java.util.concurrent.ConcurrentHashMap

/**
 * Picks decoders as the default selector does and keeps each answer, so crash reports can list the
 * codecs the players were offered.
 */
class CloudCodecSelector private constructor() : MediaCodecSelector {

    /** Decoder lists keyed by mime type and the secure and tunneling flags. */
    val codecCache = ConcurrentHashMap<String, List<MediaCodecInfo>>()

    override fun getDecoderInfos(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean,
    ): List<MediaCodecInfo> =
        codecCache.getOrPut("$mimeType/$requiresSecureDecoder/$requiresTunnelingDecoder") {
            MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
        }

    companion object {
        @JvmStatic
        val instance = CloudCodecSelector()
    }
}
