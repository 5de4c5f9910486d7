/*
 * Opens zmobile.db at schema version 1 and creates its message table on first use.
 */
package zm.mobile.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	public DBHelper(Context context) {
		super(context, "zmobile.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// read defaults to 0, so rows inserted without a read value store 0.
		db.execSQL("create table message(_id integer primary key, title text, content text, read integer default 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
