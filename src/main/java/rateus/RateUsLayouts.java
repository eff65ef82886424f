package rateus;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class RateUsLayouts {
    private RateUsLayouts() {
    }

    public static final int dialog = R.layout.rate_us_dialog;
    public static final int rateUsRegretfullFragment = R.layout.rate_us_regretfull_fragment;
    public static final int rateUsAssessmentFragment = R.layout.rate_us_assessment_fragment;
    public static final int rateUsClaimReviewFragment = R.layout.rate_us_claim_review_fragment;
    public static final int rateUsDialog = R.layout.rate_us_dialog;
    public static final int rateUsHappyFragment = R.layout.rate_us_happy_fragment;
    public static final int rateUsNew = R.layout.rate_us_new;
    public static final int regretfull = R.layout.rate_us_regretfull_fragment;
    public static final int assessment = R.layout.rate_us_assessment_fragment;
    public static final int happy = R.layout.rate_us_happy_fragment;
    public static final int claimReview = R.layout.rate_us_claim_review_fragment;
}
