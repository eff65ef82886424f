/*
 * Status values the cleanup API client derives from HTTP response codes.
 */
package team.vk.cloud.garrerel.data.api

enum class ApiResponse {
    OK,
    NOT_AUTHORISED,
    SERVER_ERROR,
    BAD_REQUEST,
    BAD_BLOB,
    NOT_FOUND,
    NO_NETWORK,
    TOO_MANY_REQUESTS,
}
