/*
 * Outcome that I_TaskTool.edit reports along with the edited item: changed, deleted or unchanged.
 */
package de.mn77.tagterminal.data;

public enum EDIT_RESULT { CHANGED, DELETED, SAME }
