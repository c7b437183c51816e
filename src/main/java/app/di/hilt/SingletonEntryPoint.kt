package app.di.hilt

/** Entry point of the singleton component (marker). */
interface SingletonEntryPoint
