/*
 * Holds a one-element static array with a resource attribute id, fixed at class load.
 */
package app.theme2;

public abstract class ThemeAttrs {
    public static final int[] ids;

    static {
        ids = new int[] {
            2130968705
        };
    }
}
