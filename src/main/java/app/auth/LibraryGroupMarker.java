package app.auth;

import m.a1_2;

/**
 * Declares no members; the annotation is all it carries.
 */
@a1_2(a1_2.a_2.LIBRARY_GROUP)
public interface LibraryGroupMarker {
}
