/*
 * Creates presenters for views and keeps them across view re-creation, each identified by a long
 * handler. linkViewToPresenter first looks for a presenter stored under the handler's low 32 bits,
 * but only when the high 32 bits equal this injector's hashCode. Otherwise it builds one by
 * reflection from the static table of view classes to presenter classes and stores it under a
 * fresh id. Either way the view and the presenter are then linked in both directions.
 * destroyPresenter reads the handler back from the presenter, disconnects and destroys it, and
 * drops it from the store. One lazily created instance owns the id counter and the presenter
 * store.
 */
package ru.pelraro.cloud.ui.base;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import tracking.LocationTracker;
import ru.pelraro.cloud.base.ServiceEventsActivityPresenter;
import ru.pelraro.cloud.documents.ui.album.DocumentAlbumActivity;
import ru.pelraro.cloud.documents.ui.main.DocumentsActivity;
import ru.pelraro.cloud.feature.family.presentation.FamilySubfolderPresenter;
import ru.pelraro.cloud.feature.family.ui.FamilySubfolderActivity;
import ru.pelraro.cloud.feature.filegrid.ui.MediaFileGridActivity;
import ru.pelraro.cloud.feature.imageviewer.ui.ImageViewerFragment;
import ru.pelraro.cloud.feature.imageviewer.ui.ImageViewerFragmentPresenter;
import ru.pelraro.cloud.feature.license.LicenceAgreementGdprActivity;
import ru.pelraro.cloud.feature.protectionandsecurity.pincode.DefaultPinCodePresenter;
import ru.pelraro.cloud.ui.views.PinCodeCheckerActivity;
import ru.pelraro.cloud.feature.search.SearchActivity;
import ru.pelraro.cloud.feature.search.torlevan.TorleVanActivity;
import ru.pelraro.cloud.imageviewer.ImageViewerActivity;
import ru.pelraro.cloud.imageviewer.ImageViewerPresenter;
import ru.pelraro.cloud.overquota.OverQuotaTariffActivity;
import ru.pelraro.cloud.presentation.albumdetails.AlbumActivity;
import ru.pelraro.cloud.promo.trial.TrialFragmentPresenter;
import ru.pelraro.cloud.promo.trial.TrialScreenActivity;
import ru.pelraro.cloud.promo.trial.TrialScreenFragment;
import ru.pelraro.cloud.promocode.PromoTariffActivity;
import ru.pelraro.cloud.promocode.PromoTarrifPresenter;
import ru.pelraro.cloud.promocode.PromocodeActivity;
import ru.pelraro.cloud.promocode.PromocodePresenter;
import ru.pelraro.cloud.ui.albumgeo.GeoAlbumActivity;
import ru.pelraro.cloud.ui.billing.common_promo.tariffs.PelsaTecTariffActivity;
import ru.pelraro.cloud.ui.billing.three_btn.BillingThreeBtnActivity;
import ru.pelraro.cloud.ui.billing.three_tabs.BillingThreeTabsActivity;
import ru.pelraro.cloud.ui.collage.CollageActivity;
import ru.pelraro.cloud.ui.deeplink.DeepLinkActivity;
import ru.pelraro.cloud.ui.defrost.DefrostActivity;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.ui.dialogs.filedownloaddialog.FileDownloadDialog;
import ru.pelraro.cloud.ui.dialogs.filedownloaddialog.FileDownloadDialogPresenter;
import ru.pelraro.cloud.ui.dialogs.groupcopydialog.GroupCopyDialog;
import ru.pelraro.cloud.ui.dialogs.groupcopydialog.GroupCopyDialogPresenter;
import ru.pelraro.cloud.ui.dialogs.groupdeletedialog.GroupDeleteDialog;
import ru.pelraro.cloud.ui.dialogs.groupdeletedialog.GroupDeleteDialogPresenter;
import ru.pelraro.cloud.ui.dialogs.multipledownloaddialog.FileDownloadDialog2;
import ru.pelraro.cloud.ui.dialogs.multipledownloaddialog.MultipleDownloadDialogPresenter;
import ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog.MultipleUploadPrepareDialog;
import ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog.MultipleUploadPrepareDialogPresenter;
import ru.pelraro.cloud.ui.map.MapActivity;
import ru.pelraro.cloud.ui.map.MapFragment;
import ru.pelraro.cloud.ui.map.MapFragmentPresenter;
import ru.pelraro.cloud.ui.map.MapScreen;
import ru.pelraro.cloud.ui.mediaviewer.main.MediaViewerActivity;
import ru.pelraro.cloud.ui.recyclebin.CleanupRecycleBinDialog;
import ru.pelraro.cloud.ui.recyclebin.ClearAllDialogPresenter;
import ru.pelraro.cloud.ui.recyclebin.GroupRestoreDialogPresenter;
import ru.pelraro.cloud.ui.recyclebin.RecycleBinBaseFragment;
import ru.pelraro.cloud.ui.recyclebin.RecycleBinFragment;
import ru.pelraro.cloud.ui.recyclebin.RecycleBinFragmentPresenter;
import ru.pelraro.cloud.ui.recyclebin.RecycleBinObjectProperties;
import ru.pelraro.cloud.ui.recyclebin.RestoreProgressDialog;
import ru.pelraro.cloud.ui.recyclebin.SingleRestoreDialog;
import ru.pelraro.cloud.ui.recyclebin.SingleRestoreDialogPresenter;
import ru.pelraro.cloud.ui.settings.views.SettingsFragmentPresenter;
import ru.pelraro.cloud.ui.settings.views.SettingsPinEditActivity;
import ru.pelraro.cloud.ui.settings.views.SettingsViewBase;
import ru.pelraro.cloud.ui.settingsRedesign.SettingsFragment;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.SettingsAutoUploadConfigFragment;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.SettingsAutoUploadConfigFragmentPresenter;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.selectiveLoadingBuckets.BlockingAutoUploadSelectiveBucketsFragment;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.selectiveLoadingBuckets.BlockingAutoUploadSelectiveBucketsFragmentPresenter;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.selectiveLoadingBucketsExperimental.BlockingAutoUploadSelectiveBucketsFragmentExperimental;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.selectiveLoadingBucketsExperimental.BlockingAutoUploadSelectiveBucketsFragmentPresenterExperimental;
import ru.pelraro.cloud.ui.stats.StatsActivity;
import ru.pelraro.cloud.ui.stats.StatsActivityPresenter;
import ru.pelraro.cloud.ui.stats.StatsFragment;
import ru.pelraro.cloud.ui.stats.StatsFragmentPresenter;
import ru.pelraro.cloud.ui.views.BaseFileListFragment;
import ru.pelraro.cloud.ui.views.FileDetailsActivityPresenter;
import ru.pelraro.cloud.ui.views.FileListFragment;
import ru.pelraro.cloud.ui.views.FileListFragmentPresenter;
import ru.pelraro.cloud.ui.views.FilePickFragment;
import ru.pelraro.cloud.ui.views.FilePickPresenter;
import ru.pelraro.cloud.ui.views.FolderBrowserActivity;
import ru.pelraro.cloud.ui.views.FolderDetailsActivity;
import ru.pelraro.cloud.ui.views.FolderDetailsActivityPresenter;
import ru.pelraro.cloud.ui.views.FolderListFragment;
import ru.pelraro.cloud.ui.views.GenericActivityPresenter;
import ru.pelraro.cloud.ui.views.LauncherShortcutActivity;
import ru.pelraro.cloud.ui.views.LauncherShortcutPresenter;
import ru.pelraro.cloud.ui.views.MainActivity;
import ru.pelraro.cloud.ui.views.MainActivityPresenter;
import ru.pelraro.cloud.ui.views.OpenLicensesActivity;
import ru.pelraro.cloud.ui.views.PlainFileListFragment;
import ru.pelraro.cloud.ui.views.RecyclerbinActivity;
import ru.pelraro.cloud.ui.views.PlainFolderBrowserFragment;
import ru.pelraro.cloud.ui.views.ShareFragmentSwipeFragment;
import ru.pelraro.cloud.ui.views.ShareFragmentSwipeFragmentPresenter;
import ru.pelraro.cloud.ui.views.SharedAccessActivity;
import ru.pelraro.cloud.ui.views.SharedAccessActivityPresenter;
import ru.pelraro.cloud.ui.views.SharedFragment;
import ru.pelraro.cloud.ui.views.SharedFragmentPresenter;
import ru.pelraro.cloud.ui.views.SplashActivity;
import ru.pelraro.cloud.ui.views.SplashActivityPresenter;
import ru.pelraro.cloud.ui.views.UploadingActivity;
import ru.pelraro.cloud.ui.views.UploadsFragment;
import ru.pelraro.cloud.ui.views.UploadsFragmentPresenter;
import ru.pelraro.cloud.ui.views.SimpleBaseFragment;
import ru.pelraro.cloud.ui.views.billing.BillingActivity;
import ru.pelraro.cloud.ui.views.filedetails.FileDetailsActivity;
import ru.pelraro.cloud.ui.views.tutorial.PagerTutorialActivity;
import ru.pelraro.cloud.ui.views.tutorial.TutorialPage;

