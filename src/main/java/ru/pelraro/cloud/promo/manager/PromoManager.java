/*
 * Keeps a process-wide queue of promo items and shows them one background pass at a time. Items
 * enter through register, which also subscribes them to their owner's lifecycle. They leave
 * through unregister, removeCondition, clear, or pruning inside showNext. A showNext pass walks a
 * snapshot of the list: it drops blacklisted and destroyed items, skips inactive items and failed
 * conditions, and executes the rest in list order until an item's blocked type stops the pass. The
 * blocked flag, set by a session-blocking item, by block or by forceExecute, makes later showNext
 * calls return at once until unblock or reset.
 */
package ru.pelraro.cloud.promo.manager;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import ru.pelraro.cloud.debug.DebugOptions;
import ru.pelraro.cloud.utils.RemoteParamsHelper;
import ru.pelraro.cloud.utils.RxSchedulers;

import vk.team.cloud.logger.facade.CloudLogger;

public class PromoManager {

    /**
     * Contract for anything the queue can hold. By default an item is repeatable, of type 0 (not
     * blocking) and available. getId is the dedupe key, so two items sharing an id cannot both be
     * registered.
     */
    public interface PromoItem {
        String getId();

        default boolean isSingle() {
            return false;
        }

        default int getBlockedType() {
            return 0;
        }

        default boolean isAvailable() {
            return true;
        }

        boolean isDestroyed();

        boolean isActive();

        /**
         * Evaluated on the background pass before execute and may throw; showNext catches the
         * exception, logs it and ends that pass.
         */
        boolean checkCondition() throws InterruptedException;
    }

    /**
     * A lifecycle-bound condition (ConditionLifecycle): its id and priority, whether it may show
     * and only once, and its lifecycle state.
     */
    public interface ConditionListener {
        String getId();

        int getPriority();

        boolean isAvailable();

        boolean isOneTime();

        boolean isActive();

        boolean isDestroyed();
    }

    /**
     * Set once by init; getInstance returns null until init has run.
     */
    private static PromoManager instance;

    /**
     * Written by the background pass for type -2 items and read by showNext and isBlocked on the
     * caller's thread, hence volatile.
     */
    private volatile boolean blocked;

    private Application application;

    /**
     * The pass currently held from showNext or forceExecute. Only one is kept, and starting a new
     * one disposes the previous one.
     */
    private Disposable scheduledTask;

    private MutableLiveData<PromoItem> pendingPromos = new MutableLiveData<>();

    /**
     * Index by id that mirrors promoList. Every add and removal path updates both collections, and
     * addPromo uses the index to reject duplicate ids.
     */
    private Map<Object, PromoItem> promosById = Collections.synchronizedMap(new HashMap<>());

    private List<PromoItem> promoList = Collections.synchronizedList(new ArrayList<>());

    public PromoManager(Application application) {
        this.application = application;
    }

    public static PromoManager getInstance() {
        return instance;
    }

    /**
     * Returns false and changes nothing when the id is already present. For example, a second
     * FingerprintPromoCondition has the same constant id, so only the first one is kept.
     */
    private boolean addPromo(PromoItem promo) {
        if (!promosById.containsKey(promo.getId())) {
            promoList.add(promo);
            promosById.put(promo.getId(), promo);
            return true;
        }
        return false;
    }

    /**
     * Nulling the field after disposal lets isBlocked report false when no pass is held.
     */
    private void cancelScheduled() {
        if (scheduledTask != null) {
            scheduledTask.dispose();
        }
        scheduledTask = null;
    }

    /**
     * Only the first Application passed is kept; later calls do nothing.
     */
    public static void init(Application application) {
        if (instance == null) {
            instance = new PromoManager(application);
        }
    }

    /**
     * The iterator belongs to the snapshot copy, so iterator.remove alone would leave the live
     * collections untouched. The two extra removals drop the item from promoList and promosById.
     */
    private void removeItem(Iterator<PromoItem> iterator, PromoItem promo) {
        iterator.remove();
        promoList.remove(promo);
        promosById.remove(promo.getId());
    }

