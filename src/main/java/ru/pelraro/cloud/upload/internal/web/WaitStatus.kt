/*
 * Status asking to retry the Move request after waitFor; equality and hashing use only that value,
 * and it prints as MoveToStorage.
 */
package ru.pelraro.cloud.upload.internal.web

/**
 * Стейт, если надо повторить запрос на Move через заданный промежуток.
 */
class WaitStatus(
    val waitFor: Long,
) : BodyStatus {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WaitStatus) return false

        if (waitFor != other.waitFor) return false

        return true
    }

    override fun hashCode(): Int {
        return waitFor.hashCode()
    }

    override fun toString(): String {
        return "MoveToStorage(waitFor=$waitFor)"
    }
}
