/*
 * Holds the SQL for the message table: a create statement keyed by a text id and a drop statement.
 * Both carry IF (NOT) EXISTS, so running either twice does not fail.
 */
package net.garvitor.biqu.db;

public class Tables {

	public static class Message {

		public static class Script {
			public static final String createTableSql = "CREATE TABLE IF NOT EXISTS message (id Text PRIMARY KEY, "
					+ "uid TEXT,"
					+ " title TEXT,"
					+ " context TEXT," 
					+ "type TEXT,"
					+ "sendtype INTEGER,"
					+ " report INTEGER,"
					+ " createtime DATETIME)";
			
			public static final String dropTableSql = "DROP TABLE IF EXISTS message";
		}
	}

}
