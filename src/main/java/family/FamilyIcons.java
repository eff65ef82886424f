package family;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class FamilyIcons {
    private FamilyIcons() {
    }

    public static final int title = R.drawable.title;
    public static final int subtitle = R.drawable.subtitle;
    public static final int description = R.drawable.description;
    public static final int firstItemText = R.drawable.firstItemText;
    public static final int secondItemText = R.drawable.secondItemText;
    public static final int thirdItemText = R.drawable.thirdItemText;
    public static final int fourthItemText = R.drawable.fourthItemText;
    public static final int fifthItemText = R.drawable.fifthItemText;
    public static final int sixthItemText = R.drawable.sixthItemText;
    public static final int imageDescription = R.drawable.imageDescription;
    public static final int closeDescription = R.drawable.closeDescription;
    public static final int buttonText = R.drawable.buttonText;
}
