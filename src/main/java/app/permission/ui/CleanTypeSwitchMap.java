/*
 * Builds a static lookup array, sized to the number of ScanSection constants, that maps six fixed
 * indices to case labels 1 through 6 and leaves every other slot 0.
 */
package app.permission.ui;

import scan.ScanSection;

/**
 * Maps CleanType ordinals to switch case labels.
 */
public abstract class CleanTypeSwitchMap {
    /**
     * A lookup at index 8 yields label 1 and index 10 yields label 5; a 0 result means no labelled
     * case applies.
     */
    public static final int[] $SwitchMap$app$permission$CleanType;

    static {
        // Index 10 is written, so ScanSection needs at least eleven constants, or the store throws
        // ArrayIndexOutOfBoundsException, which these catch blocks do not handle.
        int[] cases = new int[ScanSection.values().length];
        // Each store sits in its own try, so a NoSuchFieldError from one enum access skips only
        // that entry.
        try {
            ScanSection type = ScanSection.CLEAN_PHOTOS;
            cases[8] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ScanSection type = ScanSection.CLEAN_PHOTOS;
            cases[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ScanSection type = ScanSection.CLEAN_PHOTOS;
            cases[6] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ScanSection type = ScanSection.CLEAN_PHOTOS;
            cases[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ScanSection type = ScanSection.CLEAN_PHOTOS;
            cases[10] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ScanSection type = ScanSection.CLEAN_PHOTOS;
            cases[7] = 6;
        } catch (NoSuchFieldError e) {}
        // Assigned only after all stores, so readers of the field see the finished array.
        $SwitchMap$app$permission$CleanType = cases;
    }
}
