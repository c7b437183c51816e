/*
 * NodeIterable that also gives access to a child by integer index.
 */
package app.tree;

public interface NodeSource extends NodeIterable
{

    NodeIterable childAt(int index);
}
