/*
 * Fills the sixteen injectable fields of MediaFileGridFragment. The constructor stores one
 * provider per dependency. injectMembers calls get() on each provider in turn and passes the
 * result to a matching public static setter, which writes one field. Ten of the values are view
 * model assisted factories and one is the albums navigator; the other five are helpers for the
 * quota dialog, theming, remote parameters, sharing analytics and image viewer metrics. The
 * setters write the fragment's fields directly, so those fields cannot be private.
 */
package ru.pelraro.cloud.feature.filegrid.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.albums.api.AlbumsNavigator;
import ru.pelraro.cloud.albums.ui.geo.album.GeoAlbumViewModel;
import ru.pelraro.cloud.albums.ui.local.LocalAlbumViewModel;
import ru.pelraro.cloud.albums.ui.objects.album.ObjectAlbumViewModel;
import ru.pelraro.cloud.albums.ui.people.album.FaceAlbumViewModelImpl;
import ru.pelraro.cloud.albums.ui.people.picker.FaceAvatarPickerViewModel;
import ru.pelraro.cloud.albums.ui.trips.album.TripAlbumViewModelImpl;
import ru.pelraro.cloud.albums.ui.user.album.UserAlbumViewModel;
import ru.pelraro.cloud.albums.ui.user.picker.UserAlbumMediaPickerViewModel;
import ru.pelraro.cloud.albums.ui.user.weblink.WeblinkAlbumViewModel;
import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker;
import ru.pelraro.cloud.mediafile.ui.FileGridViewModelImpl;
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper;
import ru.pelraro.cloud.uikit.config.ThemeProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.sharing.api.analytics.SharingAnalytics;

public final class MediaFileGridFragment_MembersInjector implements MembersInjector<MediaFileGridFragment> {
    /**
     * Yields the grid view model's assisted factory rather than a view model, so the fragment can
     * create the view model later with arguments supplied at creation time.
     */
    private final Provider<FileGridViewModelImpl.FileGridViewModelAssistedFactory> fileGridFactory;

    private final Provider<LocalAlbumViewModel.LocalAlbumViewModelAssistedFactory> localAlbumFactory;

    private final Provider<FaceAlbumViewModelImpl.FaceAlbumViewModelAssistedFactory> faceAlbumFactory;

    /**
     * Unlike its siblings, its type is the nested TripAlbumViewModelImpl.AssistedFactory rather
     * than a name ending in ViewModelAssistedFactory.
     */
    private final Provider<TripAlbumViewModelImpl.AssistedFactory> tripAlbumFactory;

    /**
     * The only value in the first eleven fields that is not a view model factory; it is injected
     * between the trip and object album factories.
     */
    private final Provider<AlbumsNavigator> albumsNavigator;

    private final Provider<ObjectAlbumViewModel.ObjectAlbumViewModelAssistedFactory> objectAlbumFactory;

    private final Provider<UserAlbumViewModel.UserAlbumViewModelAssistedFactory> userAlbumFactory;

    private final Provider<WeblinkAlbumViewModel.WeblinkAlbumViewModelAssistedFactory> weblinkAlbumFactory;

    private final Provider<GeoAlbumViewModel.GeoAlbumViewModelAssistedFactory> geoAlbumFactory;

    /**
     * The picker factories, for user album media and for face avatars, sit alongside the album
     * view model factories and are injected with them.
     */
    private final Provider<UserAlbumMediaPickerViewModel.UserAlbumMediaPickerViewModelAssistedFactory> userAlbumMediaPickerFactory;

    private final Provider<FaceAvatarPickerViewModel.FaceAvatarPickerViewModelAssistedFactory> faceAvatarPickerFactory;

    /**
     * The last five providers supply helpers instead of view model factories, and they are
     * injected after all factories.
     */
    private final Provider<OverQuotaDialogHelper> overQuotaDialogHelper;

    private final Provider<ThemeProvider> themeProvider;

    /**
     * Its get() yields another provider object, so the fragment receives a provider of
     * RemoteParams rather than a RemoteParams value.
     */
    private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

    private final Provider<SharingAnalytics> sharingAnalytics;

    private final Provider<ImageViewerOpeningMetricsTracker> imageViewerMetricsTracker;

