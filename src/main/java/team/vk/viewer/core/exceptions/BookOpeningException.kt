/*
 * Wraps a failure while opening a book file, naming the path and keeping the cause.
 */
package team.vk.viewer.core.exceptions

class BookOpeningException(filePath: String, error: Throwable)
    : RuntimeException("An error occured when opening book file $filePath", error)
