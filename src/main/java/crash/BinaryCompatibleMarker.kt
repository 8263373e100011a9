/*
 * A marker annotation stored in class files that runtime reflection cannot see.
 */
package crash

@Retention(AnnotationRetention.BINARY) public annotation class BinaryCompatibleMarker
