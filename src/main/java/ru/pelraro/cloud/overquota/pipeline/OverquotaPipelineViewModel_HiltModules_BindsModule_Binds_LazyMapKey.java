/*
 * Holds OverquotaPipelineViewModel's fully qualified class name as a lazy map key.
 */
package ru.pelraro.cloud.overquota.pipeline;

public final class OverquotaPipelineViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineViewModel";
}
