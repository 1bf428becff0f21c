/*
 * Runs SQL against a SQLite file at a fixed path. The database is opened for each call and closed
 * before the call returns, so no connection is held between calls. Reads return every row as a
 * column-name map of strings, and writes report success as a boolean instead of throwing.
 */
package com.pt.gamesdk.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pt.gamesdk.tools.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 指定路径的SQLite数据库操作
 */
public class DataBaseTool {

	private static final String TAG = "DataBaseTool";
	private String path;

	public DataBaseTool(Context context, String path) {
		this.path = path;
	}

	private SQLiteDatabase openDataBase() {
		// Missing parent directories are created so that openOrCreateDatabase can create the file;
		// the path must have a parent.
		new File(path).getParentFile().mkdirs();
		return SQLiteDatabase.openOrCreateDatabase(path, null);
	}

	/** 打开或创建数据库并执行建表语句 */
	public void creatDataBase(String createSql) {
		SQLiteDatabase db = openDataBase();
		try {
			db.execSQL(createSql);
		} finally {
			db.close();
		}
	}

	/** 查询结果：每行一个 列名-值 的map */
	public List<HashMap<String, String>> getListMap(Context context, String sql, String[] args) {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = openDataBase();
		Cursor cursor = db.rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				HashMap<String, String> row = new HashMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// Every column is read with getString, so numbers come back as text and SQL
					// NULL as a null map value. An empty result gives an empty list.
					row.put(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(row);
			}
		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}

	/** 执行带参数的语句，返回是否执行成功 */
	public boolean updateData(Context context, String sql, String[] args) {
		SQLiteDatabase db = openDataBase();
		try {
			db.execSQL(sql, args);
			return true;
		} catch (Exception e) {
			LogUtil.e(TAG, "执行失败：" + e.getMessage());
			return false;
		} finally {
			db.close();
		}
	}
}
