package de.mn77.base.data.struct;

/**
 * An ordered row of elements.
 */
public interface I_Sequence<T> extends I_Iterable<T> {}
