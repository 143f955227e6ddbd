/*
 * Tells the shared annotation mapper how to read DatabaseAnno fields: each field maps to a column
 * named exactly as the field, and integer primary keys are skipped.
 */
package com.ralnevio.database;

import com.ralnevio.report.AnnotationMapper;

import java.lang.reflect.Field;

/**
 * Maps {@link DatabaseAnno} fields to columns of the same name.
 */
public class CursorBinder extends AnnotationMapper<DatabaseAnno> {

	@Override
	public Class<DatabaseAnno> getAnnotationClass() {
		return DatabaseAnno.class;
	}

	@Override
	public String getColumnName(DatabaseAnno anno, Field field) {
		return field.getName();
	}

	@Override
	public boolean isIgnored(DatabaseAnno anno) {
		return anno.IntegerPrimaryKey();
	}
}
