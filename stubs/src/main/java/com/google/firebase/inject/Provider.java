// Stand-in for the Firebase Android SDK's com.google.firebase.inject.Provider, for tests and local
// runs: a lazily supplied component.
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
