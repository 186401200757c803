/*
 * Gathers, by reflection, each public field of the concrete subclass whose value is an I_Box into
 * a map keyed by field name, and caches the class name. Text form, equality and hash code all
 * derive from that name plus the rendered map.
 */
package de.mn77.base.data.container;

import de.mn77.base.data.struct.SimpleMap;
import de.mn77.base.data.type.Lib_Class;
import de.mn77.base.error.Err;

import java.lang.reflect.Field;
import java.util.Map;

public abstract class A_BoxStack {

	private SimpleMap<String, I_Box<?>> content = null;
	private String                      name;


	@Override
	public boolean equals( Object o ) {
		if( o == null || !(o instanceof A_BoxStack) ) return false;
		// Two stacks are equal when their texts match, meaning the same name and the same rendered
		// boxes.
		return o.toString().equals( this.toString() );
	}

	@Override
	public int hashCode() {
		return this.toString().hashCode();
	}

	public Map<String, I_Box<?>> getBoxes() {
		// The map is built once, so boxes assigned to fields after the first call are never picked
		// up.
		if( this.content != null ) return this.content;
		this.content = new SimpleMap<>();
		Class<?> clazz = this.getClass();
		try {
			// getFields yields only public fields, inherited ones included; null or non-box values
			// are skipped.
			Field[] fields = clazz.getFields();
			for( Field field : fields ) {
				Object value = field.get( this );
				if( value instanceof I_Box<?> ) this.content.put( field.getName(), (I_Box<?>)value );
			}
		}
		catch( Exception e ) { Err.show( e ); }
		return this.content;
	}

	public String getName() {
		if( this.name != null ) return this.name;
		this.name = Lib_Class.getName( this );
		return this.name;
	}

	@Override
	public String toString() {
		return this.getName() + ":\n" + this.getBoxes();
	}
}
