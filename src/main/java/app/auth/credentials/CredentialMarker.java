/*
 * Declares an empty final class that holds no state and defines no behavior.
 */
package app.auth.credentials;

public final class CredentialMarker {}
