package app.cleaner

/**
 * Host of the clean-option rows (CleanerFragment); the row listener casts it back.
 */
interface SensorEventSink
