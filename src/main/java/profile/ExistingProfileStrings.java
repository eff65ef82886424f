package profile;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ExistingProfileStrings {
    private ExistingProfileStrings() {
    }

    public static final int existing_profile_title = R.string.existing_profile_title;
    public static final int existing_profile_description = R.string.existing_profile_description;
}
