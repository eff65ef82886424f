/*
 * Contract the activity component is cast to; Hilt_FamilySectionActivity.inject calls it once.
 */
package team.vk.cloud.family.impl.common.ui;

public interface FamilySectionActivity_GeneratedInjector {
  void injectFamilySectionActivity(FamilySectionActivity familySectionActivity);
}
