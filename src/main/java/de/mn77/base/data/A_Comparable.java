package de.mn77.base.data;

/**
 * Base of comparable values; subclasses decide on equality and order.
 */
public abstract class A_Comparable<T> implements I_Comparable<T> {}
