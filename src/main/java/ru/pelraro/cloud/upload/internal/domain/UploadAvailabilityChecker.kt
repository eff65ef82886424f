/*
 * Contract for a synchronous check of whether uploading is available.
 */
package ru.pelraro.cloud.upload.internal.domain

public interface UploadAvailabilityChecker {
    public fun isAvailable(): Boolean
}
