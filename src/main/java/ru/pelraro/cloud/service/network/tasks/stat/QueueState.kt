/*
 * Accumulates statistics about one upload queue. It keeps per-type file counts, how many files are
 * in normal versus error state, and per-type error counts keyed by a string, next to the photo and
 * video autoupload network settings. Call incrementCount once for each queued file. putError then
 * moves one of those files from normal to error state. toString serializes the whole object to
 * JSON through GsonProvider.
 */
package ru.pelraro.cloud.service.network.tasks.stat

import json.GsonProvider
import serialization.Configurable

class QueueState(type: QueueType, videoLoading: LoadingType, photoLoading: LoadingType) : Configurable {
    val queue_type = type.str

    var photo_counts = 0
        private set
    var video_count = 0
        private set
    var other_files_count = 0
        private set

    val photo_auto_upload_network = photoLoading.str
    val video_auto_upload_network = videoLoading.str

    var upload_queue_normal_state = 0
        private set
    var upload_queue_error_state = 0
        private set
    var upload_queue_size = 0
        private set

    val photo_upload_errors: MutableMap<String, Int> =
            mutableMapOf<String, Int>().withDefault { 0 }
    val video_upload_errors: MutableMap<String, Int> =
            mutableMapOf<String, Int>().withDefault { 0 }
    val other_files_upload_errors: MutableMap<String, Int> =
            mutableMapOf<String, Int>().withDefault { 0 }
    /**
     * Stays -1 until a caller assigns a start time.
     */
    var start_time: Long = -1

    /**
     * Type 1 counts as a photo, 3 as a video, and any other value as another file. Each call also
     * adds one to both the queue size and the normal state.
     */
    fun incrementCount(type: Int) {
        upload_queue_size += 1
        upload_queue_normal_state += 1
        when (type) {
            1    -> photo_counts += 1
            3    -> video_count += 1
            else -> other_files_count += 1
        }
    }

    /**
     * Moves one file from normal to error state, so normal state drops below zero if putError is
     * called more times than incrementCount. Type codes match incrementCount.
     */
    fun putError(type: Int, key: String) {
        upload_queue_error_state += 1
        upload_queue_normal_state -= 1
        when (type) {
            // getValue falls back to the withDefault value of 0, so the first error for a key
            // stores 1 and the second stores 2.
            1    -> photo_upload_errors[key] = photo_upload_errors.getValue(key) + 1
            3    -> video_upload_errors[key] = video_upload_errors.getValue(key) + 1
            else -> other_files_upload_errors[key] = other_files_upload_errors.getValue(key) + 1
        }
    }

    override fun toString(): String {
        return GsonProvider.convertToJson(this)
    }

    enum class QueueType(val str: String) {
        AUTO("autoupload"), GENERIC("generic");
    }

}
