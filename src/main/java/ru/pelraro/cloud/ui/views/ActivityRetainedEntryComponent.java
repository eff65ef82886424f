package ru.pelraro.cloud.ui.views;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Activity-retained Hilt component. It supplies the builder for activity components and access to
 * the retained lifecycle, and it must stay in step with ActivityEntryComponent.
 */
@Subcomponent(
    modules = {
        ActivityEntryComponentBuilderModule.class,
        HiltViewModelComponentBuilderModule.class,
        HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
        HiltWrapper_SavedStateHandleModule.class,
        SplashViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.feature.license.presentation.LicenceViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.feature.logout.presentation.LogoutViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.family.impl.folders.presentation.CreatePelriNexViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.cleanup.impl.picker.CleanupPickerViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.garrerel.ui.empty.presentation.EmptyViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.garrerel.ui.main.presentation.CleanupViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.garrerel.ui.main.presentation.PickerViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.video.ui.mediaviewer.MediaViewerPlayerPageViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.imageviewer.fragments.imagefragment.pdf.PdfViewerViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub.EpubViewerViewModelImpl_HiltModules$KeyModule.class,
        ru.pelraro.cloud.beta.BetaTransitionViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.presentation.main.MainViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.offer.RecommendationViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.presentation.filelist.FilelistViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.presentation.filelist.UploadingFilesViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.filetab.impl.presentation.CloudFilesViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.filetab.impl.presentation.CloudFilesImageViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.presentation.auth.AuthViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.stories.ui.carousel.StoriesViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.gallery.v2.autoupload.UnlimitedUploadViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.gallery.v2.autoupload.AutoUploadViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.gallery.v2.viewmodels.AiViewerPromoViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.presentation.imageviewer.ImageViewerViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.presentation.imageviewer.ImagePageViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.presentation.imageviewer.CloudFileCursorViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.collage.utils.OpenCollageViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.presentation.imageviewer.FolderViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.video.ui.imageviewer.PlayerFragmentViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.video.videoplayer.exo.PlayerAnalyticsViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.presentation.menu.MenuViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.ui.settingsRedesign.about.AboutViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.ui.endingsubscription.EndingSubscriptionViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.stories.ui.viewer.StoryViewerViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.stories.ui.pages.bus.PageBusViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.stories.ui.StoryViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.stories.ui.viewer.StoryFeaturesViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.stories.viewer.page.StoryPageViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.stories.ui.story_list.StoryListViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.stories.ui.pages.emptystorylist.EmptyStoryListViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.stories.poll.StoryPollViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.presentation.deleteAccount.DeleteAccountViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.gallery.v2.GalleryViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.gallery.v3.GalleryV3ViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.ui.dialogs.filedownloaddialog.FileDownloadViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.cleanup.impl.onboarding.CleanupEntryViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.cleanup.impl.onboarding.CleanupOnboardingViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.cleanup.impl.focus.CleanupFocusViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.cleanup.impl.flow.CleanupFlowViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.cleanup.impl.root.CleanupRootViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.presentation.auth.ChoiceAccountViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.auth_problems.ui.transferaccount.TransferAccountViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.ui.settingsRedesign.notifications.SettingsPushNotificationsViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.valletix.impl.presentation.folder.FoldersScreenViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.valletix.impl.presentation.media.MediaScreenViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.valletix.impl.presentation.selection.SelectionViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.ui.settingsRedesign.changeIcon.view.IconSettingsViewModel_HiltModules.KeyModule.class,
        ru.pelraro.cloud.presentation.albums_map.AlbumsTransitViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.albums.ui.main.AlbumsMainViewModel_HiltModules$KeyModule.class,
        team.vk.sharing.impl.presentation.SingleSharingViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.dialogx.ui.presentation.cleartrash.ClearTrashDialogViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.dialogx.ui.presentation.clearcache.ClearCacheDialogViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.dialogx.ui.presentation.rename.RenameDialogViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.ui.dialogs.createfolder.CreateFolderDialogViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.ui.weblink.dialogs.update.UiEffectsViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.ui.emptystate.viewmodel.EmptyStateViewModel_HiltModules$KeyModule.class,
        team.vk.sharing.impl.presentation.SharingViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.presentation.weblink.ShareLinkDialogViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.presentation.album.AlbumsViewModelV2_HiltModules$KeyModule.class,
        team.vk.cloud.r7office.presentation.R7WebviewViewerViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.album.v2.AlbumDetailsViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.documents.ui.main.dialogs.DocumentsDialogsViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.promotion.PromotionViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.documents.ui.main.DocumentsSecondaryViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.presentation.blackfriday.LoadProductsViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrongExperimental.viewmodel.AutoUploadSomethingWrongViewModelExperimental_HiltModules$KeyModule.class,
        ru.pelraro.cloud.onboarding.autoupload.EightyFivePercentViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.uikit.cloudui.compose.components.image.image.CloudImageViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.duplicates.impl.internal.DuplicatesViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImageViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.albums.ui.trips.grid.TripsGridViewModelKeyModule.class,
        ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredSplashScreenViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.overquota.splash.OverquotaSplashScreenViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.onboarding.autoupload.OnBoardingViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.billing.webview.ui.BillingWebviewViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.ui.fileintent.FileIntentViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.ui.deeplink.DeepLinkViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.presentation.defrost.DefrostViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.ui.settings.views.SettingsPinEditActivityViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.ui.mrim.ui.MrimViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.auth_problems.ui.link_mobile.LinkMobileEmergencyViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.albums.ui.user.grid.UserAlbumsGridViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.albums.ui.objects.grid.ObjectsGridViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.albums.ui.people.grid.FaceGridViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.mediafile.ui.headers.CurrentDateViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.upload.impl.presentation.UploadListViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.family.impl.common.presentation.FamilySectionViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.elletec.impl.presentation.ElleTecViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.presentation.cmediaviewer.main.MediaViewerViewModel_HiltModules$KeyModule.class,
        team.vk.viewer.core.ui.book.BookReaderViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.ai.image.generation.impl.presentation.screen.viewer.viewmodel.ViewerScreenViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.viewmodel.PromptScreenViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.ai.image.generation.impl.presentation.screen.styles.viewmodel.StylesScreenViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.ai.image.generation.impl.presentation.screen.freemium.viewmodel.FreemiumScreenViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.viewmodel.LoadingScreenViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.ui.viewer.archive.details.ArchiveViewerViewModel_HiltModules$KeyModule.class,
        ru.pelraro.cloud.ui.settingsRedesign.autoupload.SettingsAutoUploadConfigViewModel_HiltModules$KeyModule.class,
        team.vk.cloud.valletix.impl.di.ValleTixDataModule.class
    }
)
@ActivityRetainedScoped
public abstract class ActivityRetainedEntryComponent implements ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {
  @Subcomponent.Builder
  interface Builder extends ActivityRetainedComponentBuilder {
  }
}
