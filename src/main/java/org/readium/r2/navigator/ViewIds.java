package org.readium.r2.navigator;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int footnoteTextView = R.id.footnoteTextView;
    public static final int footnoteCloseButton = R.id.footnoteCloseButton;
    public static final int imageFragmentContainer = R.id.imageFragmentContainer;
    public static final int pager = R.id.pager;
    public static final int image = R.id.image;
    public static final int fxlSingleWebView = R.id.fxlSingleWebView;
    public static final int epubTitleView = R.id.epubTitleView;
    public static final int epubFragmentContainer = R.id.epubFragmentContainer;
    public static final int divinaWebView = R.id.divinaWebView;
    public static final int audiobookTitleView = R.id.audiobookTitleView;
    public static final int audiobookPositionView = R.id.audiobookPositionView;
    public static final int audiobookProgressLayout = R.id.audiobookProgressLayout;
    public static final int playButton = R.id.playButton;
    public static final int previousButton = R.id.previousButton;
    public static final int playerLayout = R.id.playerLayout;
    public static final int nextButton = R.id.nextButton;
    public static final int rewindButton = R.id.rewindButton;
    public static final int forwardButton = R.id.forwardButton;
    public static final int audiobookDurationView = R.id.audiobookDurationView;
    public static final int audiobookSeekBar = R.id.audiobookSeekBar;
    public static final int fxlDoubleLeftWebView = R.id.fxlDoubleLeftWebView;
    public static final int fxlDoubleRightWebView = R.id.fxlDoubleRightWebView;
    public static final int epubWebView = R.id.epubWebView;
}
