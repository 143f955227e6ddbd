/*
 * A field annotation kept at runtime so reflection can find it when a model object is turned into
 * column values.
 */
package com.ralnevio.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model field as a table column; the column is named after the field. An integer primary
 * key is left out of the values written, so SQLite assigns it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DatabaseAnno {
	/**
	 * When true, CursorBinder.isIgnored returns true, so this field is left out of the mapped
	 * columns.
	 */
	boolean IntegerPrimaryKey() default false;
}
