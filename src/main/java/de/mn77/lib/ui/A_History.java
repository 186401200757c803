/*
 * Keeps an undo/redo cursor over a bounded list of snapshots whose storage is left to subclasses.
 * pos counts the entries up to and including the current one. Entries after pos are redo entries,
 * and add() drops them before storing a new snapshot. Changes fire a CHANGE event to listeners
 * registered with eChanged.
 */
package de.mn77.lib.ui;

import de.mn77.base.event.A_EnumEventHandler;

import java.util.function.Consumer;

public abstract class A_History extends A_EnumEventHandler {

	private enum EVENT {
		CHANGE
	}


	private int     pos     = 0;
	private boolean locking = false;


	public A_History() {
		this.clear();
	}

	public void add() {
		this.debugInfo();

		// LOCKING? NO ADD!
		if(this.locking) return;

		// REMOVE ALL LATER ENTRIES
		while(this.pos < this.internalGetSize()) this.internalRemoveLast();

		// ADD DATA, STACK is bigger than MAX => remove first
		final boolean ok = this.internalAdd();
		// The else binds to the inner if, so a full store drops its oldest entry and keeps pos,
		// while otherwise pos moves onto the new entry. For example, with max 3, pos 3 and size 3,
		// adding gives size 4, the first entry is removed and pos stays 3. A failed internalAdd
		// leaves pos alone.
		if( ok ) if(this.internalGetSize() > this.internalGetMax())
			this.internalRemoveFirst();
		else this.pos++;

		// NOTIFY EVENT
		this.debugInfo();
		this.eventStart( EVENT.CHANGE, this );
	}

	public boolean canRedo() {
		return this.pos < this.internalGetSize();
	}

	public boolean canUndo() {
		return !(this.pos == 1 || this.internalGetSize() == 0);
	}

	public void clear() {
		this.internalClear();
		this.pos = 0;
		this.debugInfo();
		this.eventStart( EVENT.CHANGE, this );
	}

	public void eChanged( final Consumer<? extends A_History> listener ) {
		this.eventAdd( EVENT.CHANGE, listener );
	}

	public void redo() {
		this.debugInfo();
		if(this.pos >= this.internalGetSize()) return;
		this.pos++;

		// SET OLD STATE
		this.iSet();
		this.debugInfo();
		this.eventStart( EVENT.CHANGE, this );
	}

	public void undo() {
		this.debugInfo();
		if(this.pos == 1 || this.internalGetSize() == 0) return;
		this.pos--;

		// SET OLD STATE
		this.iSet();
		this.debugInfo();
		this.eventStart( EVENT.CHANGE, this );
	}

	protected abstract boolean internalAdd();

	protected abstract void internalClear();

	protected abstract int internalGetMax();

	protected abstract int internalGetSize();

	protected abstract void internalRemoveFirst();

	protected abstract void internalRemoveLast();

	protected abstract void internalSet( int i );

	private void debugInfo() {}

	private void iSet() {
		// locking makes any add() triggered while the subclass restores a state return without
		// recording it.
		this.locking = true;
		this.internalSet( this.pos );
		this.locking = false;
	}

}
