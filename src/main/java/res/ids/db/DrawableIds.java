package res.ids.db;

/**
 * Constant drawable ids; values must match the generated resource table.
 */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int drawableA = 2131231432;
    public static final int drawableB = 2131231531;
    public static final int drawableC = 2131232656;
}
