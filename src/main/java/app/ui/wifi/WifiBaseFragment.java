package app.ui.wifi;

import app.hilt.internal.HiltFragment;

/**
 * Hilt base of its screen.
 */
public abstract class WifiBaseFragment extends HiltFragment {
}
