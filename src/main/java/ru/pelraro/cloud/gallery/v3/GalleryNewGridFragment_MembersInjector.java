/*
 * Fills GalleryNewGridFragment's dependency fields from sixteen providers. injectMembers calls
 * each provider's get once, in a fixed order, and hands the value to a matching static setter that
 * writes the fragment's field directly, so those fields must be visible within this package. Three
 * providers yield core.arch Provider wrappers for preferences, remote params and search, which the
 * fragment stores unresolved. The static setters can also be called alone to set one field.
 */
package ru.pelraro.cloud.gallery.v3;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker;
import ru.pelraro.cloud.gallery.performance.FrameMetricsTracker;
import ru.pelraro.cloud.mediafile.ui.FileGridViewModelImpl;
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper;
import ru.pelraro.cloud.search.api.SearchFeatureInjector;
import ru.pelraro.cloud.stories.api.IStoriesFeatureApi;
import ru.pelraro.cloud.ui.views.UploadHelper;
import ru.pelraro.cloud.uikit.config.ThemeProvider;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.ToolbarHelper;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.valletix.api.ValleTixFeatureApi;
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;
import team.vk.sharing.api.SharingFeatureApi;
import team.vk.sharing.api.analytics.SharingAnalytics;

/**
 * Follows Dagger's MembersInjector contract: injectMembers works on an already constructed
 * fragment, and every field is overwritten on each call.
 */
public final class GalleryNewGridFragment_MembersInjector implements MembersInjector<GalleryNewGridFragment> {
    private final Provider<FileGridViewModelImpl.FileGridViewModelAssistedFactory> fileGridAssistedFactoryProvider;
    private final Provider<FrameMetricsTracker> frameMetricsTrackerProvider;
    private final Provider<ImageViewerOpeningMetricsTracker> imageViewerOpeningMetricsTrackerProvider;
    /**
     * Feeds the fragment's largeFileUploadOptions field.
     */
    private final Provider<LargeFileUploadOptionController> largeFileUploadOptionControllerProvider;
    private final Provider<OverQuotaDialogHelper> overQuotaDialogHelperProvider;
    private final Provider<ValleTixFeatureApi> valleTixFeatureApiProvider;
    /**
     * The outer provider yields a core.arch Provider of Preferences; that inner provider is passed
     * on as is.
     */
    private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;
    /**
     * Like preferencesProvider, hands over a core.arch Provider of RemoteParams rather than
     * RemoteParams.
     */
    private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;
    private final Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> searchFeatureInjectorProvider;
    private final Provider<SharingAnalytics> sharingAnalyticsProvider;
    private final Provider<SharingFeatureApi> sharingFeatureApiProvider;
    private final Provider<IStoriesFeatureApi> storiesFeatureApiProvider;
    /**
     * Despite the name, this field is the Dagger provider of ThemeProvider, not a ThemeProvider
     * itself.
     */
    private final Provider<ThemeProvider> themeProvider;
    private final Provider<ToolbarHelper> toolbarHelperProvider;
    private final Provider<UploadHelper> uploadHelperProvider;
    private final Provider<VpnRepository> vpnRepositoryProvider;

    /**
     * Parameters follow the order in which injectMembers writes fields, not the field declaration
     * order; for example provider6 is the over-quota helper and provider16 the image viewer
     * tracker, so arguments must be passed in exactly this position.
     */
    private GalleryNewGridFragment_MembersInjector(Provider<FrameMetricsTracker> provider, Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> provider2, Provider<FileGridViewModelImpl.FileGridViewModelAssistedFactory> provider3, Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> provider4, Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> provider5, Provider<OverQuotaDialogHelper> provider6, Provider<ThemeProvider> provider7, Provider<SharingAnalytics> provider8, Provider<ToolbarHelper> provider9, Provider<SharingFeatureApi> provider10, Provider<UploadHelper> provider11, Provider<LargeFileUploadOptionController> provider12, Provider<IStoriesFeatureApi> provider13, Provider<ValleTixFeatureApi> provider14, Provider<VpnRepository> provider15, Provider<ImageViewerOpeningMetricsTracker> provider16) {
        this.frameMetricsTrackerProvider = provider;
        this.searchFeatureInjectorProvider = provider2;
        this.fileGridAssistedFactoryProvider = provider3;
        this.remoteParamsProvider = provider4;
        this.preferencesProvider = provider5;
        this.overQuotaDialogHelperProvider = provider6;
        this.themeProvider = provider7;
        this.sharingAnalyticsProvider = provider8;
        this.toolbarHelperProvider = provider9;
        this.sharingFeatureApiProvider = provider10;
        this.uploadHelperProvider = provider11;
        this.largeFileUploadOptionControllerProvider = provider12;
        this.storiesFeatureApiProvider = provider13;
        this.valleTixFeatureApiProvider = provider14;
        this.vpnRepositoryProvider = provider15;
        this.imageViewerOpeningMetricsTrackerProvider = provider16;
    }

    /**
     * Each static setter assigns one field with no checks; passing null leaves that fragment field
     * null.
     */
    public static void injectFileGridAssistedFactory(GalleryNewGridFragment instance, FileGridViewModelImpl.FileGridViewModelAssistedFactory fileGridAssistedFactory) {
        instance.fileGridAssistedFactory = fileGridAssistedFactory;
    }

