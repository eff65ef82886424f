package app.resources;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class EmptyStateColors {
    private EmptyStateColors() {
    }

    public static final int defaultTint = R.color.defaultTint;
    public static final int defaultBackground = R.color.defaultBackground;
    public static final int fallbackTint = R.color.fallbackTint;
    public static final int fallbackBackground = R.color.fallbackBackground;
    public static final int wordTint = R.color.wordTint;
    public static final int excelTint = R.color.excelTint;
    public static final int presentationTint = R.color.presentationTint;
    public static final int pdfTint = R.color.pdfTint;
    public static final int wordBackground = R.color.wordBackground;
    public static final int excelBackground = R.color.excelBackground;
    public static final int presentationBackground = R.color.presentationBackground;
    public static final int pdfBackground = R.color.pdfBackground;
}
