package android.content

/** The theme resource id the context was created with (0 when it has none of its own). */
val Context.themeResourceId: Int
    get() = themeResId
