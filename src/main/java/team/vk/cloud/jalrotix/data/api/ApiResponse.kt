/*
 * Result of sending a report, derived from the HTTP status code of the reply.
 */
package team.vk.cloud.jalrotix.data.api

enum class ApiResponse {
    OK,
    BAD_REQUEST,
    UNAUTHORISED,
    SERVER_ERROR,
    OTHER,
}
