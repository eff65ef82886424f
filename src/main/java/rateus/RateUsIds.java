package rateus;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class RateUsIds {
    private RateUsIds() {
    }

    public static final int regretfullTitle = R.id.regretfullTitle;
    public static final int regretfullMessage = R.id.regretfullMessage;
    public static final int regretfullFirstButton = R.id.regretfullFirstButton;
    public static final int regretfullSecondButton = R.id.regretfullSecondButton;
    public static final int assessmentCloseButton = R.id.assessmentCloseButton;
    public static final int assessmentTitle = R.id.assessmentTitle;
    public static final int assessmentLaterButton = R.id.assessmentLaterButton;
    public static final int assessmentRateButton = R.id.assessmentRateButton;
    public static final int assessmentStars = R.id.assessmentStars;
    public static final int claimReviewMessage = R.id.claimReviewMessage;
    public static final int claimReviewSubmitButton = R.id.claimReviewSubmitButton;
    public static final int claimReviewCancelButton = R.id.claimReviewCancelButton;
    public static final int happyTitle = R.id.happyTitle;
    public static final int happySubtitle = R.id.happySubtitle;
    public static final int happyPositiveButton = R.id.happyPositiveButton;
    public static final int happyNegativeButton = R.id.happyNegativeButton;
    public static final int newTitle = R.id.newTitle;
    public static final int newIcon = R.id.newIcon;
    public static final int newContent = R.id.newContent;
    public static final int newDescription = R.id.newDescription;
    public static final int newImage = R.id.newImage;
    public static final int newFooter = R.id.newFooter;
}
