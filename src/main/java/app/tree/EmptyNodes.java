/*
 * Stateless singleton node source: childAt returns INSTANCE itself for every index, so descending
 * through it never yields null, and iterator always returns the shared EmptyIterator.
 */
package app.tree;

import app.collections.EmptyIterator;

import java.util.Iterator;

public final class EmptyNodes
    implements NodeIterable,NodeSource
{
    public static final EmptyNodes INSTANCE = new EmptyNodes();

    @Override
    public final NodeIterable childAt(int index)
    {
        return INSTANCE;
    }

    @Override
    public final Iterator iterator()
    {
        return EmptyIterator.INSTANCE;
    }
}
