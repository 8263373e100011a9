/*
 * Empty type with no members; AttestationResult's four-argument constructor takes one and ignores
 * it.
 */
package auth.internal;

public final class ReservedHolder {
}
