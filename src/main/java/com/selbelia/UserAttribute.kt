package com.selbelia

/** What the app tells the Appflow server about its user: the advertising id and free attributes. */
class UserAttribute(val advertiserId: String? = null, val attributes: Map<String, String> = emptyMap())
