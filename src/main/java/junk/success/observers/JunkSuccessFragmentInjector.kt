package junk.success.observers

/** Fragment injector of the fragment component (marker; nothing is injected). */
interface JunkSuccessFragmentInjector
