package rateus;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class RateDialogStyleable {
    private RateDialogStyleable() {
    }

    public static final int[] StarsView = R.styleable.StarsView;
    public static final int StarsView_starPadding = R.styleable.StarsView_starPadding;
    public static final int StarsView_starDrawable = R.styleable.StarsView_starDrawable;
    public static final int StarsView_starCount = R.styleable.StarsView_starCount;
}
