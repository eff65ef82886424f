package res.ids.attr;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int cellTitle = R.id.cellTitle;
    public static final int tint_provider = R.id.tint_provider;
    public static final int blurContentView = R.id.blurContentView;
    public static final int titleId = R.id.titleId;
    public static final int iconId = R.id.iconId;
    public static final int actionId = R.id.actionId;
    public static final int checkbox = R.id.checkbox;
    public static final int title = R.id.title;
    public static final int subtitle = R.id.subtitle;
    public static final int topBarBeforeSkeleton = R.id.topBarBeforeSkeleton;
    public static final int topBarTitleSkeleton = R.id.topBarTitleSkeleton;
    public static final int topBarSubtitleSkeleton = R.id.topBarSubtitleSkeleton;
    public static final int topBarAfterSkeleton = R.id.topBarAfterSkeleton;
    public static final int containerId = R.id.containerId;
    public static final int firstPictureContainerId = R.id.firstPictureContainerId;
    public static final int firstPictureId = R.id.firstPictureId;
    public static final int blurViewId = R.id.blurViewId;
    public static final int blurOverlayId = R.id.blurOverlayId;
    public static final int vkSexyCellAfterContainer = R.id.vkSexyCellAfterContainer;
    public static final int vkSexyCellBeforeContainer = R.id.vkSexyCellBeforeContainer;
    public static final int vkSexyCellMiddleContainer = R.id.vkSexyCellMiddleContainer;
    public static final int icon = R.id.icon;
    public static final int text = R.id.text;
    public static final int container = R.id.container;
    public static final int chevron = R.id.chevron;
    public static final int user_stack_container = R.id.user_stack_container;
    public static final int linked_text = R.id.linked_text;
    public static final int segmentCard = R.id.segmentCard;
    public static final int buttonText = R.id.buttonText;
    public static final int buttonProgress = R.id.buttonProgress;
    public static final int buttonCounter = R.id.buttonCounter;
    public static final int buttonTrailingIcon = R.id.buttonTrailingIcon;
    public static final int buttonIcon = R.id.button_icon;
    public static final int snackbarContent = R.id.snackbarContent;
    public static final int textContainer = R.id.text_container;
    public static final int middleButton = R.id.middleButton;
    public static final int middleTextButton = R.id.middleTextButton;
    public static final int middleButtonEnd = R.id.middleButtonEnd;
    public static final int middleTextButtonEnd = R.id.middleTextButtonEnd;
    public static final int rightContainer = R.id.rightContainer;
    public static final int rightButton = R.id.rightButton;
    public static final int rightTextButton = R.id.rightTextButton;
    public static final int rightIcon = R.id.rightIcon;
    public static final int leftContainer = R.id.leftContainer;
    public static final int leftIcon = R.id.leftIcon;
    public static final int leftReplacer = R.id.leftReplacer;
    public static final int leftBadge = R.id.leftBadge;
    public static final int leftSpinner = R.id.leftSpinner;
    public static final int blurView = R.id.blurView;
    public static final int background = R.id.background;
    public static final int check = R.id.check;
    public static final int separator = R.id.separator;
    public static final int spinner = R.id.spinner;
}
