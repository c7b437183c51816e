package app.thumbnails

/**
 * Host of the duplicate-group grid (DuplicateFragment); the row listener casts it back.
 */
interface DuplicateActionListener
