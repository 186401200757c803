package de.mn77.lib.config;

/**
 * The reading part of a properties file.
 */
public interface I_PropertiesFile_Read {
}
