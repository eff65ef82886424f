package casts;

/** Unchecked cast used by generated injection code. */
public final class UncheckedCasts {
    private UncheckedCasts() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj) {
        return (T) obj;
    }
}
