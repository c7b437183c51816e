/*
 * Abstract strategy for writing a given object to a DataWriter.
 */
package app.tree;

import app.coroutine.DataWriter;

public abstract class Encoder
{

    public abstract void encode(Object obj,DataWriter datawriter);
}
