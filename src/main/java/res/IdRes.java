package res;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class IdRes {
    private IdRes() {
    }

    public static final int image = R.id.image;
    public static final int filterLabel = R.id.filterLabel;
    public static final int label = R.id.label;
    public static final int subtitle = R.id.subtitle;
    public static final int flow = R.id.flow;
    public static final int editTitle = R.id.editTitle;
    public static final int value = R.id.value;
    public static final int collageView = R.id.collageView;
    public static final int cancel = R.id.cancel;
    public static final int save = R.id.save;
    public static final int bottomSheet = R.id.bottomSheet;
    public static final int container = R.id.container;
    public static final int processing = R.id.processing;
    public static final int toolbar = R.id.toolbar;
    public static final int blockImage = R.id.blockImage;
    public static final int copyText = R.id.copyText;
    public static final int shareText = R.id.shareText;
    public static final int titleText = R.id.titleText;
    public static final int background = R.id.background;
    public static final int watermark = R.id.watermark;
    public static final int redoButton = R.id.redoButton;
    public static final int undoButton = R.id.undoButton;
    public static final int doneButton = R.id.doneButton;
    public static final int colorSeek = R.id.colorSeek;
    public static final int title = R.id.title;
    public static final int footer = R.id.footer;
    public static final int itemsRecycler = R.id.itemsRecycler;
    public static final int optionsRecycler = R.id.optionsRecycler;
    public static final int opacitySeek = R.id.opacitySeek;
    public static final int sizeSeek = R.id.sizeSeek;
    public static final int divider = R.id.divider;
    public static final int DOMAINS = R.id.DOMAINS;
    public static final int BIRTHDAY = R.id.BIRTHDAY;
    public static final int SHOW_PASSWORD = R.id.SHOW_PASSWORD;
    public static final int PASSWORD_VIEW = R.id.PASSWORD_VIEW;
    public static final int PASSWORD = R.id.password;
    public static final int NEXT = R.id.NEXT;
    public static final int NAME = R.id.name;
    public static final int GENDER_VIEW = R.id.GENDER_VIEW;
    public static final int GENDER = R.id.GENDER;
    public static final int MAN = R.id.MAN;
    public static final int WOMAN = R.id.WOMAN;
}
