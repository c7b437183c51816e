package app.sort.ui

/**
 * Host of the apps filter rows (FilterDialogFragment); the row listener casts it back.
 */
interface FilterCallback
