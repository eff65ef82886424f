/*
 * Downloads sound captcha bytes from a URL and maps each download to a readable file descriptor.
 */
package com.vk.auth.captcha.impl.utils

import com.vk.superapp.api.core.SuperappApiCore

import io.reactivex.rxjava3.core.Observable

import java.io.FileDescriptor

fun loadSoundCaptchaDescriptor(url: String): Observable<FileDescriptor> {
    return SuperappApiCore.downloadBytes(url).map(SoundBytesToFileDescriptor)
}
