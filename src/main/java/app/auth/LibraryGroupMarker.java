/*
 * Empty marker interface restricted by annotation to the library group.
 */
package app.auth;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface LibraryGroupMarker {
}
