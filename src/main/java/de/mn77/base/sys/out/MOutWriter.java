/*
 * Routes messages from five input channels to stdout, stderr and an optional log file. Once any
 * route setter has run, write follows the route tables; otherwise it uses a fixed mapping in which
 * WRN and DEV reach the console only in dev mode. writeStd and writeLog build their text through
 * the shared MOutStyler. writeError turns a Throwable and its cause chain into ERR messages with
 * stack traces. Console prints and log appends are synchronized on the writer, so one message's
 * text is written in one piece.
 */
package de.mn77.base.sys.out;

import de.mn77.base.data.type.datetime.MDateTime;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.error.I_ErrorDetails;
import de.mn77.base.error.I_ErrorInfo;
import de.mn77.base.sys.file.Lib_TextFile;

import java.io.File;
import java.util.ArrayList;

/**
 * Part of MOut.
 *
 * @see MOut
 */
public class MOutWriter {

	private boolean            outputDev   = false;
	/**
	 * For error messages this alone decides whether writeStd appends a stack trace.
	 */
	private boolean            javaErrors  = true;
	private String             linebreak   = System.lineSeparator();
	private File               logFile     = null;
	private final MOutStyler   styler      = new MOutStyler();
	/**
	 * Stays false until any route setter runs; from then on every channel uses its route array,
	 * including the untouched defaults below.
	 */
	private boolean            useRoute    = false;
	/**
	 * Empty by default, so with routing on DEV output is dropped unless routeDev is set.
	 */
	private CHANNEL_OUT[]      routeDev    = new CHANNEL_OUT[0];
	private CHANNEL_OUT[]      routeErr    = new CHANNEL_OUT[] { CHANNEL_OUT.STDERR, CHANNEL_OUT.LOG };
	private CHANNEL_OUT[]      routeLog    = new CHANNEL_OUT[] { CHANNEL_OUT.LOG };
	private CHANNEL_OUT[]      routeOut    = new CHANNEL_OUT[] { CHANNEL_OUT.STDOUT };
	private CHANNEL_OUT[]      routeWrn    = new CHANNEL_OUT[] { CHANNEL_OUT.LOG };
	private OUTPUT_STYLE       style       = OUTPUT_STYLE.RAW;

	public synchronized void directErr(final String s) {System.err.print( s );}

	public synchronized void directOut(final String s) {System.out.print( s );}

	public boolean getJavaErrors() {return this.javaErrors;}

	/**
	 * Setting any one route activates all five tables; the array is stored as given, and an empty
	 * array silences that channel.
	 */
	public void routeDev(final CHANNEL_OUT[] targets) {
		this.routeDev = targets;
		this.useRoute = true;
	}

	public void routeErr(final CHANNEL_OUT[] targets) {
		this.routeErr = targets;
		this.useRoute = true;
	}

	public void routeLog(final CHANNEL_OUT[] targets) {
		this.routeLog = targets;
		this.useRoute = true;
	}

	public void routeOut(final CHANNEL_OUT[] targets) {
		this.routeOut = targets;
		this.useRoute = true;
	}

	public void routeWrn(final CHANNEL_OUT[] targets) {
		this.routeWrn = targets;
		this.useRoute = true;
	}

	public void setJavaErrors(final boolean b) {this.javaErrors = b;}

	/**
	 * Both writeStd and the styler insert breaks, so the styler is updated too to keep them equal.
	 */
	public void setLineBreak(final String lb) {
		this.linebreak = lb;
		this.styler.setLineBreak( lb );
	}

	/**
	 * null disables logging, and writeLog then writes nothing.
	 */
	public void setLogFile(final File file) {
		this.logFile = file;
	}

	public void setModeDev() {
		this.outputDev = true;
	}

	public void setModeRaw() {
		this.outputDev = false;
	}

	public void setStyle(final OUTPUT_STYLE style) {
		Err.ifNull( style );
		this.style = style;
	}

