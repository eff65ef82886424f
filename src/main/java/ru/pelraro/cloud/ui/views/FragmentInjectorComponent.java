package ru.pelraro.cloud.ui.views;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.scopes.FragmentScoped;

import app.clearcache.FragmentInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import ru.pelraro.cloud.album.v2.AlbumDetailsFragment_GeneratedInjector;
import ru.pelraro.cloud.albums.ui.AlbumsMainFragment2_GeneratedInjector;
import ru.pelraro.cloud.albums.ui.promo.PromoSheetInjector;
import ru.pelraro.cloud.auth_problems.ui.link_mobile.LinkMobileEmergencyFragment_GeneratedInjector;
import ru.pelraro.cloud.auth_problems.ui.link_mobile.WebViewAddMobileFragment_GeneratedInjector;
import ru.pelraro.cloud.auth_problems.ui.transferaccount.TransferAccountDialog_GeneratedInjector;
import ru.pelraro.cloud.auth_problems.ui.transferaccount.TransferAccountErrorDialog_GeneratedInjector;
import ru.pelraro.cloud.auth_problems.ui.transferaccount.TransferAccountFragment_GeneratedInjector;
import ru.pelraro.cloud.auth_problems.ui.transferaccount.TransferAccountOverQuotaDialog_GeneratedInjector;
import ru.pelraro.cloud.authorizedwebview.ui.fragments.AuthorizedWebViewBottomSheetFragment_GeneratedInjector;
import ru.pelraro.cloud.base.OperationsFragment_GeneratedInjector;
import ru.pelraro.cloud.browsers.ExternalFileBrowserFragment_GeneratedInjector;
import ru.pelraro.cloud.csat.ui.CSATEvsaNixDialog_GeneratedInjector;
import ru.pelraro.cloud.deeplink_popup.fragment.AskAutoUploadBottomSheetDialog_GeneratedInjector;
import ru.pelraro.cloud.deeplink_popup.fragment.DocumentsRecognitionBottomSheetDialog_GeneratedInjector;
import ru.pelraro.cloud.deeplink_popup.fragment.FaceRecognitionBottomSheetDialog_GeneratedInjector;
import ru.pelraro.cloud.documents.ui.album.DocumentAlbumFragment_GeneratedInjector;
import ru.pelraro.cloud.documents.ui.main.DocumentsFragment_GeneratedInjector;
import ru.pelraro.cloud.documents.ui.main.dialogs.DocumentsDialogComponent;
import ru.pelraro.cloud.documents.ui.promo.DocumentsMovedPromoComponent;
import ru.pelraro.cloud.documents.ui.search.DocumentsSearchFragment_GeneratedInjector;
import ru.pelraro.cloud.eightyfivepercent.splash.EightyFivePercentSplashScreenFragment_GeneratedInjector;
import ru.pelraro.cloud.fabcta.CtaFabFragment_GeneratedInjector;
import ru.pelraro.cloud.feature.cleanup.integration.ui.CleanupFragmentComponent;
import ru.pelraro.cloud.feature.family.ui.FamilyEnableRecognitionBottomSheet_GeneratedInjector;
import ru.pelraro.cloud.feature.family.ui.FamilyFreemiumBottomSheet_GeneratedInjector;
import ru.pelraro.cloud.feature.family.ui.FamilyOnboardingBottomSheet_GeneratedInjector;
import ru.pelraro.cloud.feature.filegrid.ui.MediaFileGridFragment_GeneratedInjector;
import ru.pelraro.cloud.feature.imageviewer.ui.ImageViewerFragment_GeneratedInjector;
import ru.pelraro.cloud.feature.license.LicenceAgreementGdprActivity_LicenceAgreementGdprFragment_GeneratedInjector;
import ru.pelraro.cloud.feature.license.LicenseAgreementDialog_GeneratedInjector;
import ru.pelraro.cloud.feature.logout.ui.LogoutFragment_GeneratedInjector;
import ru.pelraro.cloud.feature.search.SearchAllFragment_GeneratedInjector;
import ru.pelraro.cloud.feature.upload.autoupload.ui.NewRegexPromoSheet_GeneratedInjector;
import ru.pelraro.cloud.gallery.v2.GalleryFragment_GeneratedInjector;
import ru.pelraro.cloud.gallery.v3.GalleryNewGridFragment_GeneratedInjector;
import ru.pelraro.cloud.imageviewer.fragments.AudioFragment_GeneratedInjector;
import ru.pelraro.cloud.imageviewer.fragments.DocFragment_GeneratedInjector;
import ru.pelraro.cloud.imageviewer.fragments.OtherFragment_GeneratedInjector;
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub.EpubFragment_GeneratedInjector;
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.pdf.PdfViewerFragment_GeneratedInjector;
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.text.TextViewerContainerFragment_GeneratedInjector;
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.text.TextViewerFragment_GeneratedInjector;
import ru.pelraro.cloud.offer.OfferTariffDialog_GeneratedInjector;
import ru.pelraro.cloud.onboarding.autoupload.fragment.AutoUploadPromoFragment_GeneratedInjector;
import ru.pelraro.cloud.onboarding.autoupload.fragment.NewTrialFragment_GeneratedInjector;
import ru.pelraro.cloud.onboarding.autoupload.fragment.TrialEvsaNixFragment_GeneratedInjector;
import ru.pelraro.cloud.onboarding.autoupload.fragment.TrialWithCalcFragment_GeneratedInjector;
import ru.pelraro.cloud.onboarding.oneclick.OnboardingOneClickFragment_GeneratedInjector;
import ru.pelraro.cloud.onboarding.rustore.RuStoreTrialFragment_GeneratedInjector;
import ru.pelraro.cloud.overquota.OverQuotaTariffFragment_GeneratedInjector;
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialog_GeneratedInjector;
import ru.pelraro.cloud.overquota.splash.OverquotaSplashScreenFragment_GeneratedInjector;
import ru.pelraro.cloud.promo.splash.PromoSplashFragment_GeneratedInjector;
import ru.pelraro.cloud.promo.trial.TrialScreenFragment_GeneratedInjector;
import ru.pelraro.cloud.promotion.PromotionsPageFragment_GeneratedInjector;
import ru.pelraro.cloud.stories.di.hilt.entrypoints.HiltWrapper_AnimationTypeManagerEntryPoint;
import ru.pelraro.cloud.stories.poll.StoryPollBottomSheetFragment_GeneratedInjector;
import ru.pelraro.cloud.stories.ui.pages.ArticleFragment_GeneratedInjector;
import ru.pelraro.cloud.stories.ui.pages.HistoryFragment_GeneratedInjector;
import ru.pelraro.cloud.stories.ui.pages.MarketingFragment_GeneratedInjector;
import ru.pelraro.cloud.stories.ui.pages.emptystorylist.EmptyStoryListFragment_GeneratedInjector;
import ru.pelraro.cloud.stories.ui.pages.nosuchstory.NoSuchStoryFragment_GeneratedInjector;
import ru.pelraro.cloud.stories.ui.story_list.StoryListFragment_GeneratedInjector;
import ru.pelraro.cloud.stories.ui.viewer.StoryViewerFragment_GeneratedInjector;
import ru.pelraro.cloud.stories.ui.viewer.ctas.CtaStoriesBottomSheetDialog_GeneratedInjector;
import ru.pelraro.cloud.stories.ui.viewer.ctas.CtaStoriesTabletDialog_GeneratedInjector;
import ru.pelraro.cloud.stories.ui.viewer.ctas.NewCtaStoriesBottomSheetDialog_GeneratedInjector;
import ru.pelraro.cloud.stories.ui.viewer.ctas.NewCtaStoriesTabletDialog_GeneratedInjector;
import ru.pelraro.cloud.ui.album.map.AlbumsMapFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.album.share_map.MapShareFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.albumgeo.GeoAlbumFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.auth.MainAuthFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.billing.common_promo.tariffs.PelsaTecTariffFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.billing.general.BillingVariant3BuyInfoDialog_GeneratedInjector;
import ru.pelraro.cloud.ui.billing.three_btn.BillingThreeBtnFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.billing.three_tabs.BillingThreeTabsPagerFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.billing.three_tabs.BillingThreeTabsPeriodPageFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.collage.CollageFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.collage.layout.CollageLayoutFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.collage.replace.CollageReplaceFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.debug.NewYearDialogTest_GeneratedInjector;
import ru.pelraro.cloud.ui.deeplink.DeepLinkFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.deeplink.DeepLinkPinFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.defrost.DefrostFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.deleteAccount.ui.DeleteAccountBottomSheetFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.dialogs.ShareDialog_GeneratedInjector;
import ru.pelraro.cloud.ui.dialogs.filedownloaddialog.FileDownloadDialog_GeneratedInjector;
import ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog.CloudFsLimitErrorFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog.MultipleUploadPrepareDialog_GeneratedInjector;
import ru.pelraro.cloud.ui.dialogs.relogindialog.ReLoginDialogComponent;
import ru.pelraro.cloud.ui.dialogs.sharedfolders.AddUserDialog_GeneratedInjector;
import ru.pelraro.cloud.ui.endingsubscription.EndingSubscriptionFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.localcopy.LocalFilesCopyDialog_GeneratedInjector;
import ru.pelraro.cloud.ui.map.MapFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.mediaviewer.main.MediaViewerFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.ScaleImageFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.StaticFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.menuRedesign.MenuBottomSheetDialog_GeneratedInjector;
import ru.pelraro.cloud.ui.menuRedesign.MenuFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuDialogFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.mrim.ui.MrimBlockBottomSheetDialog_GeneratedInjector;
import ru.pelraro.cloud.ui.recyclebin.RecycleBinFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.settingsRedesign.SettingsFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.SettingsAutoUploadConfigFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.selectiveLoadingBuckets.BlockingAutoUploadSelectiveBucketsFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.selectiveLoadingBucketsExperimental.BlockingAutoUploadSelectiveBucketsFragmentExperimental_GeneratedInjector;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong.AutoUploadSomethingWrongFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrongExperimental.AutoUploadSomethingWrongFragmentExperimental_GeneratedInjector;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOff.AutoUploadTurnedOffFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOffExperimental.AutoUploadTurnedOffFragmentExperimental_GeneratedInjector;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading.SelectiveUploadConfigFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading.SettingsAutoUploadSelectiveBucketsFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.settingsRedesign.changeIcon.ChangeIconFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.settingsRedesign.notifications.SettingsPushNotificationsFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.sidebar.OverQuotaDatePicker_GeneratedInjector;
import ru.pelraro.cloud.ui.sidebar.SidebarDebugFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.splash.autouploadbanner.AutoUploadBannerBottomSheetDialogFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.splash.autouploadbanner.AutoUploadBannerDialogFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.splash.evsanix.EvsaNixBottomSheetDialog_GeneratedInjector;
import ru.pelraro.cloud.ui.splash.evsanix.EvsaNixFullscreenDialog_GeneratedInjector;
import ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredSplashScreenFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.viewer.archive.preview.ArchivePreviewFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.viewer.r7office.R7StubFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.viewer.webview.WebViewViewerFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.views.billing.BillingFragment_GeneratedInjector;
import ru.pelraro.cloud.ui.weblink.dialogs.ShareLinkAccessDialog_GeneratedInjector;
import ru.pelraro.cloud.ui.weblink.dialogs.ShareLinkDialog_GeneratedInjector;
import ru.pelraro.cloud.ui.weblink.dialogs.expires_dialog.ShareLinkTimeDialog_GeneratedInjector;
import ru.pelraro.cloud.ui.weblink.dialogs.expires_dialog.picker.ShareLinkTimeSelectorDialog_GeneratedInjector;
import ru.pelraro.cloud.ui.weblink.dialogs.invite_dialog.ShareLinkInviteDialog_GeneratedInjector;
import ru.pelraro.cloud.ui.weblink.dialogs.subscriptiondialog.ShareLinkSubscriptionDialog_GeneratedInjector;
import ru.pelraro.cloud.video.ui.imageviewer.PlayerFragment_GeneratedInjector;
import ru.pelraro.cloud.video.ui.mediaviewer.VideoFragment_GeneratedInjector;

