package de.mn77.lib.textstyler;

/**
 * Kinds of parts in a TS_Line: aligned texts, a fill char and a tab stop.
 */
public enum TS_CONSTANTS {
  LEFT, CENTER, RIGHT, FILL, TAB
}
