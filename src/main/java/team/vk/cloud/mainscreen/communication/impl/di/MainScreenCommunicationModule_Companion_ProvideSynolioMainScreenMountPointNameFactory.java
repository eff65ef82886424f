/*
 * Supplies the Synolio main screen mount point name String from
 * MainScreenCommunicationModule.Companion; with no inputs, get() just forwards to the static
 * method, which rejects null.
 */
package team.vk.cloud.mainscreen.communication.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainScreenCommunicationModule_Companion_ProvideSynolioMainScreenMountPointNameFactory implements Factory<String> {
  @Override
  public String get() {
    return provideSynolioMainScreenMountPointName();
  }

  public static String provideSynolioMainScreenMountPointName() {
    return Preconditions.checkNotNullFromProvides(MainScreenCommunicationModule.Companion.provideSynolioMainScreenMountPointName());
  }
}
