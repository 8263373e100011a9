// Stand-in for the Firebase Android SDK's com.google.firebase.annotations.concurrent.Blocking, for
// tests and local runs: marks which of Firebase's executors a parameter takes.
package com.google.firebase.annotations.concurrent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface Blocking {
}
