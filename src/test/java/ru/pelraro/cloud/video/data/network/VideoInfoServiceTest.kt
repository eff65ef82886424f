package ru.pelraro.cloud.video.data.network

import org.junit.Assert.assertEquals
import org.junit.Test
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest

/** Job 9: video playback asks the video host for the HLS playlists of a file (its caller does not compile yet). */
class VideoInfoServiceTest {
    @Test
    fun getVideoInfoAsksForEncodedFileAndParsesPlaylists() = serverTest(
        """{"playlists":{"720p":{"url":"https://v.example.test/720.m3u8","width":1280,"bandwidth":2000000,"height":720}},"duration":12.5}"""
    ) {
        val service = retrofit(path = "/video/").create(VideoInfoService::class.java)

        val info = service.getVideoInfo("L0RvY3MvYS5tcDQ", "tok-1", "Pixel").getOrThrow()

        assertEquals(12.5f, info.duration)
        assertEquals(720, info.playlistsDTO.getValue("720p").height)
        assertEquals("GET /video/0pL0RvY3MvYS5tcDQ.info?param_host_symbol=e&video_token=tok-1&device_name=Pixel", takeRequest().line)
    }
}
