package model

/**
 * Battery events the notification service reports. The receiver passes the state, and the name
 * is the key of its "last_<name>" time stamp.
 */
enum class ChargeState {
    CONNECTED,
    DISCONNECTED,
    LOW,
    FULL,
    TEMPERATURE,
    DELAYED
}
