package F

import androidx.lifecycle.ViewModel

/**
 * AppsMonitoringDetailsFragment's own view model; the app's data comes from the activity-scoped
 * MonitoringViewModel, so this one holds nothing.
 */
class AppsMonitoringDetailsViewModel : ViewModel()
