/*
 * Kept at run time so that report code can find the marked fields by reflection and name their
 * values.
 */
package com.ralnevio.report;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that goes into a report; reportName is its key, the field name when empty.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ReportDataAnno {
	String reportName() default "";
}
