package com.mellerel.util;

/**
 * Platform settings from PlatformConfigLoader; SuperHelper reads platform and gameId.
 */
public class PlatformConfig {
	public String platform;
	public String gameId;
	public String key;
}
