package res;

import ru.pelraro.cloud.R;

/** String resources of the onboarding screen, by the names its code uses. */
public final class BaseAuthRequest {
    private BaseAuthRequest() {
    }

    public static final int onboardingTitle = R.string.onboarding_title;
    public static final int onboardingDescription = R.string.onboarding_description;
    public static final int onboardingContinue = R.string.onboarding_continue;
}