	/**
	 * Do not write additional console output!
	 */
	public void write(final CHANNEL_IN channel, final OUTPUT_DETAIL detail, final TRACE trace, final boolean error, final boolean newLine, final StackTraceElement[] ste, final Object[] oa) {
		// Targets are handled in array order, so a target listed twice is written twice.
		if(this.useRoute) {
			final CHANNEL_OUT targets[] = channel == CHANNEL_IN.OUT
				? this.routeOut
				: channel == CHANNEL_IN.ERR
					? this.routeErr
					: channel == CHANNEL_IN.DEV
						? this.routeDev
						: channel == CHANNEL_IN.WRN
							? this.routeWrn
							: this.routeLog;
			for(final CHANNEL_OUT ch : targets)
				if(ch == CHANNEL_OUT.STDOUT) this.writeStd( channel, detail, trace, error, newLine, ste, oa, false );
				else
					if(ch == CHANNEL_OUT.STDERR) this.writeStd( channel, detail, trace, error, newLine, ste, oa, true );
					else
						if(ch == CHANNEL_OUT.LOG) this.writeLog( channel, trace, error, ste, oa );
			return;
		}

		// Default mapping used only while no route has been set.
		switch(channel) {
			case OUT:
				this.writeStd( channel, detail, trace, error, newLine, ste, oa, false );
				break;
			case ERR:
				this.writeStd( channel, detail, trace, error, newLine, ste, oa, true );
				this.writeLog( channel, trace, error, ste, oa );
				break;
			case WRN:
				if(this.outputDev) this.writeStd( channel, detail, trace, error, newLine, ste, oa, true );
				this.writeLog( channel, trace, error, ste, oa );
				break;
			case DEV:
				if(this.outputDev) this.writeStd( channel, detail, trace, error, newLine, ste, oa, false );
				break;
			case LOG:
				this.writeLog( channel, trace, error, ste, oa );
				break;
		}
	}

	public void writeError(Throwable t, final String text, final boolean isCause) {
		// A null throwable is replaced by a new RuntimeException so a trace of this call site is
		// still written.
		if(t == null) t = new RuntimeException();
		final StackTraceElement[] sta = t.getStackTrace();

		final ArrayList<Object> list = new ArrayList<>();

		if(text != null) list.add( text );
		// I_ErrorInfo supplies its own text; otherwise the simple class name and message are used,
		// plus detail objects for I_ErrorDetails; for example IllegalStateException("x") yields
		// "IllegalStateException: x".
		if(t instanceof I_ErrorInfo) list.add( ((I_ErrorInfo)t).toInfo() );
		else {
			final String className = t.getClass().getSimpleName();
			final String message = t.getMessage();
			if(message == null) list.add( className );
			else
				list.add( className + ": " + t.getMessage() );

			if(t instanceof I_ErrorDetails) {
				final I_ErrorDetails details = (I_ErrorDetails)t;
				for(final Object o : details.getDetails())
					list.add( o );
			}
		}
		// Errors always go to ERR with a DETAIL trace and error set, so the console trace depends
		// on javaErrors while a log file gets up to 15 frames.
		this.write( CHANNEL_IN.ERR, OUTPUT_DETAIL.RAW, TRACE.DETAIL, true, true, sta, list.toArray() );
		// Recursion walks the cause chain; the text is attached only to the outermost error.
		if(t.getCause() != null) this.writeError( t.getCause(), null, true );
	}

	/**
	 * The log always uses RAW style and detail, whatever style is set for the console, and one
	 * line per argument after the header.
	 */
	public void writeLog(final CHANNEL_IN channel, final TRACE trace, final boolean error, final StackTraceElement[] ste, final Object[] oa) {
		if(this.logFile != null) {
			final StringBuilder sb = new StringBuilder();
			this.styler.addLogHeader( channel, sb );
			this.styler.style( sb, OUTPUT_STYLE.RAW, channel, OUTPUT_DETAIL.RAW, true, oa );
			// The log trace ignores javaErrors and follows only the trace argument.
			if(ste != null) this.styler.addTrace( sb, ste, trace );
			this.directLog( sb.toString() );
		}

	}

	// --- Helper: ---

	private synchronized void directLog(final String s) {
		try {
			Lib_TextFile.append( this.logFile, s );
		} catch(final Err_FileSys e) {
			// A failed append is reported on stderr instead of thrown, so a logging failure does
			// not interrupt the caller.
			this.directErr( "Log-Write-Error: " + e.getMessage() );
		}
	}

	/**
	 * Do not write additional console output!
	 */
	private void writeStd(final CHANNEL_IN channel, final OUTPUT_DETAIL detail, TRACE trace, final boolean error, boolean newLine, final StackTraceElement[] ste, final Object[] oa, final boolean err) {
		// Any style other than RAW puts each argument on its own line.
		if(this.style != OUTPUT_STYLE.RAW) newLine = true;
		// For errors the trace follows javaErrors instead of the trace argument; otherwise any
		// level except NO adds one.
		final boolean addTrace = error ? this.javaErrors : trace != TRACE.NO;
		final StringBuilder sb = new StringBuilder();

		// A leading break separates traced messages from earlier output, and errors also get a
		// full timestamp line before the text.
		if(addTrace) sb.append( this.linebreak );
		if(error) {
			sb.append( new MDateTime().toString() );
			sb.append( this.linebreak );
		}
		this.styler.style( sb, this.style, channel, detail, newLine, oa );

		if(addTrace) this.styler.addTrace( sb, ste, trace );
		if(err) this.directErr( sb.toString() );
		else
			this.directOut( sb.toString() );
	}
}
