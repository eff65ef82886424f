/*
 * Keeps, as one shared instance, the state that decides when the This Day promo is shown: a
 * PromoLogicInfo stored in CloudSettings as JSON under one key. load() parses it, swaps in a blank
 * record when its version is below the remote-config reset value, and sets loaded; the mutators
 * change the record in memory, and only save() writes it back. Most mutators do nothing until a
 * load or reset has set loaded. With wait false, load and save run on the io scheduler; with wait
 * true they finish on the calling thread.
 */
package ru.pelraro.cloud.ui.objects.thisday.promo;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import ru.pelraro.cloud.utils.CloudSettings;
import ru.pelraro.cloud.utils.DateUtils;
import ru.pelraro.cloud.utils.RemoteConfig2;
import ru.pelraro.cloud.utils.SchedulerProvider;

import functions.Action;
import functions.Consumer;
import functions.Function;
import json.JsonHelper;
import model.AnalyseConfig;

public class ThisDayPromoLogic {

    public static final ThisDayPromoLogic INSTANCE = new ThisDayPromoLogic();

    /**
     * Holds the pending load or save; load, save and reset each clear it first, which disposes any
     * work still in flight.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private PromoLogicInfo info;

    private boolean loaded;

    public PromoLogicInfo getPromoInfo() {
        return info;
    }

    public static boolean isPromoEnabled() {
        return CloudSettings.getInstance().isThisDayPromoEnabled();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isEventSent() {
        return info != null && info.isSendEventInfoBlock();
    }

    public boolean isInLiveWindow() {
        // True only in the 24 hours before the live time: for a live time T, now must lie strictly
        // between T minus 86,400,000 ms and T. A live time of 0 puts the window before the epoch,
        // so it is never open.
        long current = System.currentTimeMillis();
        return info != null &&
                current > info.getLiveTimeInfoBlock() - TimeUnit.DAYS.toMillis(1) &&
                current < info.getLiveTimeInfoBlock();
    }

    public boolean isShowTimeDue() {
        // A fresh record has showNextTime 0, so it is due at once.
        return info != null && info.getShowNextTime() < System.currentTimeMillis();
    }

    // load it
    public void load(Context context, boolean wait) {
        // The clear runs before the early return, so even a call that returns here disposes a
        // pending save; stored data is reread whenever the promo is disabled or nothing has loaded
        // yet.
        disposables.clear();
        if (loaded && isPromoEnabled()) return;

        Single<PromoLogicInfo> single = Single
                .fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return CloudSettings.getInstance().getString("EXTRA_THIS_DAY_PROMO_LOGIC_INFO", "");
                    }
                })
                .map(new Function<String, PromoLogicInfo>() {
                    @Override
                    public PromoLogicInfo apply(String s) throws Exception {
                        // A missing or empty stored string becomes a blank record instead of a
                        // parse error.
                        return TextUtils.isEmpty(s) ?
                                new PromoLogicInfo() :
                                JsonHelper.fromJson(s, PromoLogicInfo.class);
                    }
                })
                .map(new Function<PromoLogicInfo, PromoLogicInfo>() {
                    @Override
                    public PromoLogicInfo apply(PromoLogicInfo info) throws Exception {
                        // нужно сбросить если пришла новая версия и то что хранится локально не актуально
                        long v = RemoteConfig2.getLong("this_day_reset_block_key");
                        if (info.version < v) {
                            info = new PromoLogicInfo();
                            info.version = v;
                        }
                        return info;
                    }
                });
        // Without a scheduler the whole chain, subscriber included, runs on the calling thread, so
        // info and loaded are set before load returns.
        if (!wait) {
            single = single.subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.io());
        }

        Disposable d = single.subscribe(new Consumer<PromoLogicInfo>() {
            @Override
            public void accept(PromoLogicInfo infoBlockInfo) throws Exception {
                info = infoBlockInfo;
                loaded = true;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed read or parse leaves nothing loaded, so the mutators that check loaded
                // stay inert until a later load succeeds.
                info = null;
                loaded = false;
            }
        });
        disposables.add(d);
    }

    // save it to settings
    public void save(Context context, boolean wait) {
        disposables.clear();
        Completable a = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                // The check runs when the action executes, not when save is called, so an
                // asynchronous save writes whatever info holds at that moment.
                if (!loaded) {
                    return;
                }
                if (info == null) {
                    info = new PromoLogicInfo();
                }
                CloudSettings.getInstance().putString("EXTRA_THIS_DAY_PROMO_LOGIC_INFO",
                        JsonHelper.toJson(info));
            }
        });
        if (!wait) {
            a = a.subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.io());
        }
        Disposable d = a.subscribe();
        disposables.add(d);
    }

    public void markEventSent() {
        if (info != null) {
            info.setSendEventInfoBlock(true);
        }
    }

    public void setLiveTime(long time) {
        if (!loaded) return;
        info.setLiveTimeInfoBlock(time);
    }

    public void registerNoOpen() {
        if (!loaded) {
            return;
        }

        if(!isShowTimeDue()) {
            return;
        }

        // Math.max clamps an overflowed count: Integer.MAX_VALUE + 1 wraps to Integer.MIN_VALUE
        // and is stored as 0. Moving the next show time a day ahead means further no-opens within
        // that day are not counted.
        info.setNoOpenCount(Math.max(0, info.getNoOpenCount() + 1));
        refreshShowTimes();
    }

    public void refreshShowTimes() {
        updateShowTimes();
    }

    private void updateShowTimes() {
        // Example: with now at 1,000 ms, showLastTime becomes 1,000 and showNextTime 86,401,000.
        info.setShowLastTime(DateUtils.now());
        info.setShowNextTime(info.getShowLastTime() + TimeUnit.DAYS.toMillis(1));
    }

    public void onPromoOpened() {
        if (!loaded) {
            return;
        }
        // Opening clears the counters and event flag, then starts a new one-day wait.
        reset();
        refreshShowTimes();
    }

    public void reset() {
        disposables.clear();
        // Only the live time survives; the version is set to the current reset value so the next
        // load keeps this record instead of blanking it.
        long time = info != null ?
                info.getLiveTimeInfoBlock() : 0;
        info = new PromoLogicInfo();
        info.version = RemoteConfig2.getLong("this_day_reset_block_key");
        info.setLiveTimeInfoBlock(time);
        loaded = true;
    }

    /**
     * Stored form of the promo state; the enclosing class reads and writes version directly during
     * load and reset.
     */
    public static class PromoLogicInfo implements AnalyseConfig {
        private long liveTimeInfoBlock;
        private boolean sendEventInfoBlock;
        private long version;

