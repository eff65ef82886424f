/*
 * Wraps one RemoteParamsModule so the dependency graph can ask it for an EditableParamsProvider on
 * each get.
 */
package team.vk.cloud.core.remoteconfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.core.remoteconfiguration.data.EditableParamsProvider;

public final class RemoteParamsModule_ProvideEditableParamsProviderFactory implements Factory<EditableParamsProvider> {
  private final RemoteParamsModule module;

  private RemoteParamsModule_ProvideEditableParamsProviderFactory(RemoteParamsModule module) {
    this.module = module;
  }

  @Override
  public EditableParamsProvider get() {
    return provideEditableParamsProvider(module);
  }

  public static EditableParamsProvider provideEditableParamsProvider(RemoteParamsModule instance) {
    // A null result from the module method fails here through Preconditions instead of being
    // handed on.
    return Preconditions.checkNotNullFromProvides(instance.provideEditableParamsProvider());
  }
}
