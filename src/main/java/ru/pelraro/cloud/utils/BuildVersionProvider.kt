/*
 * Exposes a build version as an integer.
 */
package ru.pelraro.cloud.utils

interface BuildVersionProvider {
    val version: Int
}
