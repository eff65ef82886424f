package ru.pelraro.cloud.utils

import di.InjectionEntryPoint

/**
 * Lets code outside the injection graph obtain the DirsProvider instance.
 */
@InjectionEntryPoint
interface DirsProviderEntryPoint {
    fun dirsProvider(): DirsProvider
}
