package com.selbelia

/** The event SDK was used before its init. */
class InitException(message: String) : Exception(message)
