/*
 * Marker annotation with no elements, kept at runtime so reflection can detect it.
 */
package app.serial.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RetainedMarker {
}
