package duplicate;

import app.hilt.internal.HiltFragment;

/**
 * Hilt base of its screen.
 */
public abstract class DuplicateBaseFragment extends HiltFragment {
}
