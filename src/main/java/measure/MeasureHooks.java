package measure;

/**
 * Hook that views call once their measured size has been set. It does nothing by default.
 */
public final class MeasureHooks {

    private MeasureHooks() {
    }

    public static void onMeasured() {
    }
}
