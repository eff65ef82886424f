/*
 * Supplies fixed build settings to the tracer, namely namespace, app token, environment and
 * version, with no build UUID.
 */
package ru.ok.tracer

import config.TracerBuildInfo

class TracerConfig2 : TracerBuildInfo {
    override fun namespace() = "ru.ok.tracer"
    override fun appToken() = "YOUR_APP_TOKEN"
    override fun environment() = "release"
    override fun versionName() = "1.5.0"
    override fun buildUuid(): String? = null
}
