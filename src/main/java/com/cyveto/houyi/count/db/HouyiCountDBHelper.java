/*
 * Owns the SQLite file that holds queued statistics URLs: one table with an auto-incremented id,
 * the message string, a failed-upload counter and a creation time. onCreate builds the table. A
 * downgrade drops and rebuilds it, losing every queued row. The upgrade hook changes nothing at
 * version 1.
 */
package com.cyveto.houyi.count.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HouyiCountDBHelper extends SQLiteOpenHelper {

	private static final int DB_VERSION = 1;

	public interface HyCountDBConst {
		String DB_NAME = "houyi_count.db";

		String TABLE = "count";

		/**
		 * int 数据库中的本条RECORD的ID
		 */
		String ID = "id";

		/**
		 * varchar 数据库记录项
		 */
		String MSG = "msg";

		/**
		 * long 0表示未进行exception检查的第一次上传，1标表示作进行过正常的1次上传， 2表第2次上传。。
		 * 达到5次上传，该条记录会被舍弃。
		 */
		String EXCEPTION = "exception";

		/**
		 * long 产生此记录的时间
		 */
		String DATE = "log_date";

	}

	/**
	 * Protected so that rows are reached through the HouyiCountDao subclass; SQLiteOpenHelper
	 * opens the file only on the first getReadableDatabase or getWritableDatabase call.
	 */
	protected HouyiCountDBHelper(Context context) {
		super(context, HyCountDBConst.DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createAllTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		switch (oldVersion) {
		case 1:

		default:
			break;
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		dropAllTables(db);
		createAllTables(db);
	}

	private void createAllTables(SQLiteDatabase db) {
		createCountTable(db);
	}

	private void dropAllTables(SQLiteDatabase db) {
		db.execSQL(new StringBuilder("DROP TABLE ")
				.append(HyCountDBConst.TABLE).toString());
	}

	private void createCountTable(SQLiteDatabase db) {
		// The exception column has no default, so rows inserted by HouyiCountDao hold NULL there
		// until setException writes a count; SQLite sorts NULL first, so the DAO's ORDER BY serves
		// such rows early.
		db.execSQL(new StringBuilder("CREATE TABLE ")
				.append(HyCountDBConst.TABLE).append("(")
				.append(HyCountDBConst.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
				.append(HyCountDBConst.MSG).append(" VARCHAR, ")
				.append(HyCountDBConst.EXCEPTION).append(" long, ")
				.append(HyCountDBConst.DATE).append(" long").append(")")
				.toString());
	}

}
