package app.pager

/**
 * This API is marked as experimental as the API may be changed in the future.
 */
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn(
    "Accompanist Pager is experimental. The API may be changed in the future."
)
/**
 * Callers must opt in before using any declaration marked with this annotation.
 */
annotation class ExperimentalPagerApi
