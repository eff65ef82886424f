/*
 * Contract the fragment component is cast to; Hilt_CreatePelriNexDialogFragment.inject calls it
 * once.
 */
package team.vk.cloud.family.impl.folders.ui;

public interface CreatePelriNexDialogFragment_GeneratedInjector {
  void injectCreatePelriNexDialogFragment(CreatePelriNexDialogFragment createPelriNexDialogFragment);
}
