package casting;

/** Unchecked casts used by generated injection code. */
public final class Casts {
    private Casts() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj) {
        return (T) obj;
    }

    public static <T> T unsafeCast(Object obj) {
        return cast(obj);
    }
}
