package team.vk.cloud.duplicates.impl.internal.ui.infoblock;

import dagger.internal.Factory;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
public final class DuplicatesSynolioInfoBlockViewProvider_Factory implements Factory<team.vk.cloud.duplicates.impl.internal.ui.infoblock.DuplicatesSynolioInfoBlockViewProvider> {
  private DuplicatesSynolioInfoBlockViewProvider_Factory() {
  }

  @Override
  public team.vk.cloud.duplicates.impl.internal.ui.infoblock.DuplicatesSynolioInfoBlockViewProvider get() {
    return newInstance();
  }

  public static DuplicatesSynolioInfoBlockViewProvider_Factory create() {
    return new DuplicatesSynolioInfoBlockViewProvider_Factory();
  }

  public static team.vk.cloud.duplicates.impl.internal.ui.infoblock.DuplicatesSynolioInfoBlockViewProvider newInstance() {
    return new team.vk.cloud.duplicates.impl.internal.ui.infoblock.DuplicatesSynolioInfoBlockViewProvider();
  }
}
