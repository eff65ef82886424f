package android.content

/**
 * The theme resource id the context was created with, where a public API tells it (AppCompat's
 * ContextThemeWrapper); 0 when it is not known.
 */
val Context.themeResourceId: Int
    get() = (this as? androidx.appcompat.view.ContextThemeWrapper)?.themeResId ?: 0