    /**
     * The parameter order matches the field order and the call order in injectMembers, so a new
     * dependency belongs at the same position in all three.
     */
    private MediaFileGridFragment_MembersInjector(
            Provider<FileGridViewModelImpl.FileGridViewModelAssistedFactory> fileGridFactory,
            Provider<LocalAlbumViewModel.LocalAlbumViewModelAssistedFactory> localAlbumFactory,
            Provider<FaceAlbumViewModelImpl.FaceAlbumViewModelAssistedFactory> faceAlbumFactory,
            Provider<TripAlbumViewModelImpl.AssistedFactory> tripAlbumFactory,
            Provider<AlbumsNavigator> albumsNavigator,
            Provider<ObjectAlbumViewModel.ObjectAlbumViewModelAssistedFactory> objectAlbumFactory,
            Provider<UserAlbumViewModel.UserAlbumViewModelAssistedFactory> userAlbumFactory,
            Provider<WeblinkAlbumViewModel.WeblinkAlbumViewModelAssistedFactory> weblinkAlbumFactory,
            Provider<GeoAlbumViewModel.GeoAlbumViewModelAssistedFactory> geoAlbumFactory,
            Provider<UserAlbumMediaPickerViewModel.UserAlbumMediaPickerViewModelAssistedFactory> userAlbumMediaPickerFactory,
            Provider<FaceAvatarPickerViewModel.FaceAvatarPickerViewModelAssistedFactory> faceAvatarPickerFactory,
            Provider<OverQuotaDialogHelper> overQuotaDialogHelper,
            Provider<ThemeProvider> themeProvider,
            Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
            Provider<SharingAnalytics> sharingAnalytics,
            Provider<ImageViewerOpeningMetricsTracker> imageViewerMetricsTracker) {
        this.fileGridFactory = fileGridFactory;
        this.localAlbumFactory = localAlbumFactory;
        this.faceAlbumFactory = faceAlbumFactory;
        this.tripAlbumFactory = tripAlbumFactory;
        this.albumsNavigator = albumsNavigator;
        this.objectAlbumFactory = objectAlbumFactory;
        this.userAlbumFactory = userAlbumFactory;
        this.weblinkAlbumFactory = weblinkAlbumFactory;
        this.geoAlbumFactory = geoAlbumFactory;
        this.userAlbumMediaPickerFactory = userAlbumMediaPickerFactory;
        this.faceAvatarPickerFactory = faceAvatarPickerFactory;
        this.overQuotaDialogHelper = overQuotaDialogHelper;
        this.themeProvider = themeProvider;
        this.remoteParamsProvider = remoteParamsProvider;
        this.sharingAnalytics = sharingAnalytics;
        this.imageViewerMetricsTracker = imageViewerMetricsTracker;
    }

    /**
     * Writes all sixteen fields in one pass, calling get() on each provider once per call. Whether
     * two fragments share an instance depends on how each provider is bound, not on this class.
     */
    @Override
    public void injectMembers(MediaFileGridFragment instance) {
        // Factories and the navigator come first, in field order.
        injectFileGridAssistedFactory(instance, fileGridFactory.get());
        injectLocalAlbumAssistedFactory(instance, localAlbumFactory.get());
        injectFaceAlbumAssistedFactory(instance, faceAlbumFactory.get());
        injectTripAlbumAssistedFactory(instance, tripAlbumFactory.get());
        injectAlbumsNavigator(instance, albumsNavigator.get());
        injectObjectAlbumAssistedFactory(instance, objectAlbumFactory.get());
        injectUserAlbumAssistedFactory(instance, userAlbumFactory.get());
        injectWeblinkAlbumAssistedFactory(instance, weblinkAlbumFactory.get());
        injectGeoAlbumAssistedFactory(instance, geoAlbumFactory.get());
        injectUserAlbumMediaPickerAssistedFactory(instance, userAlbumMediaPickerFactory.get());
        injectFaceAvatarPickerAssistedFactory(instance, faceAvatarPickerFactory.get());
        // The helpers follow. Nothing in this method reads a field back, so no call here depends
        // on an earlier one.
        injectOverQuotaDialogHelper(instance, overQuotaDialogHelper.get());
        injectThemeProvider(instance, themeProvider.get());
        injectRemoteParamsProvider(instance, remoteParamsProvider.get());
        injectSharingAnalytics(instance, sharingAnalytics.get());
        // This is the last write; once it returns, every field above holds what its provider
        // returned.
        injectImageViewerMetricsTracker(instance, imageViewerMetricsTracker.get());
    }

    /**
     * The setters are not declared in injection order, and declaration order has no effect on when
     * they run.
     */
    public static void injectAlbumsNavigator(MediaFileGridFragment instance,
            AlbumsNavigator albumsNavigator) {
        // A plain field write with no null check, so a null argument reaches the fragment
        // unchanged.
        instance.albumsNavigator = albumsNavigator;
    }

