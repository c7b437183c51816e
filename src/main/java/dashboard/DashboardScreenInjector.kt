package dashboard

/** Fragment injector of the fragment component (marker; nothing is injected). */
interface DashboardScreenInjector
