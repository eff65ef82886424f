package ru.pelraro.cloud.onBoarding.model;

/**
 * Trial variants, each holding a trial id string.
 */
public enum ABTrial {
	 /**
	  * A1 and A2 share the same id, so getTrialId cannot tell them apart.
	  */
	 A1("promo_onboarding_trial_1month_32gb_month"),
	 A2("promo_onboarding_trial_1month_32gb_month"),
	 B("promo_onboarding_trial_14days_32gb_month"),
	 C("promo_onboarding_trial_7days_32gb_month");

	 private final String trialId;

	ABTrial(String trialId) {
		this.trialId = trialId;
	}

	public final String getTrialId() {
		return trialId;
	}
}