    /**
     * Runs a single item by id outside the normal pass. It finds the first entry with that id and
     * acts only if it is a LifecycleAwarePromo: it sets blocked, cancels any held pass and
     * schedules a background check followed by tryExecute. Unknown ids and other item types do
     * nothing. This path skips the debug switch, the blacklist and the destroyed/active
     * pre-checks, though tryExecute still requires an active, undestroyed item.
     */
    public void forceExecute(String id) {
        Optional<PromoItem> first = promoList.stream().filter(i -> i.getId().equals(id)).findFirst();
        if(first.isPresent()) {
            PromoItem promoItem = first.get();
            if(promoItem instanceof LifecycleAwarePromo) {
                LifecycleAwarePromo promo = (LifecycleAwarePromo) promoItem;

                // Setting blocked makes later showNext calls return early until unblock or reset,
                // whether or not the forced item actually shows.
                blocked = true;
                cancelScheduled();

                scheduledTask = Completable
                        .fromAction(() -> {
                            try {
                                if (promo.checkCondition()) {
                                    promo.tryExecute();
                                }
                            } catch (Exception e) {
                                CloudLogger.logDebug("", null, false, e::toString);
                            }
                        })
                        .subscribeOn(RxSchedulers.computation())
                        .subscribe();
            }
        }
    }

    /**
     * Null items and items without an owner are ignored. The observer is added only when the id
     * was new, so a duplicate never gets a second subscription. Lifecycle replays catch-up events
     * during addObserver, so an item registered after its owner has started receives ON_START at
     * once and becomes active.
     */
    public PromoManager register(LifecycleAwarePromo promo) {
        if (promo != null && promo.getOwner() != null) {
            if (addPromo(promo)) {
                promo.getOwner().getLifecycle().addObserver(promo);
            }
        }
        return this;
    }

    /** Drops a destroyed condition: whatever is registered under its id leaves the queue. */
    public void removeCondition(ConditionListener condition) {
        // Matches by id rather than by instance, and unlike unregister it detaches no lifecycle
        // observer.
        promoList.removeIf(promo -> promo.getId().equals(condition.getId()));
        promosById.remove(condition.getId());
    }

    public void block() {
        CloudLogger.logDebug("", getClass(), true, () -> "[PromoManager] block!");
        blocked = true;
    }

    /**
     * Empties the queue but leaves blocked, lifecycle observers and any running pass alone; a
     * running pass keeps working from its own snapshot.
     */
    public PromoManager clear() {
        CloudLogger.logDebug("", getClass(), true, () -> "[PromoManager] Clear");
        promoList.clear();
        promosById.clear();
        return this;
    }

    public boolean isBlocked() {
        // True while a pass is held and not yet disposed, or while the flag is set. showNext
        // itself checks only the flag.
        return (scheduledTask != null && !scheduledTask.isDisposed()) || blocked;
    }

    /**
     * Removes the item from the list by instance and from the index by id. It then detaches the
     * lifecycle observer when the owner is still set.
     */
    public PromoManager unregister(PromoItem promo) {
        promoList.remove(promo);
        promosById.remove(promo.getId());
        if (promo instanceof LifecycleAwarePromo) {
            LifecycleAwarePromo aware = (LifecycleAwarePromo) promo;
            if (aware.getOwner() != null) {
                aware.getOwner().getLifecycle().removeObserver(aware);
            }
        }
        return this;
    }

    /**
     * Unblocks and empties the queue; a pass that is already scheduled is not cancelled.
     */
    public void reset() {
        CloudLogger.logDebug("", getClass(), true, () -> "[PromoManager] reset!");
        blocked = false;
        clear();
    }

    public void unblock() {
        CloudLogger.logDebug("", getClass(), true, () -> "[PromoManager] unblock!");
        blocked = false;
    }

