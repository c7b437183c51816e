package splash

import androidx.lifecycle.ViewModel

/** Splash screen state: whether the splash has finished loading. */
class ListModel : ViewModel() {
    var isLoaded = false
}
