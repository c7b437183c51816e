package activities

/**
 * Answer of the file-conflict dialog: the chosen resolution (1 skip, 2 overwrite, 3 merge, 4 keep
 * both) and whether it applies to every remaining conflict.
 */
typealias ConflictCallback = (Int, Boolean) -> Unit