import team.vk.cloud.core.remoteconfiguration.presentation.RemoteConfigFragment_GeneratedInjector;
import team.vk.cloud.family.impl.folders.ui.CreatePelriNexDialogFragment_GeneratedInjector;
import team.vk.cloud.files.impl.common.ui.FilesListFragment_GeneratedInjector;
import team.vk.cloud.r7office.presentation.R7WebviewViewerFragment_GeneratedInjector;
import team.vk.cloud.r7office.presentation.editpromo.EditPromoFragmentInjector;
import team.vk.cloud.screenshot.detection.impl.banner.ScreenshotDetectionBannerScreen_GeneratedInjector;
import team.vk.cloud.upload.largefileupload.ui.ui.TooLargeFilesDialogFragment_GeneratedInjector;
import team.vk.cloud.vpn.detect.ui.VpnModalDialog_GeneratedInjector;
import team.vk.sharing.impl.ui.NewMultipleSharingBottomSheetDialogFragment_GeneratedInjector;
import team.vk.sharing.impl.ui.NewSingleSharingBottomSheetDialogFragment_GeneratedInjector;
import team.vk.viewer.epub.EpubReaderFragment_GeneratedInjector;
import team.vk.viewer.epub.reader.pagecount.book.BookPageCountFragment_GeneratedInjector;
import team.vk.viewer.epub.reader.pagecount.chapter.ChapterPageCountFragment_GeneratedInjector;

