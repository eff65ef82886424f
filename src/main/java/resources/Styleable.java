package resources;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class Styleable {
    private Styleable() {
    }

    public static final int[] DiagonalView = R.styleable.DiagonalView;
    public static final int[] RectangularTrapezoidView = R.styleable.RectangularTrapezoidView;
    public static final int[] RegView = R.styleable.RegView;
    public static final int[] EmailServicesView = R.styleable.EmailServicesView;
    public static final int[] CurrentLocationButton = R.styleable.CurrentLocationButton;
    public static final int RegView_title = R.styleable.RegView_title;
    public static final int RegView_errorLayout = R.styleable.RegView_errorLayout;
    public static final int RegView_background = R.styleable.RegView_background;
    public static final int RegView_minHeight = R.styleable.RegView_minHeight;
    public static final int RegView_gravity = R.styleable.RegView_gravity;
    public static final int EmailServicesView_itemHeight = R.styleable.EmailServicesView_itemHeight;
    public static final int EmailServicesView_columns = R.styleable.EmailServicesView_columns;
    public static final int CurrentLocationButton_lightTheme = R.styleable.CurrentLocationButton_lightTheme;
}
