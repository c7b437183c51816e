package dashboard

import androidx.lifecycle.ViewModel

/**
 * The dashboard's own view model, scoped to DashboardFragment and bound to its layout as the
 * screen's view model variable. It holds no state of its own.
 */
class ClickHandler : ViewModel()
