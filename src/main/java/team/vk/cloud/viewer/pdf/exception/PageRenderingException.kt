/*
 * Exception that carries the number of the page whose rendering failed, along with the cause.
 */
package team.vk.cloud.viewer.pdf.exception

class PageRenderingException(val pageNumber: Int, cause: Throwable) : Exception(cause)
