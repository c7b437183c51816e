package app.viewmodel2

/** The singleton component (marker). */
interface AppComponent

/** MainActivity's injector (marker; nothing is injected). */
interface PredicateContinuation
