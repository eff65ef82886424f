/*
 * Settings whose platform, status and email values seed every radar request's base parameters.
 */
package ru.pelraro.cloud.reporting.collectors.radars

interface RadarConfig {
    val status: String
    val platform: String
    val email: String
}
