package auth.model

/**
 * Result of an operation that may succeed or fail.
 *
 * @param T The type of data returned on success
 */
sealed class Result<out T> {
    /**
     * Represents a successful operation.
     *
     * @property data The data returned from the successful operation
     */
    data class Success<T>(val data: T) : Result<T>()
    /**
     * Represents a failed operation.
     *
     * @property message Optional error message describing what went wrong
     */
    data class Error<T>(val message: String? = null) : Result<T>()
}