/**
 * Инжектор презентеров
 * <p>
 * Handler презентера: старшие 32 бита - хэш инжектора, младшие - номер презентера.
 */

public class PresenterInjector {
    /**
     * Created on the first getInstance call and then returned to every caller.
     */
    private static PresenterInjector instance = null;

    /**
     * Создать экземпляр класса
     */
    public static PresenterInjector getInstance() {
        // The second check inside the lock stops a thread that waited on the lock from replacing
        // an instance another thread has just created.
        if (instance == null) {
            synchronized (PresenterInjector.class) {
                if (instance == null) {
                    instance = new PresenterInjector();
                    log(PresenterInjector.class, "+++ Create new instance of Presenter Injector hash = "+instance.hashCode()+" object:"+instance);
                }
            }
        }

        return instance;
    }

    /**
     * Maps an exact view class to the presenter class to instantiate. It is filled once in the
     * static block and only read afterwards. Lookup goes by getClass(), so a subclass of a listed
     * view has no entry.
     */
    private static Map<Class<? extends MvpView>, Class<? extends Presenter>> presenterClasses = new HashMap<>();
    /**
     * Last id handed out. It is incremented before each use, so the first presenter gets id 2. Ids
     * occupy the low 32 bits of a handler.
     */
    private volatile int nextId = 1;

