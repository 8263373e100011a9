package app.login.ui

/** The three states of the login screen. */
enum class AuthScreen { HOME, LOGIN, SIGNUP }
