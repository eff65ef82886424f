/*
 * Chooses which tab bar promo to show and publishes it through a static LiveData that
 * TabBarPromoDialog observes. scheduleEmission queries popup sources in order off the main thread
 * and takes the first one with data. onPopupReady builds that source's promo, posts it, and
 * watches the source's trigger, whose completion dismisses the promo. Dismissal clears the current
 * popup, stores the time in preferences and posts null; the next emission waits at least an hour
 * after that time.
 */
package ru.pelraro.cloud.ui.promo.tabbar_popup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.common.base.Optional;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import ru.pelraro.cloud.data.utils.DisposableUtils;
import ru.pelraro.cloud.debug.DebugOptions;
import ru.pelraro.cloud.overquota.OverQuotaWatcher;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.RxSchedulers;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public enum TabBarPromoManager {
    INSTANCE;

    public static final String LAST_EMITTION_KEY = "d99e0342-c181-4de0-aa77-d24d25c50733";
    /**
     * Minimum gap of 3,600,000 ms between a dismissal and the next emission.
     */
    private static final long EMITTION_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(1);
    /**
     * Passed as the popup class to close the current popup whatever its type.
     */
    public static Class<? extends PopupSource> ANY = null;
    private static MutableLiveData<TabBarPromo> sData = new MutableLiveData<>();
    private Preferences preferences = Preferences.getInstance();
    /**
     * Class of the popup source currently shown, or null; dismissWithCode compares against it to
     * decide whether a close request applies.
     */
    private Class<? extends PopupSource> currentPopup;
    private CompositeDisposable disposables;
    private Screen currentScreen;
    /**
     * Subscription to the shown source's trigger; replaced for each new popup and disposed on
     * dismissal.
     */
    private Disposable closeWatch;

    private boolean hasRemoteFlag() {
        return RemoteParams.getInstance().isTabBarPromoEnabled();
    }

    private void onPopupClosed(PopupHolder holder) throws Exception {
        dismiss(null, holder.popup.getClass());
    }

    /**
     * An empty Optional is ignored. The previous trigger watch is disposed first so that an older
     * popup's trigger cannot close this one.
     */
    private void onPopupReady(PopupHolder holder) throws Exception {
        if (holder.optionalData.isPresent()) {

            if (closeWatch != null) {
                closeWatch.dispose();
            }

            this.currentPopup = holder.popup.getClass();
            TabBarPromo promo = holder.popup.createPopup(holder.optionalData.get());
            setPopupData(promo);

            closeWatch = holder.popup.getTrigger()
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(() -> onPopupClosed(holder));
        }
    }

    /**
     * No promo is posted while the remote flag is off. Null is always posted, which closes the
     * popup. A promo is not posted when the current screen is in its excluded screens.
     */
    private void setPopupData(TabBarPromo promo) {

        if (promo != null && !hasRemoteFlag()) {
            return;
        }

        if (promo == null || !promo.getScreens().contains(currentScreen)) {
            sData.postValue(promo);
        }
    }

    public void dismiss(@Nullable FragmentActivity activity, Class<? extends PopupSource> popupToClose) {
        dismissWithCode(activity, popupToClose, POPUP_CLOSED_WITHOUT_INTERACTION);
    }

    /**
     * A specific class that differs from the current popup is ignored, while ANY, or having no
     * current popup, always proceeds. For example, with X current, a request for Y returns and a
     * request for X or ANY closes. The promo's show receives the activity and closeCode, then null
     * is posted so observers remove the popup.
     */
    public void dismissWithCode(@Nullable FragmentActivity activity, Class<? extends PopupSource> popupToClose, int closeCode) {
        if (popupToClose != null && this.currentPopup != null && this.currentPopup != popupToClose) {
            return;
        }

        // allow to emit next popup for any kind of PopupSource
        this.currentPopup = null;
        // This timestamp starts the one-hour wait that scheduleEmission checks.
        preferences.putLong(LAST_EMITTION_KEY, new Date().getTime());

        if (closeWatch != null) {
            closeWatch.dispose();
        }

        TabBarPromo data = sData.getValue();
        if (data != null) {
            data.show(activity, closeCode);
        }

        setPopupData(null);
    }

    public void setCurrentScreen(Screen screen) {
        this.currentScreen = screen;
    }

    public void scheduleEmission(final List<PopupSource<?>> popups) {
        // A null value counts as special navigation not shown.
        Pair<Integer, Boolean> pair = OverQuotaWatcher.getInstance().needShowSpecialNavigation().getValue();

        // promo popups are not emitted while the special navigation is shown
        boolean needShowSpecialNavigation = pair != null && pair.getSecond();

        if (!hasRemoteFlag() || !DebugOptions.INSTANCE.getPopupEnabled() || needShowSpecialNavigation) {
            return;
        }

        // With no stored time, the default of 0 lets the first emission through. For example, a
        // dismissal stored at 1,000,000 ms allows the next emission once the clock reaches
        // 4,600,000 ms.
        long lastEmittion = preferences.getLong(LAST_EMITTION_KEY, 0L);

        long nextEmission = lastEmittion + EMITTION_INTERVAL_MILLIS;
        if (nextEmission > new Date().getTime()) {
            return;
        }

        // Any earlier emission still pending is cancelled before a new one starts.
        DisposableUtils.disposeIfNotNull(this.disposables);
        this.disposables = new CompositeDisposable();
        // concatMapSingle asks each source for data one after another in list order, and
        // firstElement stops at the first present value. Earlier sources therefore take
        // precedence, and later ones may never be queried. Errors are dropped, and then no popup
        // is shown.
        disposables.add(
                Flowable.fromIterable(popups)
                        .concatMapSingle(source -> source.getData().map(optional -> new PopupHolder(source, optional)))
                        .subscribeOn(RxSchedulers.io())
                        .filter(holder -> holder.optionalData.isPresent())
                        .firstElement()
                        .observeOn(RxSchedulers.mainThread())
                        .subscribe(this::onPopupReady, throwable -> { }));
    }

    public void observePopup(LifecycleOwner owner, TabBarPromoDialog observer) {
        sData.observe(owner, observer);
    }

    /**
     * A popup source supplies optional data, builds the promo from it, and provides a Completable
     * whose completion closes that promo.
     */
    public interface PopupSource<T> {
        TabBarPromo createPopup(Object data);

        Completable getTrigger();

        Single<Optional<T>> getData();
    }

    static final int POPUP_CLOSED_WITHOUT_INTERACTION = 33;

    /**
     * Pairs a source with the data it returned, so onPopupReady can build the promo and record the
     * source's class.
     */
    private static class PopupHolder {
        final Optional<?> optionalData;
        final PopupSource<?> popup;

        PopupHolder(PopupSource<?> popup, Optional<?> optionalData) {
            this.popup = popup;
            this.optionalData = optionalData;
        }
    }

    public enum Screen {
        GALLERY, ALBUMS, FILES, DOCS
    }
}