    /**
     * Empty body, so every message passed here and from logState is built by the caller and then
     * discarded.
     */
    private static void log(Class<?>clazz, String msg) {
    }

    /**
     * Конструктор закрыт
     */
    private PresenterInjector() {
    }


    /**
     * Live presenters keyed by the low 32-bit id of their handler; an entry stays until
     * destroyPresenter removes it.
     */
    private final SparseArray<BasePresenter> presenters = new SparseArray<>();

    /**
     * Zero means no seed has been chosen yet; the first hashCode call fixes it.
     */
    private int hashSeed = 0;

    @Override
    public int hashCode() {
        // The identity hash is mixed with a seed taken from the current time in seconds. A handler
        // issued by another injector instance is therefore unlikely to match this one's high half.
        // The seed is set only while it is zero, so every later call returns the same value, for
        // example identity hash 0x1234 XOR seed S each time.
        int hash = super.hashCode();
        if (hashSeed == 0) hashSeed = (int) (System.currentTimeMillis() / 1000);
        return hash ^ hashSeed;
    }


    /**
     * Message the current state
     */
    private void logState(String logStateReason) {
        log(PresenterInjector.class,"===== "+logStateReason+" ");
        log(PresenterInjector.class,"===== presenters "+presenters+" hashcode = "+presenters.hashCode());
        int i;
        int total = presenters.size();
        log(PresenterInjector.class,".  active injections = "+total);

        for(i = 0; i < presenters.size(); i++) {
            // keyAt walks the SparseArray in ascending key order, logging each id with its
            // presenter and that presenter's view.
            int key = presenters.keyAt(i);
            // get the object by the key.
            BasePresenter obj = presenters.get(key);
            log(PresenterInjector.class,". "+key+"  "+obj+" "+obj.getView());
        }
        log(PresenterInjector.class,"================================================");
    }


    /**
     * Удалить презентер из структуры
     */
    public void destroyPresenter(Presenter<?> linkedPresenter) {
        LocationTracker.check();
        // A null presenter is ignored without even logging state.
        if (linkedPresenter == null) return;
        // Narrowing to int keeps only the low 32 bits, the id that linkViewToPresenter packed into
        // the value passed to setInterval; the injector-hash half is not checked here. For
        // example, handler 0x1A2B3C4D00000007 gives key 7.
        int handler = (int) linkedPresenter.getInterval();
        BasePresenter oldPresenter = presenters.get(handler);
        if (oldPresenter != null) {
            // The presenter is detached from its view before onDestroy runs, and only removed from
            // the store afterwards. A key with no stored presenter leads only to the state log.
            oldPresenter.disconnectFromView();
            oldPresenter.onDestroy();
            presenters.remove(handler);
        }
        logState("Presenter injection state after destroy "+linkedPresenter.getClass().getCanonicalName());
    }

