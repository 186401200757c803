/*
 * Turns objects into text for three uses. toString and toText pass strings through and call
 * toString otherwise, differing only on null (null versus "null"). toStringIdent quotes strings.
 * toStringOutput builds debug text that tags wrapper numbers with a type suffix and expands
 * arrays. Arrays are rendered by the toTextDebug overloads, which call back into toStringIdent for
 * long, float, double and object elements. So strings inside arrays come out quoted while a
 * top-level string stays bare, and double[]{1.5} gives double[1.5d].
 */
package de.mn77.base.data.convert;

import de.mn77.base.data.form.FormString;

/**
	Umwandlungen in Text<br>
	<br>
	"toString" ist nur für echte und ernsthafte Umwandlungen gedacht,
	wenn Referenzen/Objektadressen nicht ausgewertet werden können!<br>
*/
public class ConvertObject {

	public static String toString( Object o ) {
		// Achtung: Hier darf dann nur die echte Datenumwandlung rein!
		return o == null ? null : o instanceof String ? (String)o : o.toString();
	}

	public static String toStringIdent( Object o ) {
		// Only strings are quoted here; other values go through toStringOutput, whose array branch
		// calls back here, so strings nested in arrays are quoted.
		if( o instanceof String ) return FormString.quote( (String)o, '"', '\\', false );
		return ConvertObject.toStringOutput( o );
	}

	public static String toStringOutput( Object o ) {
		// Texte/Strings sollen noch nicht mit " umschlossen werden, wegen Subaufrufen
		if( o == null ) return "null";
		if( o instanceof String )
			return (String)o; // Text nur auf oberster Ebene direkt ausgeben.
		// A primitive array cannot be cast to Object[], so each primitive type needs its own
		// branch; the final cast covers all reference arrays, nested arrays included.
		if( o.getClass().isArray() ) {
			if( o instanceof boolean[] )
				return ConvertObject.toTextDebug( (boolean[])o );
			if( o instanceof byte[] )
				return ConvertObject.toTextDebug( (byte[])o );
			if( o instanceof char[] )
				return ConvertObject.toTextDebug( (char[])o );
			if( o instanceof short[] )
				return ConvertObject.toTextDebug( (short[])o );
			if( o instanceof int[] )
				return ConvertObject.toTextDebug( (int[])o );
			if( o instanceof long[] )
				return ConvertObject.toTextDebug( (long[])o );
			if( o instanceof float[] )
				return ConvertObject.toTextDebug( (float[])o );
			if( o instanceof double[] )
				return ConvertObject.toTextDebug( (double[])o );
			return ConvertObject.toTextDebug( (Object[])o );
		}
		// Wrappers get a suffix that shows their kind: (byte)5 gives 5b, 5L gives 5l, 2.0f gives
		// 2.0f, while Boolean and Integer stay plain.
		if( o instanceof Boolean )
			return "" + o;
		if( o instanceof Byte )
			return "" + o + "b";
		if( o instanceof Character )
			return ConvertObject.toTextDebug( (char)o );
		if( o instanceof Short )
			return "" + o + "s";
		if( o instanceof Integer )
			return "" + o;
		if( o instanceof Long )
			return "" + o + "l";
		if( o instanceof Float )
			return "" + o + "f";
		if( o instanceof Double )
			return "" + o + "d";
		// A Class prints its simple name with a kind prefix, e.g. (Class)String or
		// (Interface)Runnable.
		if( o instanceof Class<?> )
			return (((Class<?>)o).isInterface() ? "(Interface)" : "(Class)") + ((Class<?>)o).getSimpleName();

		// A bare Object is named instead of printing its default class-and-hash text.
		if( o.getClass() == Object.class )
			return "Object";

		// Jedes Objekt hat die Methode toString()
		return o.toString();
	}

	public static String toText( Object o ) {
		return o == null ? "null" : o instanceof String ? (String)o : o.toString();
	}

	public static String toTextDebug( boolean[] array ) {
		StringBuffer sb = new StringBuffer();
		for( boolean b : array )
			sb.append( "," + b );
		// Every element is prefixed with a comma and substring(1) drops the first one; an empty
		// array gives boolean[]. The other primitive overloads use the same pattern.
		return "boolean[" + (sb.length() == 0 ? "" : sb.substring( 1 )) + "]";
	}

	public static String toTextDebug( byte[] array ) {
		StringBuffer sb = new StringBuffer();
		for( byte b : array )
			sb.append( "," + b );
		return "byte[" + (sb.length() == 0 ? "" : sb.substring( 1 )) + "]";
	}

	public static String toTextDebug( char c ) {
		// Printable ASCII from 32 to 126 is shown as the character itself, any other char as its
		// code: 'a' gives (char)a and a tab gives (char)9.
		return c > 31 && c < 127 ? "(char)" + c : "(char)" + (int)c;
	}

	public static String toTextDebug( char[] array ) {
		StringBuffer sb = new StringBuffer();
		for( char c : array )
			sb.append( "," + ConvertObject.toTextDebug( c ) );
		return "char[" + (sb.length() == 0 ? "" : sb.substring( 1 )) + "]";
	}

	public static String toTextDebug( double[] array ) {
		StringBuffer sb = new StringBuffer();
		for( double i : array )
			sb.append( "," + ConvertObject.toStringIdent( i ) );
		return "double[" + (sb.length() == 0 ? "" : sb.substring( 1 )) + "]";
	}

	public static String toTextDebug( float[] array ) {
		StringBuffer sb = new StringBuffer();
		for( float i : array )
			sb.append( "," + ConvertObject.toStringIdent( i ) );
		return "float[" + (sb.length() == 0 ? "" : sb.substring( 1 )) + "]";
	}

	public static String toTextDebug( int[] array ) {
		StringBuffer sb = new StringBuffer();
		for( int i : array )
			sb.append( "," + i );
		return "int[" + (sb.length() == 0 ? "" : sb.substring( 1 )) + "]";
	}

	public static String toTextDebug( long[] array ) {
		StringBuffer sb = new StringBuffer();
		for( long i : array )
			sb.append( "," + ConvertObject.toStringIdent( i ) );
		return "long[" + (sb.length() == 0 ? "" : sb.substring( 1 )) + "]";
	}

	public static String toTextDebug( Object[] objects ) {
		if( objects == null ) return "null";
		// The regex keeps only the simple element type name, e.g. class [Ljava.lang.String; gives
		// String.
		String type = objects.getClass().toString().replaceFirst( "^.*\\.([A-Za-z_]+);.*", "$1" );
		StringBuffer buffer = new StringBuffer( type + "[" );

		for( int i = 0; i < objects.length; i++ )
			buffer.append( "\n   " + ConvertObject.toStringIdent( objects[i] ) + (i == objects.length - 1 ? "" : ",") );
		String text = buffer.toString();
		// Results shorter than 100 characters, counted before the closing bracket, are put on one
		// line by removing the line breaks and indentation.
		if( text.length() < 100 ) text = text.replaceAll( "\n   ", "" );
		return text + "]";
	}

	public static String toTextDebug( short[] array ) {
		StringBuffer sb = new StringBuffer();
		for( short i : array )
			sb.append( "," + i );
		return "short[" + (sb.length() == 0 ? "" : sb.substring( 1 )) + "]";
	}
}