        private int noOpenCount;
        private long showLastTime;
        private long showNextTime;
        private long nextUpdate;

        public long getLiveTimeInfoBlock() {
            return liveTimeInfoBlock;
        }

        public void setLiveTimeInfoBlock(long liveTimeInfoBlock) {
            this.liveTimeInfoBlock = liveTimeInfoBlock;
        }

        public boolean isSendEventInfoBlock() {
            return sendEventInfoBlock;
        }

        public void setSendEventInfoBlock(boolean sendEventInfoBlock) {
            this.sendEventInfoBlock = sendEventInfoBlock;
        }

        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }

        public int getNoOpenCount() {
            return noOpenCount;
        }

        public void setNoOpenCount(int noOpenCount) {
            this.noOpenCount = noOpenCount;
        }

        public long getShowLastTime() {
            return showLastTime;
        }

        public void setShowLastTime(long showLastTime) {
            this.showLastTime = showLastTime;
        }

        public long getShowNextTime() {
            return showNextTime;
        }

        public void setShowNextTime(long showNextTime) {
            this.showNextTime = showNextTime;
        }

        public long getNextUpdate() {
            return nextUpdate;
        }

        public void setNextUpdate(long nextUpdate) {
            this.nextUpdate = nextUpdate;
        }
    }
}
