/*
 * Exposes ConfigModule's current config value as a no-argument function.
 */
package ru.rustore.sdk.pushclient.di

import config.ConfigModule

class ConfigValueProvider : () -> Any {
    override fun invoke(): Any {
        return ConfigModule.configValue
    }
}
