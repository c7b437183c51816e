package junk.success.observers;

import app.hilt.internal.HiltFragment;

/**
 * Hilt base of its screen.
 */
public abstract class BaseResultFragment extends HiltFragment {
}
