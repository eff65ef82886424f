/*
 * Decides when the trial offer is shown and keeps its stage in Preferences. syncTrialState reads
 * the main trial product from TariffManagerV2, enables or disables the trial, starts the trial
 * timer on the first sync and moves the stage to 7 or 30 days as time passes. needsTrialSync and
 * isInfoBlockNeeded read those flags back, and the clear and hide methods switch single flags off.
 * Static members share state only through Preferences; an instance is needed only for
 * isInfoBlockNeeded.
 */
package ru.pelraro.cloud.promo.trial;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.pelraro.cloud.billing.domains.product.Product;
import ru.pelraro.cloud.promo.manager.conditions.TrialScreenPromo;
import ru.pelraro.cloud.promo.splash.PromoSplashTariffProvider;
import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger;
import ru.pelraro.cloud.ui.mrim.MrimConfigStore;
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.RemoteParamsHelper;

import billing.tariff.TariffKzExperiments;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class TrialManager {


	/// fields /////////////////////////////////////////////////////////////////////////

	private static TaggedLogger checkLogger = new TaggedLogger("trial_check");
	
	private static TaggedLogger logger = new TaggedLogger("trial_check");

	private final Provider<PromoTariffsManager> promoTariffsProvider;

    public TrialManager(Provider<PromoTariffsManager> promoTariffsProvider) {
        this.promoTariffsProvider = promoTariffsProvider;
    }

    /// events /////////////////////////////////////////////////////////////////////////
	
	private static void onTrialProductReady(Context context, Product product) {
		// nothing
	}

	/// trial state /////////////////////////////////////////////////////////////////////////

	public static long getTrialStartTime() {
		// Returns the last sync time written by markTrialSynced, not the trial timer start that
		// isTrialStartNotSet reads.
		return Preferences.getInstance().getTrialSyncTime();
	}

	/**
	 * Needs both the stored enabled flag and needsTrialSync; the context is not used.
	 */
	public static boolean shouldShowTrial(Context context) {
		return Preferences.getInstance().isTrialEnabled() &&
				needsTrialSync();
	}

	/// remote params checks /////////////////////////////////////////////////////////////////////////

	public static boolean isTrialStartNotSet() {
		// Zero or a negative value counts as unset; syncTrialState writes the current time when it
		// reads 0.
		return Preferences.getInstance().getTrialTimerStart() <= 0;
	}
	
	public static boolean isTrialRemotelyEnabled() {
		RemoteParams params = RemoteParams.getInstance();
		return params.isTrialEnabled();
	}

	/// sync checks /////////////////////////////////////////////////////////////////////////

	/**
	 * Checks whether the trial state still has to be synced.
	 */
	public static boolean needsTrialSync() {

		// With the remote switch off, no other flag is read and no sync is requested.
		if(!isTrialRemotelyEnabled()) {
			return false;
		}
		if(isTrialStartNotSet()) {
			return true;
		} else {
			Preferences prefs = Preferences.getInstance();
			// Otherwise a sync is needed when any stage flag is still off or any pending or
			// visibility flag is on; false comes only when all three stages are set and the other
			// three flags are cleared.
			return
					!prefs.isZeroDayTrial() //check 0day trial
							||
							!prefs.isSevenDayTrial() //check 7day trial
							||
							!prefs.isThirtyDayTrial() //check 30day trial
							||
							prefs.isZeroDayOfferPending()
							||
							prefs.isTrialReminderPending()
							||
							prefs.isTrialBlockVisible(); //check promoblock
		}
	}

	/**
	 * Logs the value with its name and passes it through unchanged, so it can wrap conditions
	 * inside if tests.
	 */
	private static boolean logCondition(boolean cond, String name) {
		checkLogger.logDebug(name+" "+cond);
		return cond;
	}

	public static void hideTrialBlock() {
		logger.logDebug("hide trial block");
		Preferences.getInstance().setTrialBlockVisible(false);
	}

	public static void clearSevenDayTrial() {
		Preferences.getInstance().setTrialReminderPending(false);
	}

	public static void clearZeroDayTrial() {
		Preferences.getInstance().setZeroDayOfferPending(false);
	}


	public static void markTrialSynced() {
		long syncTime = System.currentTimeMillis();
		Preferences.getInstance().setTrialSyncTime(syncTime);
	}

	/**
	 * Updates the stored trial state from the loaded trial product and the time passed since the trial timer started.
	 */
	public static void syncTrialState(@NonNull Context context) {

		Preferences prefs = Preferences.getInstance();
		TariffManagerV2 tariffManager = TariffManagerV2.instance;

		// Nothing is written while the product is not ready, so the previous stored state stays.
		if(!tariffManager.isTrialActive()) {
			logger.logDebug("product not loaded");
			return;
		}

		RemoteParamsHelper.initTrialABFlags();

		//get trial product
		Product product = tariffManager.getMainTrialProduct();
		logger.logDebug("product received "+product);


		// The trial counts as available only when the product exists, is not active and has a
		// server product.
		boolean isServerTrialEnabled =
				product != null &&
				!product.isActive() &&
				product.getServerProduct() != null;

		if (isServerTrialEnabled) {
			logger.logDebug("trial enabled!");
			prefs.setTrialEnabled(true);
		} else {
			if(product!=null) {
				logger.logDebug("product active " + product.isActive());
				logger.logDebug("product on server " + product.getServerProduct());
			}
			prefs.setTrialEnabled(false);
		}

		if (!prefs.isTrialEnabled()) {
			// trial is disabled: only record the sync time
			logger.logDebug("trial manager synced now");
			markTrialSynced();
			return;
		}

		long currentTime = System.currentTimeMillis();
		long trialStartTime = prefs.getTrialTimerStart();

		// check if the trial timer is not set yet
		if (trialStartTime == 0) {
			logger.logDebug("it was 0day action");
			prefs.setTrialTimerStart(currentTime); // start the trial timer
			prefs.setZeroDayTrial(true);
			prefs.setSevenDayTrial(false);
			prefs.setThirtyDayTrial(false);
			prefs.setTrialBlockVisible(true);
			// The zero-day offer is left pending only when the trial screen promo condition is
			// unavailable.
			boolean isNotEnoughSpaceCondition = !TrialScreenPromo.isConditionAvailable();
			prefs.setZeroDayOfferPending(isNotEnoughSpaceCondition);
			return;
		}

		// Example: a timer started 10 days ago gives 864000000 ms, inside the 7-day window of
		// 604800000 (7 days) up to 2592000000 (30 days) ms.
		long timeDelta = currentTime - trialStartTime;

		// between 7 and 30 days
		boolean is7Days = timeDelta >= 604800000L && timeDelta < 2592000000L;
		// logCondition runs only when is7Days is true. The stage advances once, because the flag
		// it reads is set in the branch, and the return skips the 30-day check on this pass.
		if (is7Days && !logCondition(prefs.isSevenDayTrial(),"is 7days trial")) {
			logger.logDebug("it was 7day action");

			prefs.setSevenDayTrial(true);
			prefs.setTrialBlockVisible(true);
			prefs.setTrialReminderPending(true);

			onTrialProductReady(context, product);
			return;
		}

		// 30 days and more
		boolean is30Days = timeDelta >= 2592000000L;
		// At 30 days or more the 7-day branch is skipped, so a user who never synced between days
		// 7 and 30 goes straight to the 30-day stage with the 7-day flag still false.
		if (is30Days && !logCondition(prefs.isThirtyDayTrial(),"is30days trial")) {
			logger.logDebug("it was 30day action");
			prefs.setThirtyDayTrial(true);
			prefs.setTrialBlockVisible(true);
			prefs.setTrialReminderPending(true);

			onTrialProductReady(context, product);
		}
	}

	/** some actions with (re)login */
	public static void relogin() {
		TariffManagerV2.instance.refresh("re_login");
		PromoSplashTariffProvider.INSTANCE.reload();
		MrimConfigStore.refreshConfig();
	}

	public boolean isInfoBlockNeeded() {

		// Stops at the first false check, so the later conditions, including the tariff manager
		// lookup, are neither evaluated nor logged.
		if(
				!logCondition(Preferences.getInstance().isTrialBlockVisible(), "needShow") ||
				!logCondition(Preferences.getInstance().isTrialEnabled(), "enabled") ||
				!logCondition(!promoTariffsProvider.get().isEnabled(), "no promo") ||
				!logCondition(!TariffKzExperiments.isEnabled(), "some experiment") ||
				!logCondition(TariffManagerV2.instance.getMainTrialProduct()!=null, "has trial plan") ||
				!logCondition(RemoteParams.getInstance().isTrialInfoBlockEnabled(), "trial infoblock omicron state")
		) {
			CloudLoggerForJ.cLogT(getClass().getName(), () -> "kaz_plan show info block is " + false);
			return false;
		}
		CloudLoggerForJ.cLogT(getClass().getName(), () -> "kaz_plan show info block is " + true);
		return true;
	}
}