import vk.search.torlevan.cloud.ui.TorleVanFragment2_GeneratedInjector;
import vk.search.torlevan.cloud.ui.TorleVanFragment_GeneratedInjector;

/** Hilt fragment component that aggregates the injectors and entry points of all fragments. */
@Subcomponent(modules = HiltViewWithFragmentComponentBuilderModule.class)
@FragmentScoped
public abstract class FragmentInjectorComponent implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent,
        AlbumDetailsFragment_GeneratedInjector, AlbumsMainFragment2_GeneratedInjector, PromoSheetInjector,
        LinkMobileEmergencyFragment_GeneratedInjector, WebViewAddMobileFragment_GeneratedInjector,
        TransferAccountDialog_GeneratedInjector, TransferAccountErrorDialog_GeneratedInjector,
        TransferAccountFragment_GeneratedInjector, TransferAccountOverQuotaDialog_GeneratedInjector,
        AuthorizedWebViewBottomSheetFragment_GeneratedInjector, OperationsFragment_GeneratedInjector,
        ExternalFileBrowserFragment_GeneratedInjector, CSATEvsaNixDialog_GeneratedInjector,
        AskAutoUploadBottomSheetDialog_GeneratedInjector, DocumentAlbumFragment_GeneratedInjector,
        DocumentsRecognitionBottomSheetDialog_GeneratedInjector, FaceRecognitionBottomSheetDialog_GeneratedInjector,
        DocumentsFragment_GeneratedInjector, DocumentsDialogComponent, DocumentsMovedPromoComponent,
        DocumentsSearchFragment_GeneratedInjector,
        EightyFivePercentSplashScreenFragment_GeneratedInjector, CtaFabFragment_GeneratedInjector,
        CleanupFragmentComponent, FragmentInjector,
        ru.pelraro.cloud.feature.dialogx.cleartrash.ClearTrashDialogComponent,
        ru.pelraro.cloud.feature.dialogx.rename.RenameDialogComponent,
        FamilyEnableRecognitionBottomSheet_GeneratedInjector, FamilyFreemiumBottomSheet_GeneratedInjector,
        FamilyOnboardingBottomSheet_GeneratedInjector, MediaFileGridFragment_GeneratedInjector,
        ImageViewerFragment_GeneratedInjector,
        LicenceAgreementGdprActivity_LicenceAgreementGdprFragment_GeneratedInjector,
        LicenseAgreementDialog_GeneratedInjector, LogoutFragment_GeneratedInjector, SearchAllFragment_GeneratedInjector,
        NewRegexPromoSheet_GeneratedInjector, GalleryFragment_GeneratedInjector,
        GalleryNewGridFragment_GeneratedInjector, AudioFragment_GeneratedInjector, DocFragment_GeneratedInjector,
        OtherFragment_GeneratedInjector, EpubFragment_GeneratedInjector, PdfViewerFragment_GeneratedInjector,
        TextViewerContainerFragment_GeneratedInjector, TextViewerFragment_GeneratedInjector,
        OfferTariffDialog_GeneratedInjector, AutoUploadPromoFragment_GeneratedInjector,
        NewTrialFragment_GeneratedInjector, TrialEvsaNixFragment_GeneratedInjector,
        TrialWithCalcFragment_GeneratedInjector, OnboardingOneClickFragment_GeneratedInjector,
        RuStoreTrialFragment_GeneratedInjector, OverQuotaTariffFragment_GeneratedInjector,
        OverQuotaDialog_GeneratedInjector, OverquotaSplashScreenFragment_GeneratedInjector,
        PromoSplashFragment_GeneratedInjector, TrialScreenFragment_GeneratedInjector,
        PromotionsPageFragment_GeneratedInjector, HiltWrapper_AnimationTypeManagerEntryPoint,
        StoryPollBottomSheetFragment_GeneratedInjector, ArticleFragment_GeneratedInjector,
        HistoryFragment_GeneratedInjector, MarketingFragment_GeneratedInjector,
        EmptyStoryListFragment_GeneratedInjector, NoSuchStoryFragment_GeneratedInjector,
        StoryListFragment_GeneratedInjector, StoryViewerFragment_GeneratedInjector,
        CtaStoriesBottomSheetDialog_GeneratedInjector, CtaStoriesTabletDialog_GeneratedInjector,
        NewCtaStoriesBottomSheetDialog_GeneratedInjector, NewCtaStoriesTabletDialog_GeneratedInjector,
        AlbumsMapFragment_GeneratedInjector, MapShareFragment_GeneratedInjector, GeoAlbumFragment_GeneratedInjector,
        MainAuthFragment_GeneratedInjector, PelsaTecTariffFragment_GeneratedInjector,
        BillingVariant3BuyInfoDialog_GeneratedInjector, BillingThreeBtnFragment_GeneratedInjector,
        BillingThreeTabsPagerFragment_GeneratedInjector, BillingThreeTabsPeriodPageFragment_GeneratedInjector,
        CollageFragment_GeneratedInjector, CollageLayoutFragment_GeneratedInjector,
        CollageReplaceFragment_GeneratedInjector, NewYearDialogTest_GeneratedInjector,
        DeepLinkFragment_GeneratedInjector, DeepLinkPinFragment_GeneratedInjector, DefrostFragment_GeneratedInjector,
        DeleteAccountBottomSheetFragment_GeneratedInjector, ShareDialog_GeneratedInjector,
        ru.pelraro.cloud.ui.dialogs.createfolder.CreateFolderDialog_GeneratedInjector, FileDownloadDialog_GeneratedInjector,
        CloudFsLimitErrorFragment_GeneratedInjector, MultipleUploadPrepareDialog_GeneratedInjector,
        ReLoginDialogComponent,
        AddUserDialog_GeneratedInjector, EndingSubscriptionFragment_GeneratedInjector,
        LocalFilesCopyDialog_GeneratedInjector, MapFragment_GeneratedInjector, MediaViewerFragment_GeneratedInjector,
        ru.pelraro.cloud.ui.mediaviewer.main.fragments.OtherFragment_GeneratedInjector,
        ScaleImageFragment_GeneratedInjector, StaticFragment_GeneratedInjector,
        ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio.AudioFragment_GeneratedInjector,
        MenuBottomSheetDialog_GeneratedInjector, MenuFragment_GeneratedInjector,
        QuotaMenuDialogFragment_GeneratedInjector, MrimBlockBottomSheetDialog_GeneratedInjector,
        RecycleBinFragment_GeneratedInjector, SettingsFragment_GeneratedInjector,
        SettingsAutoUploadConfigFragment_GeneratedInjector,
        BlockingAutoUploadSelectiveBucketsFragment_GeneratedInjector,
        BlockingAutoUploadSelectiveBucketsFragmentExperimental_GeneratedInjector,
        AutoUploadSomethingWrongFragment_GeneratedInjector,
        AutoUploadSomethingWrongFragmentExperimental_GeneratedInjector, AutoUploadTurnedOffFragment_GeneratedInjector,
        AutoUploadTurnedOffFragmentExperimental_GeneratedInjector, SelectiveUploadConfigFragment_GeneratedInjector,
        SettingsAutoUploadSelectiveBucketsFragment_GeneratedInjector, ChangeIconFragment_GeneratedInjector,
        SettingsPushNotificationsFragment_GeneratedInjector, OverQuotaDatePicker_GeneratedInjector,
        SidebarDebugFragment_GeneratedInjector, AutoUploadBannerBottomSheetDialogFragment_GeneratedInjector,
        AutoUploadBannerDialogFragment_GeneratedInjector, EvsaNixBottomSheetDialog_GeneratedInjector,
        EvsaNixFullscreenDialog_GeneratedInjector, SubscriptionExpiredSplashScreenFragment_GeneratedInjector,
        ArchivePreviewFragment_GeneratedInjector, R7StubFragment_GeneratedInjector,
        WebViewViewerFragment_GeneratedInjector, FileListFragment_GeneratedInjector, FilePickFragment_GeneratedInjector,
        FolderListFragment_GeneratedInjector, ShareFragmentSwipeFragment_GeneratedInjector,
        SharedFragment_GeneratedInjector, UploadsFragment_GeneratedInjector, BillingFragment_GeneratedInjector,
        ShareLinkAccessDialog_GeneratedInjector, ShareLinkDialog_GeneratedInjector,
        ShareLinkTimeDialog_GeneratedInjector, ShareLinkTimeSelectorDialog_GeneratedInjector,
        ShareLinkInviteDialog_GeneratedInjector, ShareLinkSubscriptionDialog_GeneratedInjector,
        PlayerFragment_GeneratedInjector, VideoFragment_GeneratedInjector, RemoteConfigFragment_GeneratedInjector,
        CreatePelriNexDialogFragment_GeneratedInjector, FilesListFragment_GeneratedInjector,
        team.vk.cloud.filetab.impl.ui.CloudFilesFragmentInjector, R7WebviewViewerFragment_GeneratedInjector,
        EditPromoFragmentInjector,
        ScreenshotDetectionBannerScreen_GeneratedInjector, TooLargeFilesDialogFragment_GeneratedInjector,
        VpnModalDialog_GeneratedInjector, NewMultipleSharingBottomSheetDialogFragment_GeneratedInjector,
        NewSingleSharingBottomSheetDialogFragment_GeneratedInjector, EpubReaderFragment_GeneratedInjector,
        BookPageCountFragment_GeneratedInjector, ChapterPageCountFragment_GeneratedInjector,
        TorleVanFragment2_GeneratedInjector, TorleVanFragment_GeneratedInjector {
  @Subcomponent.Builder
  interface Builder extends FragmentComponentBuilder {
  }
}
