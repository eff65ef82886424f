/*
 * Fills the dependency fields of an ArchiveViewerActivity. The injector holds one provider per
 * dependency. injectMembers asks each provider once, in a fixed order, and assigns the result
 * straight to a field of the activity. Those fields must therefore be at least package-visible.
 * Each static setter can also set a single field without an injector instance.
 */
package ru.pelraro.cloud.ui.viewer.archive.details;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.ui.viewer.shared.webview.LoadingUrlHandler;
import ru.pelraro.cloud.utils.ssl.TlsChecker;
import ru.pelraro.cloud.viewer.config.provider.BaseUrlsConfigProvider;

import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;

public final class ArchiveViewerActivity_MembersInjector implements MembersInjector<ArchiveViewerActivity> {
  private final Provider<Context> contextProvider;

  private final Provider<TlsChecker> tlsCheckerProvider;

  private final Provider<BaseUrlsConfigProvider> baseUrlsConfigProviderProvider;

  private final Provider<LoadingUrlHandler> loadingUrlHandlerProvider;

  private final Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider;

  /**
   * Private, so no other class can build this injector with its constructor.
   */
  private ArchiveViewerActivity_MembersInjector(Provider<Context> contextProvider,
      Provider<TlsChecker> tlsCheckerProvider,
      Provider<BaseUrlsConfigProvider> baseUrlsConfigProviderProvider,
      Provider<LoadingUrlHandler> loadingUrlHandlerProvider,
      Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider) {
    this.contextProvider = contextProvider;
    this.tlsCheckerProvider = tlsCheckerProvider;
    this.baseUrlsConfigProviderProvider = baseUrlsConfigProviderProvider;
    this.loadingUrlHandlerProvider = loadingUrlHandlerProvider;
    this.writeStoragePermissionsDelegateProvider = writeStoragePermissionsDelegateProvider;
  }

  @Override
  public void injectMembers(ArchiveViewerActivity instance) {
    // Fields are assigned in this order. If one provider's get() throws, the fields after it stay
    // unset. Whether get() returns a new or a shared object depends on that provider's binding.
    injectContext(instance, contextProvider.get());
    injectTlsChecker(instance, tlsCheckerProvider.get());
    injectBaseUrlsConfigProvider(instance, baseUrlsConfigProviderProvider.get());
    injectLoadingUrlHandler(instance, loadingUrlHandlerProvider.get());
    injectWriteStoragePermissionsDelegate(instance, writeStoragePermissionsDelegateProvider.get());
  }

  /**
   * Static setters let callers such as subclass injectors set one field directly.
   */
  public static void injectContext(ArchiveViewerActivity instance, Context context) {
    instance.context = context;
  }

  public static void injectTlsChecker(ArchiveViewerActivity instance, TlsChecker tlsChecker) {
    instance.tlsChecker = tlsChecker;
  }

  public static void injectBaseUrlsConfigProvider(ArchiveViewerActivity instance,
      BaseUrlsConfigProvider baseUrlsConfigProvider) {
    instance.baseUrlsConfigProvider = baseUrlsConfigProvider;
  }

  public static void injectLoadingUrlHandler(ArchiveViewerActivity instance,
      LoadingUrlHandler loadingUrlHandler) {
    instance.loadingUrlHandler = loadingUrlHandler;
  }

  public static void injectWriteStoragePermissionsDelegate(ArchiveViewerActivity instance,
      WriteStoragePermissionsDelegate writeStoragePermissionsDelegate) {
    instance.writeStoragePermissionsDelegate = writeStoragePermissionsDelegate;
  }
}
