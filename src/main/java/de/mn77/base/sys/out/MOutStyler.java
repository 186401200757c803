/*
 * Formats the text that MOutWriter prints or logs. It turns argument arrays into text, giving each
 * argument a prefix and an optional line break, builds a log header of timestamp and channel name,
 * and appends filtered stack frames. style picks the prefix from OUTPUT_STYLE and hands conversion
 * to argsTo, which chooses the converter by OUTPUT_DETAIL. Every method shares the line break
 * string, and setLineBreak can replace it.
 */
package de.mn77.base.sys.out;

import de.mn77.base.data.convert.ConvertObject;
import de.mn77.base.data.type.datetime.MDateTime;
import de.mn77.base.data.type.datetime.MTime;
import de.mn77.base.data.util.Lib_Describe;
import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;

/**
 * Part of MOut.
 *
 * @see MOut
 */
public class MOutStyler {

	private final String TRACE_INDENT = "  ";
	/**
	 * Appended after arguments and trace lines; MOutWriter.setLineBreak forwards its own value
	 * here so console and log output use the same break.
	 */
	private String linebreak = System.lineSeparator();


	/**
	 * Fields are tab-separated, so a log line reads timestamp, tab, channel name, tab, followed by
	 * whatever style appends to the same builder.
	 */
	public void addLogHeader(final CHANNEL_IN channel, final StringBuilder sb) {
		sb.append( new MDateTime().toStringFileSysSlim() );
		sb.append( '\t' );
		sb.append( channel.name() );
		sb.append( '\t' );
	}

	/**
	 * Appends up to trace.amount filtered frames from all but the last element, then the last one
	 * marked with "> " unless trace is ONE or the array is empty.
	 */
	public void addTrace(final StringBuilder sb, final StackTraceElement[] ste, final TRACE trace) {
		// got counts only frames that pass the filter, so skipped frames do not use up the limit.
		int got = 0;
		final int maxLines = trace.amount;
		// Stops one short of the end because the last array element is written separately below;
		// for example 4 frames with TRACE.MIN give at most three "@ " lines plus one "> " line.
		for(int traceIdx = 0; traceIdx < ste.length - 1; traceIdx++) {
			final StackTraceElement st = ste[traceIdx];
			final String stt = st.toString();

			if(trace == TRACE.FULL
				|| (!stt.matches( "^(sun|java)\\..*$" )
					&& !stt.matches( "^.*:1\\)$" )
					&& !stt.contains( MOut.class.getName() )
					&& !stt.contains( Err.class.getName() )
					&& stt.indexOf( "Err" ) < 0
					&& !stt.matches( "^de.mn77.base.error.*$" ))) {
				sb.append( this.TRACE_INDENT );
				sb.append( "@ " );
				sb.append( stt );
				sb.append( this.linebreak );
				if(++got >= maxLines) break;
			}

		}
		// The length check keeps ste[ste.length - 1] from failing on an empty array.
		if(trace != TRACE.ONE && ste.length > 0) {
			sb.append( this.TRACE_INDENT );
			sb.append( "> " );
			sb.append( ste[ste.length - 1] );
			sb.append( this.linebreak );
		}
	}


	/**
	 * Each argument gets the prefix and, when newLine is set, a trailing break; with newLine false
	 * all arguments run together on one line.
	 */
	public String argsToDescribe(final String prefix, final boolean newLine, final Object[] oa) {
		final StringBuilder sb = new StringBuilder();
		for(final Object o : oa) {
			sb.append( prefix );
			sb.append( Lib_Describe.toDescribe( o ) );
			if(newLine) sb.append( this.linebreak );
		}
		return sb.toString();
	}

	public String argsToIdent(final String prefix, final boolean newLine, final Object[] oa) {
		final StringBuilder sb = new StringBuilder();
		for(final Object o : oa) {
			sb.append( prefix );
			sb.append( ConvertObject.toStringIdent( o ) );
			if(newLine) sb.append( this.linebreak );
		}
		return sb.toString();
	}

	public String argsToString(final String prefix, final boolean newLine, final Object oa[]) {
		final StringBuilder sb = new StringBuilder();
		for(final Object o : oa) {
			sb.append( prefix );
			sb.append( ConvertObject.toStringOutput( o ) );
			if(newLine) sb.append( this.linebreak );
		}
		return sb.toString();
	}

	public void setLineBreak(final String s) {this.linebreak = s;}

	/**
	 * RAW adds no markup, while CHANNEL and TIMESTAMP prefix every argument and add a closing
	 * break when newLine is false so the message still ends its line; SOURCE and any other style
	 * throw.
	 */
	public void style(final StringBuilder sb, final OUTPUT_STYLE style, final CHANNEL_IN channel, final OUTPUT_DETAIL detail, final boolean newLine, final Object[] oa) {
		switch(style) {
			case RAW:
				this.argsTo( sb, "", detail, newLine, oa );
				return;

			case CHANNEL:
				this.argsTo( sb, channel.name() + "| ", detail, newLine, oa );
				if(!newLine) sb.append( this.linebreak );
				return;

			case TIMESTAMP:
				// The time is read once per call, so all arguments of one message carry the same
				// stamp.
				this.argsTo( sb, channel.name() + ' ' + new MTime().toStringSlim() + "| ", detail, newLine, oa );
				if(!newLine) sb.append( this.linebreak );
				return;

			case SOURCE: //TODO: id als class.method@pos
			default:
				throw Err.todo( style );
		}
	}

	// --- Helper ---


	private void argsTo(final StringBuilder sb, final String prefix, final OUTPUT_DETAIL detail, final boolean newLine, final Object[] oa) {
		for(final Object o : oa) {
			sb.append( prefix );
			// Any detail other than RAW or IDENT, that is DESCRIBE, falls through to Lib_Describe.
			final String s = detail == OUTPUT_DETAIL.RAW
				? ConvertObject.toStringOutput( o )
				: detail == OUTPUT_DETAIL.IDENT
					? ConvertObject.toStringIdent( o )
					: Lib_Describe.toDescribe( o );
			sb.append( s );
			if(newLine) sb.append( this.linebreak );
		}
	}

}
