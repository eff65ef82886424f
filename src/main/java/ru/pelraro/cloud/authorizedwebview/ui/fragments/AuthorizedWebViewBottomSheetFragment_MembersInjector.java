/*
 * Dagger MembersInjector that assigns seven dependencies to an
 * AuthorizedWebViewBottomSheetFragment. It keeps one Provider per dependency. injectMembers calls
 * each provider's get() once and passes the value to a static setter that writes the fragment
 * field directly. The setters are public static, so a caller can set one field on its own. Because
 * they write fields directly, those fields can't be private in the fragment. Two pairs of setters
 * write the same field.
 */
package ru.pelraro.cloud.authorizedwebview.ui.fragments;

import dagger.MembersInjector;
import dagger.internal.Provider;

import java.util.Map;

import web.bridge.AuthorizedJsBridge;
import web.bridge.BridgeEventHandler;

import ru.pelraro.cloud.authorizedwebview.JsBridgeKey;
import ru.pelraro.cloud.authorizedwebview.presentation.ViewModelFactory;
import ru.pelraro.cloud.authorizedwebview.webview.AuthorizedTlsChecker;
import ru.pelraro.cloud.authorizedwebview.webview.AuthorizedWebViewClient;
import ru.pelraro.cloud.authorizedwebview.webview.WebViewFilesDownloader;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class AuthorizedWebViewBottomSheetFragment_MembersInjector implements MembersInjector<AuthorizedWebViewBottomSheetFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<AuthorizedTlsChecker> tlsCheckerProvider;

  private final Provider<WebViewFilesDownloader> webViewFileDownloaderProvider;

  /**
   * Holds a Dagger provider of the app's own Provider type for RemoteParams, so the fragment
   * receives a provider it can query itself rather than a RemoteParams value.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<AuthorizedWebViewClient> baseClientProvider;

  /**
   * The map values stay javax.inject providers, so a bridge is obtained only when the fragment
   * asks the provider under its key.
   */
  private final Provider<Map<JsBridgeKey, javax.inject.Provider<AuthorizedJsBridge>>> jsBridgesProvider;

  private final Provider<Map<JsBridgeKey, javax.inject.Provider<BridgeEventHandler>>> jsBridgeHandlersProvider;

  private AuthorizedWebViewBottomSheetFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AuthorizedTlsChecker> tlsCheckerProvider,
      Provider<WebViewFilesDownloader> webViewFileDownloaderProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<AuthorizedWebViewClient> baseClientProvider,
      Provider<Map<JsBridgeKey, javax.inject.Provider<AuthorizedJsBridge>>> jsBridgesProvider,
      Provider<Map<JsBridgeKey, javax.inject.Provider<BridgeEventHandler>>> jsBridgeHandlersProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.tlsCheckerProvider = tlsCheckerProvider;
    this.webViewFileDownloaderProvider = webViewFileDownloaderProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.baseClientProvider = baseClientProvider;
    this.jsBridgesProvider = jsBridgesProvider;
    this.jsBridgeHandlersProvider = jsBridgeHandlersProvider;
  }

  /**
   * This order fixes the sequence of provider get() calls; whether a call creates a new object
   * depends on each binding's scope.
   */
  @Override
  public void injectMembers(AuthorizedWebViewBottomSheetFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTlsChecker(instance, tlsCheckerProvider.get());
    injectWebViewFileDownloader(instance, webViewFileDownloaderProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectBaseClient(instance, baseClientProvider.get());
    injectJsBridges(instance, jsBridgesProvider.get());
    injectJsBridgeHandlers(instance, jsBridgeHandlersProvider.get());
  }

  public static void injectViewModelFactory(
      AuthorizedWebViewBottomSheetFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTlsChecker(AuthorizedWebViewBottomSheetFragment instance,
      AuthorizedTlsChecker tlsChecker) {
    instance.tlsChecker = tlsChecker;
  }

  /**
   * Writes the same field as injectWebViewFileDownloader; only the latter is called from
   * injectMembers.
   */
  public static void injectWebViewFilesDownloader(AuthorizedWebViewBottomSheetFragment instance,
      WebViewFilesDownloader webViewFilesDownloader) {
    instance.webViewFilesDownloader = webViewFilesDownloader;
  }

  /**
   * Writes the same field as injectJsBridgeHandlers, which is the one injectMembers calls.
   */
  public static void injectJsBridgeEventHandlers(AuthorizedWebViewBottomSheetFragment instance,
      Map<JsBridgeKey, javax.inject.Provider<BridgeEventHandler>> jsBridgeEventHandlers) {
    instance.jsBridgeEventHandlers = jsBridgeEventHandlers;
  }

  public static void injectWebViewFileDownloader(AuthorizedWebViewBottomSheetFragment instance,
      WebViewFilesDownloader webViewFileDownloader) {
    instance.webViewFilesDownloader = webViewFileDownloader;
  }

  public static void injectRemoteParamsProvider(AuthorizedWebViewBottomSheetFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectBaseClient(AuthorizedWebViewBottomSheetFragment instance,
      AuthorizedWebViewClient baseClient) {
    instance.baseClient = baseClient;
  }

  public static void injectJsBridges(AuthorizedWebViewBottomSheetFragment instance,
      Map<JsBridgeKey, javax.inject.Provider<AuthorizedJsBridge>> jsBridges) {
    instance.jsBridges = jsBridges;
  }

  /**
   * Despite its name, it fills the jsBridgeEventHandlers field.
   */
  public static void injectJsBridgeHandlers(AuthorizedWebViewBottomSheetFragment instance,
      Map<JsBridgeKey, javax.inject.Provider<BridgeEventHandler>> jsBridgeHandlers) {
    instance.jsBridgeEventHandlers = jsBridgeHandlers;
  }
}
