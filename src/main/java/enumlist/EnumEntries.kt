package enumlist

/**
 * Provides list-like access to the entries of an enum type [E].
 */
public sealed interface EnumEntries<E : Enum<E>> : List<E>
