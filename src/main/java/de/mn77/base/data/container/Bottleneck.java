package de.mn77.base.data.container;

import de.mn77.base.data.struct.SimpleQueue;

/**
	A Box, that assures, that only one thread read/writes the value at any time.
	Threads will wait in a queue until the Box is free.
*/
public final class Bottleneck<T> implements I_Box<T> {

	private T                 value    = null;
	private SimpleQueue<Thread> waitlist = null;
	/**
	 * Threads currently holding the box. While it is above zero, callers of lock() queue in
	 * waitlist and wait.
	 */
	private int               count    = 0;


	public Bottleneck() {
		this.waitlist = new SimpleQueue<>();
	}

	public Bottleneck( T startvalue ) {
		this();
		this.value = startvalue;
	}


	@Override
	synchronized public T get() {
		this.lock();
		T result = this.value;
		this.unlock();
		return result;
	}

	@Override
	synchronized public void set( T t ) {
		this.lock();
		this.value = t;
		this.unlock();
	}

	@Override
	public String toString() {
		// Goes through get(), so printing also takes the lock.
		return this.getClass().getSimpleName() + "(" + this.get() + ")";
	}


	synchronized private void lock() {
		if( this.count > 0 ) {
			Thread t = Thread.currentThread();
			this.waitlist.add( t );
			try { t.wait(); }
			catch( InterruptedException e ) {}
		}
		this.count++;
	}

	synchronized private void unlock() {
		this.count--;
		// The next queued thread is woken only while another holder is still counted.
		if( this.count > 0 ) this.waitlist.next().notify();
	}
}
