package list;

import app.hilt.internal.HiltFragment;

/**
 * Hilt base of its screen.
 */
public abstract class BaseFragment extends HiltFragment {
}
