package app.insets

/**
 * A value posted once through LiveData. The observer that acts on it sets hasBeenHandled,
 * so a redelivery (e.g. after a configuration change) is ignored.
 */
open class Event<out T>(val content: T) {
    var hasBeenHandled: Boolean = false
}
