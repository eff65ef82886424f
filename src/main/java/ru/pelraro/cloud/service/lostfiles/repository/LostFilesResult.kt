/*
 * Models the outcomes of a lost-files fetch: an empty marker object, Success with the decoded list
 * and its count, and Error wrapping the failure. The hand-written equals and hashCode of each
 * class compare every constructor value.
 */
package ru.pelraro.cloud.service.lostfiles.repository

sealed class LostFilesResult {
    /**
     * Returned when the server answers with status code 25
     */
    object Empty2: LostFilesResult()

    /**
     * lostFilesNumber is private, so outside code sees it only through toString, equals and
     * hashCode.
     */
    class Success(private val lostFilesNumber: Long, val lostFiles: List<LostFile>) : LostFilesResult() {
        override fun toString(): String {
            return "LostFilesDto(lostFilesNumber=$lostFilesNumber, lostFiles=$lostFiles)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false

            if (lostFilesNumber != other.lostFilesNumber) return false
            if (lostFiles != other.lostFiles) return false

            return true
        }

        override fun hashCode(): Int {
            var result = lostFilesNumber.hashCode()
            // Combines the two field hashes with the usual 31 multiplier, covering the same fields
            // that equals compares.
            result = 31 * result + lostFiles.hashCode()
            return result
        }
    }

    class Error(val throwable: Throwable) : LostFilesResult() {
        override fun toString(): String {
            return "Error(throwable=$throwable)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false

            // Equality delegates to the wrapped throwable's own equals.
            if (throwable != other.throwable) return false

            return true
        }

        override fun hashCode(): Int {
            return throwable.hashCode()
        }
    }
}
