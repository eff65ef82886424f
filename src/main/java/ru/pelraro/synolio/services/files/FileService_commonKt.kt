/*
 * Type codes for image and video files, each a distinct single bit.
 */
@file:JvmName("FileService_commonKt")

package ru.pelraro.synolio.services.files

const val FLAG_TYPE_IMG = 1
const val FLAG_TYPE_VIDEO = 2