    /**
     * Returns at once when the debug switch is off or blocked is set. Otherwise it replaces any
     * held pass with a new one subscribed on RxSchedulers.computation(), so checkCondition and
     * execute run off the caller's thread.
     */
    public void showNext() {
        if (!DebugOptions.INSTANCE.getPromoManagerEnabled()) {
            CloudLogger.logDebug("", getClass(), true, () -> "[PromoManager] disabled!");
            return;
        }

        if (blocked) {
            CloudLogger.logDebug("", getClass(), true, () -> "[PromoManager] blocked!");
            return;
        }

        cancelScheduled();

        // A one-element array because the anonymous Action cannot assign a captured local
        // variable. The pass sets it to stop after a blocking item has been shown.
        boolean dontContinue[] = new boolean[]{false};

        scheduledTask = Completable
                .fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        try {
                            // Built anew on each pass, so the blacklisted ids are read when the
                            // pass starts.
                            RemoteParamsHelper.ScreenConditionBlackList list = new RemoteParamsHelper.ScreenConditionBlackList();

                            // Iterates a copy so that changes to promoList during the pass do not
                            // disturb the loop; removeItem keeps the copy and the live collections
                            // in step.
                            Iterator<PromoItem> iterator = new ArrayList<>(promoList).iterator();

                            while (iterator.hasNext()) {
                                PromoItem promo = iterator.next();

                                CloudLogger.logDebug("", PromoManager.this.getClass(), true, () -> "[PromoManager] \"" + promo.getId() + "\"");

                                // Blacklisted and destroyed items are dropped for good. Inactive
                                // items and failed conditions are only skipped and stay queued for
                                // later passes.
                                if (list.ids.contains(promo.getId())) {
                                    CloudLogger.logDebug("", PromoManager.this.getClass(), true, () -> "[PromoManager] \"" + promo.getId() + "\" blackListed");
                                    removeItem(iterator, promo);
                                    continue;
                                }

                                CloudLogger.logDebug("", PromoManager.this.getClass(), true, () -> "[PromoManager] \"" + promo.getId() + "\" no blackList passed");

                                if (promo.isDestroyed()) {
                                    CloudLogger.logDebug("", PromoManager.this.getClass(), true, () -> "[PromoManager] \"" + promo.getId() + "\" check destroy process");
                                    removeItem(iterator, promo);
                                    continue;
                                }

                                CloudLogger.logDebug("", PromoManager.this.getClass(), true, () -> "[PromoManager] \"" + promo.getId() + "\" check destroy passed");

                                if (!promo.isActive()) {
                                    CloudLogger.logDebug("", PromoManager.this.getClass(), true, () -> "[PromoManager] \"" + promo.getId() + "\" check active NO");
                                    continue;
                                }

                                CloudLogger.logDebug("", PromoManager.this.getClass(), true, () -> "[PromoManager] \"" + promo.getId() + "\" check active passed");

                                if (!promo.checkCondition()) {
                                    CloudLogger.logDebug("", PromoManager.this.getClass(), true, () -> "[PromoManager] \"" + promo.getId() + "\" condition check NO");
                                    continue;
                                }

                                CloudLogger.logDebug("", PromoManager.this.getClass(), true, () -> "[PromoManager] \"" + promo.getId() + "\" check before execute");

                                // A plain PromoItem has no execute hook, so passing the checks
                                // counts as shown. A LifecycleAwarePromo counts as shown only when
                                // tryExecute returns true. A false result skips single removal and
                                // blocking and leaves the item queued.
                                if (!(promo instanceof LifecycleAwarePromo) || ((LifecycleAwarePromo) promo).tryExecute()) {
                                    if (promo.isSingle()) {
                                        removeItem(iterator, promo);
                                        CloudLogger.logDebug("", PromoManager.this.getClass(), true, () -> "[PromoManager] \"" + promo.getId() + "\" single");
                                    }

                                    CloudLogger.logDebug("", PromoManager.this.getClass(), true, () -> "[PromoManager] " + promo.getId() + " type: " + promo.getBlockedType());

                                    // Worked case: queue [A of type 0, B of type -1, C]. A runs
                                    // and the pass continues; B runs, sets dontContinue and the
                                    // loop breaks, so C waits for the next showNext. Had B been
                                    // type -2, blocked would also be set, and every later showNext
                                    // would return early until unblock or reset. Unknown types
                                    // behave like 0.
                                    switch (promo.getBlockedType()) {
                                        case 0: {
                                            CloudLogger.logDebug("", PromoManager.this.getClass(), true, () -> "[PromoManager] IBlockedType.BLOCKED_NONE");
                                            break; // в случае не заблокированной показалки, продолжаем жечь
                                        }
                                        case -2: {
                                            CloudLogger.logDebug("", PromoManager.this.getClass(), true, () -> "[PromoManager] IBlockedType.BLOCKED_SESSION");
                                            blocked = true;
                                            dontContinue[0] = true;
                                            break; // в случае показа и блокировки уходим
                                        }
                                        case -1: {
                                            CloudLogger.logDebug("", PromoManager.this.getClass(), true, () -> "[PromoManager] IBlockedType.BLOCKED_NEXT");
                                            dontContinue[0] = true;
                                            break;
                                        }
                                        default: {
                                            CloudLogger.logDebug("", PromoManager.this.getClass(), true, () -> "[PromoManager] default");
                                            break;
                                        }
                                    }
                                }

                                // Checked after every item, but only a shown item of type -1 or -2
                                // sets it.
                                if (dontContinue[0]) {
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception, including one from checkCondition, ends the whole
                            // pass after logging, so later items are not checked.
                            CloudLogger.logDebug("", null, false, e::toString);
                        }
                    }
                })
                .subscribeOn(RxSchedulers.computation()).subscribe();
    }
}
