/*
 * Maps objects to and from storage by reflection. Fields carrying the subclass's annotation are
 * copied into a JSONObject and a ContentValues in one pass, or filled back from the current row of
 * a Cursor. Subclasses supply the annotation type, the column name for each field and which
 * annotations to skip on writing. Only fields declared directly on the object's runtime class are
 * visited, not inherited ones.
 */
package com.ralnevio.report;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import org.json.JSONObject;

public abstract class AnnotationMapper<T extends Annotation> {

	private void putFieldValue(Object obj, Field field, ValueBundle resultBundle, Class<T> annotationClass) {
		field.setAccessible(true);
		Class<? extends Object> fieldType = field.getType();

		T annotation = field.getAnnotation(annotationClass);
		if (annotation == null || isIgnored(annotation)) {
			return;
		}

		try {
			String columnName = getColumnName(annotation, field);
			// int, Integer, long and Long fields are all widened and stored with putLong. A null
			// String is passed on, while a null boxed number leaves its key out entirely. Field
			// types not listed here, such as float or boolean, are skipped without notice.
			if (fieldType == String.class) {
				resultBundle.putString(columnName, (String) field.get(obj));
			} else if (fieldType == int.class) {
				resultBundle.putLong(columnName, field.getInt(obj));
			} else if (fieldType == Integer.class) {
				Integer value = (Integer) field.get(obj);
				if (value != null)
					resultBundle.putLong(columnName, value);
			} else if (fieldType == long.class) {
				resultBundle.putLong(columnName, field.getLong(obj));
			} else if (fieldType == Long.class) {
				Long value = (Long) field.get(obj);
				if (value != null)
					resultBundle.putLong(columnName, value);
			} else if (fieldType == double.class) {
				resultBundle.putDouble(columnName, field.getDouble(obj));
			} else if (fieldType == Double.class) {
				Double value = (Double) field.get(obj);

				if (value != null)
					resultBundle.putDouble(columnName, value);
			} else if(fieldType == short.class){
			    resultBundle.putShort(columnName, field.getShort(obj));
			} else if(fieldType == Short.class){
			    Short value = (Short)field.get(obj);
			    if(value != null)
				resultBundle.putShort(columnName , value);
			}

		} catch (Exception e) {
			// Any reflection or cast failure is swallowed, so only that field is missing from the
			// output.
			;
		}
	}

	private ValueBundle buildValues(Object obj) {
		// A single bundle feeds both targets, so toJson and toContentValues each make their own
		// full reflection pass. A null object yields an empty JSONObject and an empty
		// ContentValues.
		ValueBundle result = new ValueBundle(this, new JSONObject(), new ContentValues());
		if (obj != null) {
			Field[] fields = obj.getClass().getDeclaredFields();

			for (Field field : fields) {
				putFieldValue(obj, field, result, getAnnotationClass());
			}
		}

		return result;
	}

	public abstract Class<T> getAnnotationClass();

	public abstract String getColumnName(T anno, Field field);

	/**
	 * The cursor must already sit on a row, and the column index is looked up by name on every
	 * call.
	 */
	public final long getLong(Cursor cursor, String key) {
		return cursor.getLong(cursor.getColumnIndex(key));
	}

	public ContentValues toContentValues(Object obj) {
		return ValueBundle.getValues(buildValues(obj));
	}

	public abstract boolean isIgnored(T anno);

	public JSONObject toJson(Object obj) {
		return ValueBundle.getJson(buildValues(obj));
	}	

	public final String getString(Cursor cursor, String key) {
		return cursor.getString(cursor.getColumnIndex(key));
	}

	public final int getInt(Cursor cursor, String key){
	    return cursor.getInt(cursor.getColumnIndex(key));
	}

    public final short getShort(Cursor cursor , String key){
        return cursor.getShort(cursor.getColumnIndex(key));
    }


	/**
	 * Writes into an existing instance. Unlike the writing side, isIgnored is not consulted here,
	 * so every annotated field is read.
	 */
	public void populate(Cursor cursor, Object instance) {
		Field[] fields = instance.getClass().getDeclaredFields();

		for (Field field : fields) {
			populateField(cursor, instance, field, getAnnotationClass());
		}
	}	

	public void populateField(Cursor cursor, Object instance, Field field, Class<T> annotationClass) {
		field.setAccessible(true);
		Class<?> fieldType = field.getType();
		T annotation = field.getAnnotation(annotationClass);
		if (annotation == null) {
			return;
		}

		try {
			String columnName = getColumnName(annotation, field);
			// Primitive and boxed types share a branch, with Field.set boxing the value. Double
			// fields have no branch here, so they are written out but never read back.
			if (fieldType == int.class || fieldType == Integer.class) {
				field.set(instance,getInt(cursor , columnName));
			} else if (fieldType == String.class) {
				field.set(instance,getString(cursor , columnName));
			} else if (fieldType == long.class || fieldType == Long.class) {
				field.set(instance, getLong(cursor, columnName));
			}
			else if(fieldType == short.class || fieldType == Short.class ){
                field.set(instance , getShort(cursor, columnName));
            }
		} catch (Exception e) {
			// A missing column or a type mismatch is logged, and the remaining fields are still
			// populated.
			Log.e("AnnotationParse", e.getMessage(), e);
		}
	}
}
