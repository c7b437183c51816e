package format

import java.util.Locale

object SpeedFormatter {
    /** A speed in megabits per second as text, e.g. 8.0 gives "8.00 Mbps". */
    fun formatSpeed(mbps: Double): String = String.format(Locale.US, "%.2f Mbps", mbps)
}
