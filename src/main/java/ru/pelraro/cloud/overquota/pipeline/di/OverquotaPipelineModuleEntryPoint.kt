/*
 * Entry point through which other code obtains the overquota pipeline controller.
 */
package ru.pelraro.cloud.overquota.pipeline.di

import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController

interface OverquotaPipelineModuleEntryPoint {
    fun overquotaPipelineController(): OverquotaPipelineController
}
