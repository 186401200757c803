package de.mn77.base.thread;

/**
 * Starts a daemon thread on construction that calls cycle() again and again until finish().
 */
public abstract class A_AutoDaemon {

	/**
	 * volatile so that the loop sees a finish() called from another thread.
	 */
	private volatile boolean finish = false;
	private final Thread     thread;


	public A_AutoDaemon() {
		// The thread starts in the constructor, so cycle may run before a subclass constructor has
		// finished.
		this.thread = new Thread(() -> {
			while(!this.finish)
				this.cycle();
		});
		// A daemon thread does not keep the JVM alive.
		this.thread.setDaemon(true);
		this.thread.start();
	}

	/**
	 * The running cycle still ends.
	 */
	public void finish() {
		this.finish = true;
	}

	/**
	 * True once finish() was called or the thread has ended.
	 */
	public boolean isFinished() {
		return this.finish || !this.thread.isAlive();
	}

	protected abstract void cycle();

}
