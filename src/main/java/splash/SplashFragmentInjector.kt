package splash

/** Fragment injector of the fragment component (marker; nothing is injected). */
interface SplashFragmentInjector
