/*
 * A mutable holder that callers fill in field by field before passing it to BaseDao's insert,
 * update, query and delete helpers.
 */
package com.ralnevio.database;

/**
 * The arguments of one SQLiteDatabase call on a table.
 */
public class QueryParams {
	public String table;
	public String whereClause;
	public String[] whereArgs;
	public String groupBy;
	public String having;
	public String orderBy;
	public String limit;
}
