package app.di.activity

/** Entry points of the activity-retained and activity components (markers, as Hilt generates them). */
interface ActivityRetainedComponentBuilder

interface ActivityComponent

interface ActivityComponentBuilder

interface ActivityScopedEntryPoint
