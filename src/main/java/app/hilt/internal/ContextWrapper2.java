/*
 * Wraps a context for a fragment and hands out a layout inflater cloned into this wrapper, so
 * views it inflates receive the wrapper as their context; every other system service comes from
 * the base context.
 */
package app.hilt.internal;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

/**
 * The context a Hilt fragment hands out: its activity's context, bound to the fragment, with a
 * layout inflater that inflates in this context.
 */
public final class ContextWrapper2 extends ContextWrapper {
    public final Fragment fragment;
    public LayoutInflater baseInflater;
    public LayoutInflater inflater;

    public ContextWrapper2(Context base, Fragment fragment) {
        super(base);
        this.fragment = fragment;
    }

    public ContextWrapper2(LayoutInflater baseInflater, Fragment fragment) {
        super(baseInflater.getContext());
        this.baseInflater = baseInflater;
        this.fragment = fragment;
    }

    @Override
    public Object getSystemService(String name) {
        if (!LAYOUT_INFLATER_SERVICE.equals(name)) {
            return getBaseContext().getSystemService(name);
        }
        // Created once; with the context constructor the base inflater is first fetched from the
        // base context, with the inflater constructor the given one is cloned.
        if (inflater == null) {
            if (baseInflater == null) {
                baseInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            }
            inflater = baseInflater.cloneInContext(this);
        }
        return inflater;
    }
}