    public static void injectTripAlbumAssistedFactory(MediaFileGridFragment instance,
            TripAlbumViewModelImpl.AssistedFactory tripAlbumAssistedFactory) {
        instance.tripAlbumAssistedFactory = tripAlbumAssistedFactory;
    }

    public static void injectFaceAlbumAssistedFactory(MediaFileGridFragment instance,
            FaceAlbumViewModelImpl.FaceAlbumViewModelAssistedFactory faceAlbumAssistedFactory) {
        instance.faceAlbumAssistedFactory = faceAlbumAssistedFactory;
    }

    public static void injectFaceAvatarPickerAssistedFactory(MediaFileGridFragment instance,
            FaceAvatarPickerViewModel.FaceAvatarPickerViewModelAssistedFactory faceAvatarPickerAssistedFactory) {
        instance.faceAvatarPickerAssistedFactory = faceAvatarPickerAssistedFactory;
    }

    public static void injectFileGridAssistedFactory(MediaFileGridFragment instance,
            FileGridViewModelImpl.FileGridViewModelAssistedFactory fileGridAssistedFactory) {
        // Public and static, so another injector could set this field without an instance of this
        // class, as the activity injector does with FolderObserverActivity_MembersInjector.
        instance.fileGridAssistedFactory = fileGridAssistedFactory;
    }

    public static void injectGeoAlbumAssistedFactory(MediaFileGridFragment instance,
            GeoAlbumViewModel.GeoAlbumViewModelAssistedFactory geoAlbumAssistedFactory) {
        instance.geoAlbumAssistedFactory = geoAlbumAssistedFactory;
    }

    public static void injectImageViewerMetricsTracker(MediaFileGridFragment instance,
            ImageViewerOpeningMetricsTracker imageViewerMetricsTracker) {
        // Overwrites any value already in the field, so calling injectMembers twice replaces every
        // field with fresh provider results.
        instance.imageViewerMetricsTracker = imageViewerMetricsTracker;
    }

    public static void injectLocalAlbumAssistedFactory(MediaFileGridFragment instance,
            LocalAlbumViewModel.LocalAlbumViewModelAssistedFactory localAlbumAssistedFactory) {
        instance.localAlbumAssistedFactory = localAlbumAssistedFactory;
    }

    public static void injectObjectAlbumAssistedFactory(MediaFileGridFragment instance,
            ObjectAlbumViewModel.ObjectAlbumViewModelAssistedFactory objectAlbumAssistedFactory) {
        instance.objectAlbumAssistedFactory = objectAlbumAssistedFactory;
    }

    public static void injectOverQuotaDialogHelper(MediaFileGridFragment instance,
            OverQuotaDialogHelper overQuotaDialogHelper) {
        instance.overQuotaDialogHelper = overQuotaDialogHelper;
    }

    public static void injectRemoteParamsProvider(MediaFileGridFragment instance,
            team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
        // Stores the provider object itself, the same type that the activity injector assigns to
        // the activity's field of this name.
        instance.remoteParamsProvider = remoteParamsProvider;
    }

    public static void injectSharingAnalytics(MediaFileGridFragment instance,
            SharingAnalytics sharingAnalytics) {
        instance.sharingAnalytics = sharingAnalytics;
    }

    public static void injectThemeProvider(MediaFileGridFragment instance,
            ThemeProvider themeProvider) {
        instance.themeProvider = themeProvider;
    }

    public static void injectUserAlbumAssistedFactory(MediaFileGridFragment instance,
            UserAlbumViewModel.UserAlbumViewModelAssistedFactory userAlbumAssistedFactory) {
        instance.userAlbumAssistedFactory = userAlbumAssistedFactory;
    }

    public static void injectUserAlbumMediaPickerAssistedFactory(MediaFileGridFragment instance,
            UserAlbumMediaPickerViewModel.UserAlbumMediaPickerViewModelAssistedFactory userAlbumMediaPickerAssistedFactory) {
        instance.userAlbumMediaPickerAssistedFactory = userAlbumMediaPickerAssistedFactory;
    }

    public static void injectWeblinkAlbumAssistedFactory(MediaFileGridFragment instance,
            WeblinkAlbumViewModel.WeblinkAlbumViewModelAssistedFactory weblinkAlbumAssistedFactory) {
        instance.weblinkAlbumAssistedFactory = weblinkAlbumAssistedFactory;
    }
}
