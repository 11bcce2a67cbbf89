/*
 * Kinds of Android app component.
 */
package com.mellerel.util;

public enum ComponentType {
	APPLICATION, ACTIVITY, RECEIVER, SERVICE
}
