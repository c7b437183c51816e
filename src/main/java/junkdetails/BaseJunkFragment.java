package junkdetails;

import app.hilt.internal.HiltFragment;

/**
 * Hilt base of its screen.
 */
public abstract class BaseJunkFragment extends HiltFragment {
}
