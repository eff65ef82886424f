package ru.pelraro.components.phonegallerybrowser;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class StyleableAttrs {
    private StyleableAttrs() {
    }

    public static final int[] galleryStyle = R.styleable.ValleTixBrowser;
    public static final int[] attrs = R.styleable.ValleTixBrowser;
    public static final int folderLayoutOneImage = R.styleable.ValleTixBrowser_folderLayoutOneImage;
    public static final int folderLayoutTwoImages = R.styleable.ValleTixBrowser_folderLayoutTwoImages;
    public static final int folderLayoutThreeImages = R.styleable.ValleTixBrowser_folderLayoutThreeImages;
    public static final int folderLayoutFourImages = R.styleable.ValleTixBrowser_folderLayoutFourImages;
    public static final int layoutRes = R.styleable.ValleTixBrowser_layoutRes;
    public static final int itemLayoutRes = R.styleable.ValleTixBrowser_itemLayoutRes;
}
