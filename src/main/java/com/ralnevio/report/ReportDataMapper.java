/*
 * Every ReportDataAnno field is mapped, never ignored, and named by its reportName, or by the Java
 * field name when reportName is null or empty. For example, field createTime with reportName ""
 * maps to key createTime.
 */
package com.ralnevio.report;

import android.text.TextUtils;

import java.lang.reflect.Field;

public class ReportDataMapper extends AnnotationMapper<ReportDataAnno> {

	@Override
	public boolean isIgnored(ReportDataAnno anno) {
		return false;
	}

	@Override
	public Class<ReportDataAnno> getAnnotationClass() {
		return ReportDataAnno.class;
	}

	@Override
	public String getColumnName(ReportDataAnno anno, Field field) {
		String name = anno.reportName();
		if (TextUtils.isEmpty(name)) {
			return field.getName();
		}

		return name;
	}

}
