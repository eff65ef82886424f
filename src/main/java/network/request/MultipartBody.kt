/*
 * Body type exposed by HttpRequest.multipartBody; declares no members.
 */
package network.request

public interface MultipartBody
