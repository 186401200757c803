package de.mn77.base.data.struct;

/**
 * A sequence that holds its own elements.
 */
public interface I_Collection<T> extends I_Sequence<T> {}
