/*
 * Maps data binding variable ids 0 to 6 to their names in a SparseArray sized for exactly these
 * seven entries, with id 0 holding "_all".
 */
package app.viewmodel2;

import android.util.SparseArray;

public abstract class DataBindingVariables {
    public static final SparseArray variableNames = new SparseArray(7);

    static {
        variableNames.put(0, "_all");
        variableNames.put(1, "appItem");
        variableNames.put(2, "energy");
        variableNames.put(3, "mainViewModel");
        variableNames.put(4, "section");
        variableNames.put(5, "type");
        variableNames.put(6, "viewModel");
    }
}
