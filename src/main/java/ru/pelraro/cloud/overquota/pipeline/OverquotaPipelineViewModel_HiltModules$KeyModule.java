package ru.pelraro.cloud.overquota.pipeline;

/**
 * Key entry marking the pipeline view model as injectable; not instantiable.
 */
public final class OverquotaPipelineViewModel_HiltModules$KeyModule {
  private OverquotaPipelineViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always true; the entry's presence is what counts.
   */
  public static boolean provide() {
    return true;
  }
}
