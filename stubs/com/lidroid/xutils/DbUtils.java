// Stand-in for xUtils 2's DbUtils, which no registry serves: only the calls that this SDK makes.
// Each entity is a row of the app's SQLite database, kept as JSON beside its class; the row id is its field "id".
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

	private static Gson gson = new Gson();
	private static DbUtils instance;
	private Context context;
	private SQLiteDatabase db;

	private DbUtils(Context context) {
		this.context = context;
		db = context.openOrCreateDatabase("aggregatepay.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS entity (id INTEGER PRIMARY KEY, type TEXT, json TEXT)");
	}

	// one open database per app, shared by all threads
	public static synchronized DbUtils create(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DbUtils(context.getApplicationContext());
		}
		return instance;
	}

	public void saveBindingIdAll(List<?> entities) throws DbException {
		try {
			for (Object entity : entities) {
				ContentValues values = new ContentValues();
				values.put("type", entity.getClass().getName());
				values.put("json", gson.toJson(entity));
				id(entity.getClass()).set(entity, (int) db.insertOrThrow("entity", null, values));
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(List<?> entities) throws DbException {
		try {
			for (Object entity : entities) {
				db.delete("entity", "id = ?", new String[] { String.valueOf(id(entity.getClass()).get(entity)) });
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public <T> List<T> findAll(Class<T> type) throws DbException {
		List<T> entities = new ArrayList<T>();
		try (Cursor cursor = db.rawQuery("SELECT id, json FROM entity WHERE type = ? ORDER BY id",
				new String[] { type.getName() })) {
			Field id = id(type);
			while (cursor.moveToNext()) {
				T entity = gson.fromJson(cursor.getString(1), type);
				id.set(entity, cursor.getInt(0));
				entities.add(entity);
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
		return entities;
	}

	private static Field id(Class<?> type) throws NoSuchFieldException {
		Field id = type.getDeclaredField("id");
		id.setAccessible(true);
		return id;
	}

}
