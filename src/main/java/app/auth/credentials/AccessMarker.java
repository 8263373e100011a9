/*
 * Empty final class with no declared fields, constructors or methods.
 */
package app.auth.credentials;

public final class AccessMarker {
}