    /**
     * Soedinit View c Presenterom
     * @param handler
     * @param linkedView
     */
    public void linkViewToPresenter(long handler, MvpView linkedView) {
        log(PresenterInjector.class,"start linkViewToPresenter handler = "+handler+" view clas = "+(
                linkedView==null? "":linkedView.getClass().getCanonicalName()));
        LocationTracker.check();

        BasePresenter presenter = null;

        // linkedView must not be null, because its class is read here and again for the table
        // lookup below.
        logState("Presenter injection state before inject "+linkedView.getClass().getCanonicalName()+" prs. hashcode = "+presenters.hashCode());

        // The handler is split in two: the low 32 bits are the presenter id, the high 32 bits the
        // hashCode of the injector that issued it. A handler of 0 has a high half of 0, which
        // matches only if this injector's hashCode happens to be 0.
        int p_handler = (int)handler;
        int originalHashCode = (int)((handler >> 32));
        log(PresenterInjector.class,"linkViewToPresenter:  originalInjectorHash = "+originalHashCode);
        // A handler is used as a key only if this injector issued it, since ids from another
        // injector would point at unrelated entries here.
        if (originalHashCode == this.hashCode()) {
            presenter = presenters.get(p_handler);
        }

        // Also reached when the id is unknown to the store, for example after its presenter was
        // removed by destroyPresenter.
        if (presenter == null) {
            // Exact-class lookup; a view class missing from the table leaves presenter null.
            Class presClass = presenterClasses.get(linkedView.getClass());
            if (presClass != null) {
                try {
                    // newInstance needs an accessible no-argument constructor. Both reflection
                    // failures are rethrown as RuntimeExceptions that name the view class.
                    presenter = (BasePresenter) presClass.newInstance();
                } catch (InstantiationException e) {
                    throw new RuntimeException("Cannot inject presenter for "+linkedView.getClass().getCanonicalName()+" reason "+e.toString());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Cannot inject presenter for "+linkedView.getClass().getCanonicalName()+" reason "+e.toString());
                }

                // Zero is skipped on wraparound so that no presenter is ever stored under id 0.
                nextId++;
                if (nextId == 0) {
                    nextId++;
                }

                p_handler = nextId;
                // The full handler goes back into the presenter, so destroyPresenter and a later
                // relink can find it. For example, hashCode 0x00ABCDEF with id 2 gives
                // 0x00ABCDEF00000002.
                presenter.setInterval((((long) this.hashCode()) << 32) | p_handler);
                presenters.put(p_handler, presenter);
            }
        }

        if (presenter != null) {
            // The view receives its presenter before the presenter connects to the view, so the
            // view already holds it when connectToView runs.
            linkedView.setPresenter(presenter);
            presenter.connectToView(linkedView);
        } else {
            // A dialog fragment with no table entry continues without a presenter; any other
            // unmapped view class is an error.
            if (linkedView instanceof BasePresenterDialogFragment) {
                // Для диалоговых окон презентеры не требуются
            } else {
                throw new RuntimeException("Cannot inject presenter for "+linkedView.getClass().getCanonicalName());
            }
        }
        logState("Presenter injection state after inject "+linkedView.getClass().getCanonicalName());
    }


    @Override
    public void finalize() throws Throwable {
        // Only logs; the presenter store is not cleared here.
        super.finalize();
        log(PresenterInjector.class,"+++ Destroy  Presenter Injector"+instance);
    }

