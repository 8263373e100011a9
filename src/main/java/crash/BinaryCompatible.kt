/*
 * An annotation that is kept in compiled class files but is not visible to runtime reflection.
 */
package crash

@Retention(AnnotationRetention.BINARY)
public annotation class BinaryCompatible
