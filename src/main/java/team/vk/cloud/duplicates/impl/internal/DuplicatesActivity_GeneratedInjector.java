/*
 * Contract through which the component sets fields on a DuplicatesActivity.
 */
package team.vk.cloud.duplicates.impl.internal;

public interface DuplicatesActivity_GeneratedInjector {
  void injectDuplicatesActivity(DuplicatesActivity duplicatesActivity);
}
