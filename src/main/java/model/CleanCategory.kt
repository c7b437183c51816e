package model

/**
 * The photo cleaner's tabs. MultiFunction groups by ordinal: 0 all, 1 keyword filter
 * (screenshots), 2 similar groups (duplicates).
 */
enum class CleanCategory {
    ALL,
    SCREENSHOTS,
    DUPLICATES
}
