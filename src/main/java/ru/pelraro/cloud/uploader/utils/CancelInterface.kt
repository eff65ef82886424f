/*
 * Lets a caller report whether an operation has been cancelled.
 */
package ru.pelraro.cloud.uploader.utils

interface CancelInterface {
    fun isCancelled(): Boolean
}