    public static void injectFrameMetricsTracker(GalleryNewGridFragment instance, FrameMetricsTracker frameMetricsTracker) {
        instance.frameMetricsTracker = frameMetricsTracker;
    }

    /**
     * Writes the fragment's imageViewerMetricsTracker field, which injectMembers feeds from
     * imageViewerOpeningMetricsTrackerProvider.
     */
    public static void injectImageViewerMetricsTracker(GalleryNewGridFragment instance, ImageViewerOpeningMetricsTracker imageViewerMetricsTracker) {
        instance.imageViewerMetricsTracker = imageViewerMetricsTracker;
    }

    /**
     * The fragment field is named largeFileUploadOptions but holds a
     * LargeFileUploadOptionController.
     */
    public static void injectLargeFileUploadOptions(GalleryNewGridFragment instance, LargeFileUploadOptionController largeFileUploadOptions) {
        instance.largeFileUploadOptions = largeFileUploadOptions;
    }

    public static void injectOverQuotaDialogHelper(GalleryNewGridFragment instance, OverQuotaDialogHelper overQuotaDialogHelper) {
        instance.overQuotaDialogHelper = overQuotaDialogHelper;
    }

    public static void injectValleTixFeatureApi(GalleryNewGridFragment instance, ValleTixFeatureApi valleTixFeatureApi) {
        instance.valleTixFeatureApi = valleTixFeatureApi;
    }

    /**
     * Stores the wrapper itself, so Preferences are not resolved here.
     */
    public static void injectPreferencesProvider(GalleryNewGridFragment instance, team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
        instance.preferencesProvider = preferencesProvider;
    }

    /**
     * Like injectPreferencesProvider, keeps the RemoteParams wrapper unresolved.
     */
    public static void injectRemoteParamsProvider(GalleryNewGridFragment instance, team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
        instance.remoteParamsProvider = remoteParamsProvider;
    }

    /**
     * Keeps the SearchFeatureInjector wrapper as given.
     */
    public static void injectSearchFeatureInjectorProvider(GalleryNewGridFragment instance, team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector> searchFeatureInjectorProvider) {
        instance.searchFeatureInjectorProvider = searchFeatureInjectorProvider;
    }

    public static void injectSharingAnalytics(GalleryNewGridFragment instance, SharingAnalytics sharingAnalytics) {
        instance.sharingAnalytics = sharingAnalytics;
    }

    public static void injectSharingFeatureApi(GalleryNewGridFragment instance, SharingFeatureApi sharingFeatureApi) {
        instance.sharingFeatureApi = sharingFeatureApi;
    }

    public static void injectStoriesFeatureApi(GalleryNewGridFragment instance, IStoriesFeatureApi storiesFeatureApi) {
        instance.storiesFeatureApi = storiesFeatureApi;
    }

    /**
     * Receives the resolved ThemeProvider obtained from the themeProvider field's get call.
     */
    public static void injectThemeProvider(GalleryNewGridFragment instance, ThemeProvider themeProvider) {
        instance.themeProvider = themeProvider;
    }

    public static void injectToolbarHelper(GalleryNewGridFragment instance, ToolbarHelper toolbarHelper) {
        instance.toolbarHelper = toolbarHelper;
    }

    public static void injectUploadHelper(GalleryNewGridFragment instance, UploadHelper uploadHelper) {
        instance.uploadHelper = uploadHelper;
    }

    public static void injectVpnRepository(GalleryNewGridFragment instance, VpnRepository vpnRepository) {
        instance.vpnRepository = vpnRepository;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(GalleryNewGridFragment instance) {
        // The frame metrics tracker is set first and the image viewer tracker last; the order only
        // shows if a provider's get has side effects.
        injectFrameMetricsTracker(instance, this.frameMetricsTrackerProvider.get());
        // Passes the SearchFeatureInjector wrapper obtained from the Dagger provider; the feature
        // injector itself is not created here.
        injectSearchFeatureInjectorProvider(instance, this.searchFeatureInjectorProvider.get());
        injectFileGridAssistedFactory(instance, this.fileGridAssistedFactoryProvider.get());
        injectRemoteParamsProvider(instance, this.remoteParamsProvider.get());
        injectPreferencesProvider(instance, this.preferencesProvider.get());
        injectOverQuotaDialogHelper(instance, this.overQuotaDialogHelperProvider.get());
        injectThemeProvider(instance, this.themeProvider.get());
        injectSharingAnalytics(instance, this.sharingAnalyticsProvider.get());
        injectToolbarHelper(instance, this.toolbarHelperProvider.get());
        injectSharingFeatureApi(instance, this.sharingFeatureApiProvider.get());
        injectUploadHelper(instance, this.uploadHelperProvider.get());
        injectLargeFileUploadOptions(instance, this.largeFileUploadOptionControllerProvider.get());
        injectStoriesFeatureApi(instance, this.storiesFeatureApiProvider.get());
        injectValleTixFeatureApi(instance, this.valleTixFeatureApiProvider.get());
        injectVpnRepository(instance, this.vpnRepositoryProvider.get());
        // Last write; once this returns without error, every field this class handles has been
        // assigned.
        injectImageViewerMetricsTracker(instance, this.imageViewerOpeningMetricsTrackerProvider.get());
    }
}
