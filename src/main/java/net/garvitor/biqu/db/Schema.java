/*
 * Holds the table and column names for messages, cities, airports, airline companies and nations
 * as string constants, so database code can share one spelling of each. Only the message table
 * keeps its own create and drop statements here; the other tables list their column names alone.
 */
package net.garvitor.biqu.db;

/**
 * 表结构说明对象
 */
public class Schema {

	/**
	 * 消息表
	 */
	public static class MessageTable {
		/**
		 * 表名
		 */
		public final static String TABLE_NAME = "message";

		/**
		 * These names are used by CREATE_TABLE_SQL below, so renaming one changes the column that
		 * statement creates.
		 */
		public static class MessageColumns {
			public static final String ID = "id";
			public static final String UID = "uid";
			public static final String TITLE = "title";
			public static final String CONTEXT = "context";
			public static final String TYPE = "type";
			public static final String SEND_TYPE = "sendtype";
			public static final String REPORT = "report";
			public static final String CREATE_TIME = "createtime";
			public static final String READ_TIME = "readtime";

		}
		
		/**
		 * Both statements are built from TABLE_NAME and the column constants when the class loads,
		 * so they stay in step with the names above.
		 */
		public static class MessageSql {
			/**
			 * Produces CREATE TABLE IF NOT EXISTS message with id as a text primary key, uid,
			 * title, context and type as TEXT, sendtype and report as INTEGER, and createtime and
			 * readtime as DATETIME. IF NOT EXISTS lets it run again on a database that already has
			 * the table, and the primary key keeps two rows from sharing one id.
			 */
			public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
					+ TABLE_NAME 
					+ " ("
					+ MessageColumns.ID
					+ " Text PRIMARY KEY"
					+ ", "+ MessageColumns.UID + " TEXT"
					+ ", " + MessageColumns.TITLE + " TEXT"
					+ ", "+ MessageColumns.CONTEXT + " TEXT"
					+ "," + MessageColumns.TYPE + " TEXT"
					+ "," + MessageColumns.SEND_TYPE + " INTEGER"
					+ ", " + MessageColumns.REPORT + " INTEGER"
					+ ", " + MessageColumns.CREATE_TIME + " DATETIME"
					+ ", " + MessageColumns.READ_TIME + " DATETIME"
					+ ")";
			/**
			 * 删除表sql
			 */
			public static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS "
					+ TABLE_NAME;

		}
	}

	/**
	 * 城市表
	 */
	public static class CityTable {
		/**
		 * 表名
		 */
		public final static String TABLE_NAME = "citylist";

		/**
		 * Column names only; nothing in this class creates or drops the citylist table.
		 */
		public static class CityColumns {
			public static final String ID = "id";
			public static final String PID = "pid";
			public static final String NAME = "name";
			public static final String CODE = "code";
			public static final String TYPE = "type";
			public static final String PINYIN = "pinyin";
			public static final String SPELL = "spell";
			public static final String NATION = "nation";
			public static final String NATION_CODE = "nationcode";
		}
	}

	/**
	 * 机场表
	 */
	public static class AirportTable {
		/**
		 * 表名
		 */
		public final static String TABLE_NAME = "airport";

		/**
		 * NAME_EN and SHORT_NAME map to the columns airporten and airportshort, so the constant
		 * names differ from the column names.
		 */
		public static class AirportColumns {
			public static final String ID = "id";
			public static final String PID = "pid";
			public static final String NAME_EN = "airporten";
			public static final String NAME = "name";
			public static final String CODE = "code";
			public static final String TYPE = "type";
			public static final String SHORT_NAME = "airportshort";
			public static final String PINYIN = "pinyin";
			public static final String SPELL = "spell";
		}
	}

	/**
	 * 飞机公司表
	 */
	public static class AirCompanyTable {
		/**
		 * 表名
		 */
		public final static String TABLE_NAME = "aircompany";

		/**
		 * Column names only, like the city and airport tables; TEL, LOGO and URL are plain text
		 * keys with no statement here.
		 */
		public static class AirCompanyColumns {
			public static final String ID = "id";
			public static final String NAME = "name";
			public static final String FULL_NAME = "fullname";
			public static final String CODE = "code";
			public static final String TEL = "tel";
			public static final String LOGO = "logo";
			public static final String LOGO_NAME = "logoname";
			public static final String URL = "url";
			public static final String DURATION = "duration";
		}
	}
	/**
	 * 国际表
	 */
	public static class NationTable{
		/**
		 * 表名
		 */
		public final static String TABLE_NAME = "nationlist";

		public static class NationColumns{
			/**
			 * Unlike the other tables, these column names are mixed case, such as NationCode and
			 * NationNameEN.
			 */
			public static final String NATION_CODE = "NationCode";
			public static final String NATION_NAME = "NationName";
			public static final String NATION_NAME_EN = "NationNameEN";
			public static final String NATION_NAME_PY = "NationNamePY";
			public static final String NATION_NAME_JP= "NationNameJP";
		}
	}

}
