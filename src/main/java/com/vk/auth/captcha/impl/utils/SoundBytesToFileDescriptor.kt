package com.vk.auth.captcha.impl.utils

import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream

internal object SoundBytesToFileDescriptor : Function1<ByteArray, FileDescriptor> {

    override fun invoke(bytes: ByteArray): FileDescriptor {
        val tempFile = File.createTempFile("sdk_sak_captcha", ".wav")
        FileOutputStream(tempFile).use { it.write(bytes) }
        // The input stream stays open so its descriptor remains readable after the file is deleted.
        val input = FileInputStream(tempFile)
        tempFile.delete()
        // The returned descriptor is only valid while the stream is open, and nothing here ever
        // closes it.
        return input.fd
    }
}
