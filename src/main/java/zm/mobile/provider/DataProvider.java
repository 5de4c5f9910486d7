/*
 * Exposes one SQLite table, message, through a content provider. It accepts two URI forms: the
 * table URI, and the table URI followed by a numeric id. onCreate opens the database through
 * DBHelper and keeps the content resolver. Each delete and insert notifies observers of
 * URI_MESSAGE, so cursors registered there reload. So does a single-message query that marks an
 * unread row read. delete, insert and query throw IllegalArgumentException for any other URI.
 * getType returns null and update changes nothing.
 */
package zm.mobile.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class DataProvider extends ContentProvider {
	/**
	 * AUTHORITIES is a compile-time constant, so it is already set when this earlier initializer
	 * runs.
	 */
	private static final Uri BASE_URI = Uri.parse("content://" + DataProvider.AUTHORITIES);
	public static final String AUTHORITIES = "zm.mobile.provider.DataProvider.new_site_95195";
	public static final String TABLE_MESSAGE = "message";
	public static final Uri URI_MESSAGE = Uri.withAppendedPath(BASE_URI, TABLE_MESSAGE);
	
	private static final UriMatcher sURIMatcher;
	private static final int MESSAGE = 1;
	private static final int MESSAGE_ID = 2;
	
	private SQLiteDatabase mDatabase;
	private ContentResolver contentResolver;
	
	static {
		// The constructor argument 0 is what match returns for any URI not added below. Those URIs
		// reach the default branches.
		sURIMatcher = new UriMatcher(0);
		sURIMatcher.addURI(AUTHORITIES, TABLE_MESSAGE, MESSAGE);
		sURIMatcher.addURI(AUTHORITIES, TABLE_MESSAGE + "/#", MESSAGE_ID);
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		switch (sURIMatcher.match(uri)) {
			case MESSAGE:
				// For the table URI, the ids come only from selectionArgs[0] as a comma-separated
				// list. The selection argument is not used. For example, "3, 7,9" gives ids 3, 7
				// and 9 and the clause _id in(?,?,?).
				String[] ids = selectionArgs[0].split(",");
				StringBuilder placeholders = new StringBuilder();
				for (int i = 0; i < ids.length; i++) {
					ids[i] = ids[i].trim();
					if (i > 0) {
						placeholders.append(',');
					}
					placeholders.append('?');
				}
				int deleted = this.mDatabase.delete(TABLE_MESSAGE, "_id in(" + placeholders + ")", ids);
				this.contentResolver.notifyChange(URI_MESSAGE, null);
				return deleted;
			case MESSAGE_ID:
				String[] idArgs = {String.valueOf(ContentUris.parseId(uri))};
				int retval = this.mDatabase.delete(TABLE_MESSAGE, "_id = ?", idArgs);
				this.contentResolver.notifyChange(URI_MESSAGE, null);
				return retval;
			default:
				throw new IllegalArgumentException("Not support Uri : " + uri.toString());
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		switch (sURIMatcher.match(uri)) {
			case MESSAGE:
				// Deleting any row with this _id first makes insert replace an existing message
				// instead of adding a second one. The method returns null rather than a row URI.
				String[] args = {values.getAsString("_id")};
				this.mDatabase.delete(TABLE_MESSAGE, "_id = ?", args);
				this.mDatabase.insert(TABLE_MESSAGE, null, values);
				this.contentResolver.notifyChange(URI_MESSAGE, null);
				return null;
			default:
				throw new IllegalArgumentException("Not support Uri : " + uri.toString());
		}
	}
	
	@Override
	public boolean onCreate() {
		DBHelper dbHelper = new DBHelper(getContext());
		this.mDatabase = dbHelper.getReadableDatabase();
		this.contentResolver = getContext().getContentResolver();
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		switch (sURIMatcher.match(uri)) {
			case MESSAGE:
				// The SQLite limit "0,100" means offset 0 and at most 100 rows.
				String limit = "0,100";
				String sql = SQLiteQueryBuilder.buildQueryString(false, TABLE_MESSAGE, projection, selection, null, null, sortOrder, limit);
				Cursor cursor = this.mDatabase.rawQuery(sql, selectionArgs);
				// Registering on URI_MESSAGE lets this class's notifyChange calls reach observers
				// of the returned cursor.
				cursor.setNotificationUri(this.contentResolver, URI_MESSAGE);
				return cursor;
			case MESSAGE_ID:
				String[] idArgs = {String.valueOf(ContentUris.parseId(uri))};
				Cursor messageCursor = this.mDatabase.query(TABLE_MESSAGE, null, " _id = ?", idArgs, null, null, null);
				if (messageCursor != null && messageCursor.moveToFirst()) {
					// opening a single message marks it as read
					if (messageCursor.getInt(messageCursor.getColumnIndex("read")) == 0) {
						this.mDatabase.execSQL("update message set read = 1 where _id = ? ", idArgs);
						this.contentResolver.notifyChange(URI_MESSAGE, null);
					}
					// moveToFirst above advanced the cursor. Stepping back before the first row
					// lets a caller's moveToNext loop start at row one.
					messageCursor.moveToPrevious();
				}
				return messageCursor;
			default:
				throw new IllegalArgumentException("Not support Uri : " + uri.toString());
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		return 0;
	}
}
