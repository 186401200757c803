/*
 * Converts iterables and lists into arrays, int arrays, integer lists and delimited strings.
 * toArray(List) infers an element type and hands off to toArray(Class, Collection). toIdent
 * renders each element through ConvertObject.toStringIdent, while the toString overloads join the
 * elements' plain text.
 */
package de.mn77.base.data.convert;

import de.mn77.base.data.struct.atomic.IntList;
import de.mn77.base.data.util.Lib_Array;
import de.mn77.base.error.Err;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConvertSequence {

	public static <T> String linesToString( Iterable<String> data, boolean nlBefore, boolean nlAfter ) {
		StringBuilder sb = new StringBuilder();
		boolean hasLines = false;

		for( String s : data ) {
			if( !hasLines )
				hasLines = true;
			else
				sb.append( '\n' );
			sb.append( s );
		}
		// The optional leading and trailing line breaks are added only when at least one line
		// exists, so empty input always yields an empty string.
		if( hasLines ) {
			if( nlBefore ) sb.insert( 0, '\n' );
			if( nlAfter ) sb.append( '\n' );
		}
		return sb.toString();
	}

	@SuppressWarnings( "unchecked" )
	public static <T> T[] toArray( Class<T> type, Collection<T> list ) {
		Err.ifNull( list );
		Object[] result = null;
		// Without a type, the returned array's runtime type is Object[], whatever T is.
		if( type == null )
			result = new Object[list.size()]; // new T[] ist unmöglich
		else
			result = Lib_Array.newArray( type, list.size() );
		int i = 0;
		for( T t : list )
			result[i++] = t;
		return (T[])result;
	}

	@SuppressWarnings( "unchecked" )
	public static <T> T[] toArray( List<T> list ) {
		// Takes the element type from the first element, widened to a superclass that holds every
		// later element. An empty list or a null first element leads to an Object[].
		Class<?> type = list.size() != 0 && list.get( 0 ) != null ? list.get( 0 ).getClass() : null;
		// Example: [Integer, Long] starts at Integer, which fails isInstance for the Long and
		// climbs to Number. Null elements are skipped, and unrelated types such as String and
		// Integer end at Object.
		for( T t : list )
			while( type != null && t != null && !type.isInstance( t ) )
				type = type.getSuperclass();
		return ConvertSequence.toArray( (Class<T>)type, list );
	}

	public static <T> String toIdent( String delimiter, Iterable<T> list ) {
		String result = "";
		boolean first = true;
		for( T t : list ) {
			// Strings come out quoted through toStringIdent: "a" and 1 with ", " give "a", 1 with
			// the a in double quotes.
			result += (first ? "" : delimiter) + ConvertObject.toStringIdent( t );
			first = false;
		}
		return result;
	}

	public static int[] toIntArray( Iterable<Integer> numbers ) {
		IntList result = new IntList();
		for( Integer num : numbers )
			result.add( num );
		return result.toArray();
	}

	public static int[] toIntArray( List<Integer> numbers ) {
		int[] result = new int[numbers.size()];
		for( int i = 0; i < numbers.size(); i++ )
			result[i] = numbers.get( i );
		return result;
	}

	public static ArrayList<Integer> toListInt( Iterable<String> numbers ) {
		ArrayList<Integer> result = new ArrayList<>();
		for( String s : numbers )
			result.add( Integer.parseInt( s ) );
		return result;
	}

	public static <T> String toString( char delimiter, Iterable<String> list ) {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for( String t : list ) {
			if( first )
				first = false;
			else
				sb.append( delimiter );
			sb.append( t );
		}
		return sb.toString();
	}

	public static <T> String toString( String delimiter, Iterable<T> list ) {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for( T t : list ) {
			if( first )
				first = false;
			else
				sb.append( delimiter );
			// Elements are rendered with toString, so a null element throws NullPointerException,
			// whereas the char overload appends null as text.
			sb.append( t.toString() );
		}
		return sb.toString();
	}
}