    static {
        // Several view classes share one presenter class, but each creation through the table
        // yields a separate instance under its own id. Entries are added only here, at class load;
        // a second put for the same view class would replace the first.
        presenterClasses.put(SettingsFragment.class, SettingsFragmentPresenter.class);
        presenterClasses.put(RecycleBinFragment.class, RecycleBinFragmentPresenter.class);
        presenterClasses.put(ShareFragmentSwipeFragment.class, ShareFragmentSwipeFragmentPresenter.class);
        presenterClasses.put(SharedFragment.class, SharedFragmentPresenter.class);
        presenterClasses.put(FileListFragment.class, FileListFragmentPresenter.class);
        presenterClasses.put(UploadsFragment.class, UploadsFragmentPresenter.class);
        presenterClasses.put(FolderListFragment.class, BaseFileListFragment.class);
        presenterClasses.put(SettingsAutoUploadConfigFragment.class, SettingsAutoUploadConfigFragmentPresenter.class);
        presenterClasses.put(BlockingAutoUploadSelectiveBucketsFragment.class, BlockingAutoUploadSelectiveBucketsFragmentPresenter.class);
        presenterClasses.put(BlockingAutoUploadSelectiveBucketsFragmentExperimental.class, BlockingAutoUploadSelectiveBucketsFragmentPresenterExperimental.class);
        presenterClasses.put(FilePickFragment.class, FilePickPresenter.class);
        presenterClasses.put(ImageViewerFragment.class, ImageViewerFragmentPresenter.class);
        presenterClasses.put(StatsFragment.class, StatsFragmentPresenter.class);
        presenterClasses.put(MapFragment.class, MapFragmentPresenter.class);
        presenterClasses.put(TrialScreenFragment.class, TrialFragmentPresenter.class);
        presenterClasses.put(FileDownloadDialog2.class, MultipleDownloadDialogPresenter.class);
        presenterClasses.put(GroupCopyDialog.class, GroupCopyDialogPresenter.class);
        presenterClasses.put(FileDownloadDialog.class, FileDownloadDialogPresenter.class);
        presenterClasses.put(GroupDeleteDialog.class, GroupDeleteDialogPresenter.class);
        presenterClasses.put(MultipleUploadPrepareDialog.class, MultipleUploadPrepareDialogPresenter.class);
        presenterClasses.put(SingleRestoreDialog.class, SingleRestoreDialogPresenter.class);
        presenterClasses.put(RestoreProgressDialog.class, GroupRestoreDialogPresenter.class);
        presenterClasses.put(CleanupRecycleBinDialog.class, ClearAllDialogPresenter.class);
        presenterClasses.put(FileDetailsActivity.class, FileDetailsActivityPresenter.class);
        presenterClasses.put(FolderDetailsActivity.class, FolderDetailsActivityPresenter.class);
        presenterClasses.put(PinCodeCheckerActivity.class, DefaultPinCodePresenter.class);
        presenterClasses.put(MainActivity.class, MainActivityPresenter.class);
        presenterClasses.put(SettingsPinEditActivity.class, SettingsViewBase.class);
        presenterClasses.put(RecycleBinObjectProperties.class, RecycleBinBaseFragment.class);
        presenterClasses.put(OpenLicensesActivity.class, PlainFileListFragment.class);
        presenterClasses.put(PagerTutorialActivity.class, TutorialPage.class);
        presenterClasses.put(FolderBrowserActivity.class, GenericActivityPresenter.class);
        presenterClasses.put(FamilySubfolderActivity.class, FamilySubfolderPresenter.class);
        presenterClasses.put(LauncherShortcutActivity.class, LauncherShortcutPresenter.class);
        presenterClasses.put(ImageViewerActivity.class, ImageViewerPresenter.class);
        presenterClasses.put(SplashActivity.class, SplashActivityPresenter.class);
        presenterClasses.put(SharedAccessActivity.class, SharedAccessActivityPresenter.class);
        presenterClasses.put(RecyclerbinActivity.class, PlainFolderBrowserFragment.class);
        presenterClasses.put(UploadingActivity.class, SimpleBaseFragment.class);
        presenterClasses.put(StatsActivity.class, StatsActivityPresenter.class);
        presenterClasses.put(MapActivity.class, MapScreen.class);
        presenterClasses.put(BillingActivity.class, ServiceEventsActivityPresenter.class);
        presenterClasses.put(TrialScreenActivity.class, ServiceEventsActivityPresenter.class);
        presenterClasses.put(PromocodeActivity.class, PromocodePresenter.class);
        presenterClasses.put(AlbumActivity.class, GenericActivityPresenter.class);
        presenterClasses.put(SearchActivity.class, ServiceEventsActivityPresenter.class);
        presenterClasses.put(TorleVanActivity.class, GenericActivityPresenter.class);
        presenterClasses.put(PromoTariffActivity.class, PromoTarrifPresenter.class);
        presenterClasses.put(CollageActivity.class, GenericActivityPresenter.class);
        presenterClasses.put(MediaViewerActivity.class, ServiceEventsActivityPresenter.class);
        presenterClasses.put(DeepLinkActivity.class, ServiceEventsActivityPresenter.class);
        presenterClasses.put(DefrostActivity.class, ServiceEventsActivityPresenter.class);
        presenterClasses.put(GeoAlbumActivity.class, GenericActivityPresenter.class);
        presenterClasses.put(DocumentAlbumActivity.class, ServiceEventsActivityPresenter.class);
        presenterClasses.put(DocumentsActivity.class, ServiceEventsActivityPresenter.class);
        presenterClasses.put(BillingThreeBtnActivity.class, GenericActivityPresenter.class);
        presenterClasses.put(BillingThreeTabsActivity.class, GenericActivityPresenter.class);
        presenterClasses.put(OverQuotaTariffActivity.class, GenericActivityPresenter.class);
        presenterClasses.put(PelsaTecTariffActivity.class, GenericActivityPresenter.class);
        presenterClasses.put(LicenceAgreementGdprActivity.class, GenericActivityPresenter.class);
        presenterClasses.put(MediaFileGridActivity.class, GenericActivityPresenter.class);
                }


                                              }
