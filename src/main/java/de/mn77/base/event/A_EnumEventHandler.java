package de.mn77.base.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Listeners are registered per enum constant; events may start from other threads.
 */
public abstract class A_EnumEventHandler {

	/**
	 * The concurrent map and copy-on-write lists allow listeners to be added while an event runs
	 * on another thread.
	 */
	private final Map<Enum<?>, List<Consumer<?>>> listeners = new ConcurrentHashMap<>();


	protected void eventAdd(final Enum<?> event, final Consumer<?> listener) {
		// computeIfAbsent creates the list atomically, so two threads adding a first listener
		// share one list.
		this.listeners.computeIfAbsent(event, e -> new CopyOnWriteArrayList<>()).add(listener);
	}

	/**
	 * Calls every listener of this event with the value, in the order they were added.
	 */
	@SuppressWarnings("unchecked")
	protected void eventStart(final Enum<?> event, final Object value) {
		// An event with no listeners does nothing.
		final List<Consumer<?>> list = this.listeners.get(event);
		if(list != null)
			for(final Consumer<?> c : list)
				((Consumer<Object>)c).accept(value);
	}

}
