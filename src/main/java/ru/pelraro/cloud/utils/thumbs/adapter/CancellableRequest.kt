/*
 * Declares an empty interface that PreCacher.loadBitmap returns as its handle for a bitmap
 * request.
 */
package ru.pelraro.cloud.utils.thumbs.adapter

interface CancellableRequest
