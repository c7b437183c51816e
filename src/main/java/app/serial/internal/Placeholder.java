/*
 * Empty abstract class with no members; it can only be subclassed.
 */
package app.serial.internal;

public abstract class Placeholder {
}
