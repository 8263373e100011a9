/*
 * Column names shared by the event cache table and its row conversion.
 */
package com.selbelia;

public interface EventKeys {
	String valueKey = "value";
	String nameKey = "name";
	String timestampKey = "timestamp";
}
