package com.selbelia

/** The app's Appflow access token, read from the assets. */
class TokenHolder(val token: String)
