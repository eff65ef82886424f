/*
 * Defines four named access types as a plain enum without members.
 */
package ru.pelraro.cloud.onboarding.autoupload.model

enum class AccessType {
    SKIP,
    ONLYGRANTED,
    UPLOAD,
    GRANTEDUPLOAD
}
