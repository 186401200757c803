/*
 * Queries each configured server through SNTP_Client, scores the answers and keeps the offset of
 * the best one in diff. The date and time getters add diff to the local clock, so they return
 * plain system time until update has succeeded once.
 */
package de.mn77.lib.ntp;

import de.mn77.base.data.struct.table.ArrayTable;
import de.mn77.base.data.struct.table.I_Table;
import de.mn77.base.data.type.datetime.I_Date;
import de.mn77.base.data.type.datetime.I_DateTime;
import de.mn77.base.data.type.datetime.I_Time;
import de.mn77.base.data.type.datetime.MDate;
import de.mn77.base.data.type.datetime.MDateTime;
import de.mn77.base.data.type.datetime.MTime;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Network;

public class NTP_Client implements I_NTP_Client_Base {
	public static final boolean DEBUG = false;

	private final String[]      servers;
	private long                diff  = 0;


	/**
	 * Rejects a null array and checks its length against 3 through Err.
	 */
	public NTP_Client(final String[] servers) {
		Err.ifNull( (Object)servers );
		Err.ifTooSmall(3, servers.length);
		this.servers = servers;
	}

	@Override
	public I_Date getDate() {
		return new MDate( System.currentTimeMillis() + this.diff );
	}

	@Override
	public I_DateTime getDateTime() {
		return new MDateTime( System.currentTimeMillis() + this.diff );
	}

	/**
	 * Differenz zur Systemzeit in Millisekunden
	 */
	@Override
	public long getDifferenceMSek() {
		return this.diff;
	}

	@Override
	public I_Time getTime() {
		return new MTime( System.currentTimeMillis() + this.diff );
	}

	/**
	 * Fuehre eine Synchronisation durch.
	 */
	@Override
	public void update() throws Err_Network {
		// Columns are client, ranking, transit time and absolute offset. Ranking is widened to
		// long because evaluate unboxes every column as Long. An Err_Network from any server ends
		// update at once and leaves diff unchanged.
		final I_Table<Object> tab = new ArrayTable( 4 );
		for( final String server : this.servers ) {
			final SNTP_Client c = new SNTP_Client( server );
			c.update();
			tab.addRow( c, (long)c.getMessage().ranking, c.getTransitTimeMSec(), Math.abs( c.getDifferenceMSek() ) );
		}
		final long[] value = new long[tab.size()];
		this.evaluate( tab, value, 1 ); //Ranking
		this.evaluate( tab, value, 2 ); //Transitime
		this.evaluate( tab, value, 3 ); //Diff

		// The lowest summed score wins, and strict less-than keeps the earliest server on ties.
		// With non-negative columns each adds at most 100, so every sum stays under the start
		// value 1000.
		int min = 1000;
		int fav = 0;
		for( int i = 0; i < value.length; i++ ) {
			if( value[i] < min ) {
				fav = i;
				min = (int)value[i];
			}
		}
		// Server mit den besten Noten
		this.diff = ((SNTP_Client)tab.getColumn( 0 ).get( fav )).getDifferenceMSek();
	}

	/**
	 * Adds (value + 1) * 100 / (max + 1) to each row's score, so smaller values score better. For
	 * values 5 and 10 that is 6 * 100 / 11 = 54 and 11 * 100 / 11 = 100.
	 */
	private void evaluate(final I_Table<?> tab, final long[] values, final int column) {
		final long min = -1;
		long max = -1;
		long diff = 0;
		for( int i = 0; i < tab.size(); i++ )
			if( max == -1 || (Long)tab.getColumn( column ).get( i ) > max ) max = (Long)tab.getColumn( column ).get( i );
		diff = max - min;
		if( diff == 0 ) diff = 1;

		for( int i = 0; i < tab.size(); i++ ) {
			values[i] = values[i] + (((Long)tab.getColumn( column ).get( i ) - min) * 100 / diff);
		}
	}

}
