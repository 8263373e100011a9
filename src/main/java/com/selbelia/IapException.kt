/*
 * Unchecked SDK exception carrying a message and an optional underlying cause.
 */
package com.selbelia

open class IapException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
