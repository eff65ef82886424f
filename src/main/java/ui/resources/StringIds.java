package ui.resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int licenseAgreementTitle = R.string.licenseAgreementTitle;
    public static final int licenseAgreementLink = R.string.licenseAgreementLink;
    public static final int cloudLicenseAgreementNotice = R.string.cloudLicenseAgreementNotice;
}
