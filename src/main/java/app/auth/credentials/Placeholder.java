/*
 * Empty final class that declares no fields or methods.
 */
package app.auth.credentials;

public final class Placeholder
{
}
