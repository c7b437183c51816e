package app.details

/** Fragment injector of the fragment component (marker; nothing is injected). */
interface DetailsFragmentInjector
