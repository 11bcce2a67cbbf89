/*
 * Shared warning log tag, kept in a public mutable static field.
 */
package com.mellerel.superutil;

public class Constant {
	public static String tagWarn = "superwarning";
}
