/*
 * Lists two service kinds, Huawei and Firebase, as fixed constants.
 */
package ru.pelraro.libverify.platform.core

enum class ServiceType {
    Huawei,
    Firebase
}
