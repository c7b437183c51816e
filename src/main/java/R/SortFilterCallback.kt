package R

/**
 * Marks the owner of the sort rows; the sort view holders keep the sheet under this type.
 */
interface SortFilterCallback
