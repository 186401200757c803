/*
 * Keeps key/value settings in a java.util.Properties table bound to one file. Typed getters and
 * setters all funnel through the string accessors. Nothing is loaded on construction: callers call
 * read() to merge the file's entries in, change values, then call write() or close() to store them
 * as UTF-8 with the title as header comment. Every lookup, set and remove first passes the key
 * through iNormalizeKey, so differently spelled keys can meet in one entry. close() writes and
 * then drops the table, after which every other call fails in iCheckClosed.
 */
package de.mn77.lib.config;

import de.mn77.base.data.convert.ConvertObject;
import de.mn77.base.data.convert.ConvertString;
import de.mn77.base.data.filter.FilterString;
import de.mn77.base.data.struct.I_List;
import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.error.Err_Runtime;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Properties;
import java.util.Set;

@SuppressWarnings("resource")
public class PropertiesFile implements I_PropertiesFile_Read {
	/**
	 * Null once close() has run; iCheckClosed uses this as the closed flag.
	 */
	private Properties prop;
	private final String title;
	private final File file;


	public PropertiesFile(final String title, final File file) {
		Err.ifNull(file);
		this.prop = new Properties();
		this.file = file;
		this.title = title;
	}

	public void close() throws Err_FileSys {
		this.write();
		this.prop = null;
	}

	public I_List<String> getAllKeys() {
		this.iCheckClosed();
		// Keys are returned as held in the table, so entries loaded by read() keep the spelling
		// they had in the file.
		final Set<Object> keys = this.prop.keySet();
		final I_List<String> result = new SimpleList<>();
		keys.forEach( key -> result.add( (String)key ) );
		return result;
	}

	public Boolean getBoolean( final String key ) {
		return this.getBooleanOrDefault( key, null );
	}

	public Boolean getBooleanOrDefault( final String key, final Boolean defaultValue ) {
		// The default is made text before conversion, so a null default becomes "null", and stored
		// values and defaults go through the same ConvertString parsing.
		return ConvertString.toBoolean( this.getStringOrDefault( key, "" + defaultValue ) );
	}

	public Integer getInteger( final String key ) {
		return this.getIntegerOrDefault( key, null );
	}

	public Integer getIntegerOrDefault( final String key, final Integer defaultValue ) {
		return ConvertString.toInteger( this.getStringOrDefault( key, "" + defaultValue ) );
	}

	public String getString( final String key ) {
		return this.getStringOrDefault( key, null );
	}

	public String getStringOrDefault( final String key, final String defaultValue ) {
		this.iCheckClosed();
		return this.prop.getProperty( this.iNormalizeKey( key ), defaultValue );
	}

	public void read() throws Err_FileSys {
		this.read( false );
	}

	public void read( final boolean mustExist ) throws Err_FileSys {
		this.iCheckClosed();
		InputStreamReader isr = null;
		try {
			if( this.file.exists() ) {
				isr = new InputStreamReader( new FileInputStream( this.file ), "UTF-8" );
				// load adds to the current entries rather than replacing them, so repeated reads
				// merge; a missing file with mustExist false leaves the table unchanged.
				this.prop.load( isr );
			}
			else if( mustExist )
				throw Err.fsFailed( "File is missing", this.file );
		}
		catch( final IOException e ) {
			throw Err.wrap( e, "Can't read properties file." );
		}
		finally {
			try {
				if( isr != null ) isr.close();
			}
			catch( final IOException e ) {
				// A failure while closing is only reported, so it never hides the outcome of the
				// load.
				Err.show( e );
			}
		}
	}

	public void removeKey( final String key ) {
		this.iCheckClosed();
		this.prop.remove( this.iNormalizeKey( key ) );
	}

	public void setBoolean( final String key, final Boolean value ) {
		this.setString( key, ConvertObject.toText( value ) );
	}

	public void setInteger( final String key, final Integer value ) {
		this.setString( key, ConvertObject.toText( value ) );
	}

	public void setString( final String key, final String value ) {
		Err.ifNull( key, value );
		this.iCheckClosed();
		this.prop.setProperty( this.iNormalizeKey( key ), value );
	}

	public void write() throws Err_FileSys {
		this.iCheckClosed();
		OutputStreamWriter osw = null;
		try {
			// FileOutputStream replaces any existing file content; store then writes the title and
			// a timestamp as comment lines before the entries.
			final FileOutputStream fos = new FileOutputStream( this.file );
			osw = new OutputStreamWriter( fos, "UTF-8" );
			this.prop.store( osw, this.title );
		}
		catch( final Exception e ) {
			throw Err.fsFailed( e, "Can't write properties file" );
		}
		finally {
			try {
				if( osw != null ) osw.close();
			}
			catch( final IOException e ) {
				Err.show( e );
			}
		}
	}


	// --- Intern ---

	private void iCheckClosed() {
		if( this.prop == null ) throw new Err_Runtime( "This properties file is finally closed!" );
	}

	// Lower case, keeps only a-z, 0-9, '_', '.' and '-'
	private String iNormalizeKey( final String key ) {
		Err.ifNull( key );
		// Example: "Db.Host 1" becomes "db.host1".
		return FilterString.only( ( "abcdefghijklmnopqrstuvwxyz" + "0123456789" + "_.-" ).toCharArray(), key.toLowerCase() );
	}

}
