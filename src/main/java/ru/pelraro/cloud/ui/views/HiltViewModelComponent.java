package ru.pelraro.cloud.ui.views;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.scopes.ViewModelScoped;
import team.vk.sharing.impl.di.viewmodel.PresentationModule;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * ViewModel-level component; the factories entry point supplies Hilt view model factories.
 */
@Subcomponent(
    modules = {
        HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
        PresentationModule.class,
        SplashViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.feature.license.presentation.LicenceViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.beta.BetaTransitionViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.presentation.main.MainViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.offer.RecommendationViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.presentation.filelist.FilelistViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.presentation.filelist.UploadingFilesViewModel_HiltModules$BindsModule.class,
        team.vk.cloud.filetab.impl.presentation.CloudFilesViewModel_HiltModules$BindsModule.class,
        team.vk.cloud.filetab.impl.presentation.CloudFilesImageViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.presentation.auth.AuthViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.stories.ui.carousel.StoriesViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.gallery.v2.autoupload.UnlimitedUploadViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.gallery.v2.autoupload.AutoUploadViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.gallery.v2.viewmodels.AiViewerPromoViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.presentation.imageviewer.ImageViewerViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.presentation.imageviewer.ImagePageViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.presentation.imageviewer.CloudFileCursorViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.collage.utils.OpenCollageViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.presentation.imageviewer.FolderViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.video.ui.imageviewer.PlayerFragmentViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.video.videoplayer.exo.PlayerAnalyticsViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.presentation.menu.MenuViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.ui.settingsRedesign.about.AboutViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.ui.endingsubscription.EndingSubscriptionViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.stories.ui.viewer.StoryViewerViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.stories.ui.pages.bus.PageBusViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.stories.ui.StoryViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.stories.ui.viewer.StoryFeaturesViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.stories.viewer.page.StoryPageViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.stories.ui.story_list.StoryListViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.stories.ui.pages.emptystorylist.EmptyStoryListViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.stories.poll.StoryPollViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.presentation.deleteAccount.DeleteAccountViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.gallery.v2.GalleryViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.gallery.v3.GalleryV3ViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.ui.dialogs.filedownloaddialog.FileDownloadViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.gallery.v3.integration.stories.ScreenConfigRepositoryModule.class,
        team.vk.cloud.cleanup.impl.onboarding.CleanupEntryViewModel_HiltModules$BindsModule.class,
        team.vk.cloud.cleanup.impl.onboarding.CleanupOnboardingViewModel_HiltModules$BindsModule.class,
        team.vk.cloud.cleanup.impl.focus.CleanupFocusViewModel_HiltModules$BindsModule.class,
        team.vk.cloud.cleanup.impl.flow.CleanupFlowViewModel_HiltModules$BindsModule.class,
        team.vk.cloud.cleanup.impl.root.CleanupRootViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.feature.cleanup.integration.di.CleanupScreensModule.class,
        ru.pelraro.cloud.presentation.auth.ChoiceAccountViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.auth_problems.ui.transferaccount.TransferAccountViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.ui.settingsRedesign.notifications.SettingsPushNotificationsViewModel_HiltModules$BindsModule.class,
        team.vk.cloud.valletix.impl.presentation.folder.FoldersScreenViewModel_HiltModules$BindsModule.class,
        team.vk.cloud.valletix.impl.presentation.media.MediaScreenViewModel_HiltModules$BindsModule.class,
        team.vk.cloud.valletix.impl.presentation.selection.SelectionViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.ui.settingsRedesign.changeIcon.view.IconSettingsViewModel_HiltModules.BindsModule.class,
        ru.pelraro.cloud.interactors.geo.GeoShareInteractorModule.class,
        ru.pelraro.cloud.albums.ui.main.RefreshAlbumsDataUseCaseModule.class,
        ru.pelraro.cloud.presentation.albums_map.AlbumsTransitViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.albums.ui.main.AlbumsMainViewModel_HiltModules$BindsModule.class,
        team.vk.sharing.impl.presentation.SingleSharingViewModel_HiltModules$BindsModule.class,
        team.vk.cloud.dialogx.ui.presentation.cleartrash.ClearTrashDialogViewModel_HiltModules$BindsModule.class,
        team.vk.cloud.dialogx.ui.presentation.rename.RenameDialogViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.ui.dialogs.createfolder.CreateFolderDialogViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.ui.weblink.dialogs.update.UiEffectsViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.ui.emptystate.viewmodel.EmptyStateViewModel_HiltModules$BindsModule.class,
        team.vk.sharing.impl.presentation.SharingViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.presentation.weblink.ShareLinkDialogViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.presentation.album.AlbumsViewModelV2_HiltModules$BindsModule.class,
        team.vk.cloud.r7office.presentation.R7WebviewViewerViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.album.v2.AlbumDetailsViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.documents.ui.main.dialogs.DocumentsAnalyticsModule.class,
        ru.pelraro.cloud.documents.ui.main.dialogs.DocumentsDialogsViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.promotion.PromotionViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.documents.ui.main.DocumentsSecondaryViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.presentation.blackfriday.LoadProductsViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrongExperimental.viewmodel.AutoUploadSomethingWrongViewModelExperimental_HiltModules$BindsModule.class,
        ru.pelraro.cloud.onboarding.autoupload.EightyFivePercentViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.uikit.cloudui.compose.components.image.image.CloudImageViewModel_HiltModules$BindsModule.class,
        team.vk.cloud.ai.image.generation.impl.di.AiImageGenerationViewerModule.class,
        team.vk.cloud.duplicates.impl.internal.DuplicatesViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImageViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.billing.webview.di.BillingWebviewModule.class,
        team.vk.cloud.elletec.impl.di.PresentationModule.class,
        team.vk.cloud.elletec.impl.di.DomainModule.class,
        team.vk.cloud.elletec.impl.di.DataModule.class,
        ru.pelraro.cloud.albums.ui.trips.grid.TripsGridViewModelBindsModule.class,
        ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredSplashScreenViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.overquota.splash.OverquotaSplashScreenViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.onboarding.autoupload.OnBoardingViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.billing.webview.ui.BillingWebviewViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.ui.fileintent.FileIntentViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.ui.deeplink.DeepLinkViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.presentation.defrost.DefrostViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.ui.settings.views.SettingsPinEditActivityViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.ui.mrim.ui.MrimViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.auth_problems.ui.link_mobile.LinkMobileEmergencyViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.albums.ui.user.grid.UserAlbumsGridViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.albums.ui.objects.grid.ObjectsGridViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.albums.ui.people.grid.FaceGridViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.mediafile.ui.headers.CurrentDateViewModel_HiltModules$BindsModule.class,
        team.vk.cloud.upload.impl.presentation.UploadListViewModel_HiltModules$BindsModule.class,
        team.vk.cloud.family.impl.common.presentation.FamilySectionViewModel_HiltModules$BindsModule.class,
        team.vk.cloud.elletec.impl.presentation.ElleTecViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.presentation.cmediaviewer.main.MediaViewerViewModel_HiltModules$BindsModule.class,
        team.vk.viewer.core.ui.book.BookReaderViewModel_HiltModules$BindsModule.class,
        team.vk.cloud.ai.image.generation.impl.presentation.screen.viewer.viewmodel.ViewerScreenViewModel_HiltModules$BindsModule.class,
        team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.viewmodel.PromptScreenViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.ui.viewer.archive.details.ArchiveViewerViewModel_HiltModules$BindsModule.class,
        ru.pelraro.cloud.di.module.viewmodel.StartViewModelsModule.class,
        app.aisearch2.AiSearchFilesListFactory.class,
        team.vk.cloud.belveria.ui.di.BelveRiaFilesListModule.class,
        team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.class
    }
)
@ViewModelScoped
public abstract class HiltViewModelComponent implements
        ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {
  @Subcomponent.Builder
  interface Builder extends ViewModelComponentBuilder {
  }
}
