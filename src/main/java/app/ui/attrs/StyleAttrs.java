/*
 * Holds six resource attribute ids in a static array; each position is fixed by the order below,
 * so reordering changes what an index refers to.
 */
package app.ui.attrs;

public abstract class StyleAttrs {

    public static final int[] ids;

    static {
        ids = new int[] {
                2130968647,
                2130969633,
                2130969698,
                2130969817,
                2130969990,
                2130970098
        };
    }
}
