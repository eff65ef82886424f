/*
 * Argument error whose message puts a dot before the extension, so "pdf" reads ".pdf".
 */
package team.vk.viewer.core.exceptions

class FileIsNotSupportedException(fileExtension: String): IllegalArgumentException("File view with .$fileExtension is not supported.")
