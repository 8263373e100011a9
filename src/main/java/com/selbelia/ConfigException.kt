package com.selbelia

/** A missing or wrong assets/appflow-app-token.json. */
class ConfigException(message: String) : RuntimeException(message)
