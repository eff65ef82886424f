package family;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class FamilyIcons {
    private FamilyIcons() {
    }

    public static final int title = R.string.title;
    public static final int subtitle = R.string.subtitle;
    public static final int description = R.string.description;
    public static final int firstItemText = R.string.firstItemText;
    public static final int secondItemText = R.string.secondItemText;
    public static final int thirdItemText = R.string.thirdItemText;
    public static final int fourthItemText = R.string.fourthItemText;
    public static final int fifthItemText = R.string.fifthItemText;
    public static final int sixthItemText = R.string.sixthItemText;
    public static final int imageDescription = R.string.imageDescription;
    public static final int closeDescription = R.string.closeDescription;
    public static final int buttonText = R.string.buttonText;
}
