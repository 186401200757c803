/*
 * Builds a histogram of non-negative ints, where data[v] holds how often v was counted, growing
 * the array on demand and deriving total, mean and a star bar chart from it.
 */
package de.mn77.lib.counter;

import de.mn77.base.data.form.FormNumber;
import de.mn77.base.data.util.Lib_String;
import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;

public class IntCounter {

	private int[] data;


	public IntCounter( final int initialCapacity ) {
		this.data = new int[initialCapacity];
	}

	public int amount() {
		int result = 0;
		for( final int element : this.data )
			result += element;
		return result;
	}

	public int average() {
		int result = 0;
		for( int i = 0; i < this.data.length; i++ )
			result += i * this.data[i];
		// Integer division truncates: counts of 1 at 0, 2 and 3 give 5 / 3 = 1; with nothing
		// counted this divides by zero.
		return result / this.amount();
	}

	public void count( final int value ) {
		Err.ifTooSmall( 0, value );

		// Grows to exactly value + 1 slots, so counting 9 into length 5 gives length 10.
		if( this.data.length < value + 1 ) {
			final int[] temp = new int[value + 1];
			System.arraycopy( this.data, 0, temp, 0, this.data.length );
			this.data = temp;
		}

		this.data[value]++;
	}

	public void plot( final int width ) {
		int max = 0;
		for( final int element : this.data )
			if( element > max ) max = element;

		final StringBuilder sb = new StringBuilder();
		final int widthNr = ( "" + this.data.length ).length();
		for( int i = 0; i < this.data.length; i++ ) {
			sb.append( FormNumber.right( widthNr, i ) );
			sb.append( " : " );
			// Bars scale to the largest count: width 10, max 4 and count 1 give ceil(2.5) = 3
			// stars.
			final int value = (int)Math.ceil( (double)width / max * this.data[i] );
			sb.append( Lib_String.sequence( '*', value ) );
			sb.append( '\n' );
		}

		// Drops the final newline.
		sb.setLength( sb.length() - 1 );
		MOut.print( sb.toString() );
	}
}
