package app.ui.observers

/** Fragment injector of the fragment component (marker; nothing is injected). */
interface ObserverFragmentInjector
