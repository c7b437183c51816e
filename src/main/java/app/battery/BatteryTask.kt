package app.battery

/**
 * A native ad handed over with the activity it was loaded for; kind 11 marks an ad that arrived
 * after the consent step. The caller only builds it: the ad itself is read from the view model.
 */
class BatteryTask(val kind: Int, val ad: Any?, val activity: Any?)
