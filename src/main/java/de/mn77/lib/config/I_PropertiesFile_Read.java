package de.mn77.lib.config;

import de.mn77.base.data.struct.I_List;

/**
 * The reading part of a properties file.
 */
public interface I_PropertiesFile_Read {

	I_List<String> getAllKeys();

	Boolean getBoolean(String key);

	Boolean getBooleanOrDefault(String key, Boolean defaultValue);

	Integer getInteger(String key);

	Integer getIntegerOrDefault(String key, Integer defaultValue);

	String getString(String key);

	String getStringOrDefault(String key, String defaultValue);

}
