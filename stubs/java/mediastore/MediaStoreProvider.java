/*
 * Stand-in for the device's media store (content authority "media"): a ContentProvider over an
 * SQLite table of video files, answering the queries and deletes this app makes, and the inserts
 * that the start runner and the tests fill it with; they register it
 * (Robolectric.setupContentProvider).
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
	static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
			+ " title TEXT, duration INTEGER, bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER,"
			+ " _size INTEGER, volume TEXT";

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// A null database name keeps the table in memory, so rows last only as long as this
		// provider's database, unlike the device's persistent media store.
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE files (" + COLUMNS + ")");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** Paths: <volume>/video/media[/<id>] or <volume>/file[/<id>]; the selection goes in brackets. */
	private static String where(Uri uri, String selection, List<String> args) {
		List<String> seg = uri.getPathSegments();
		StringBuilder sql = new StringBuilder("volume=?");
		args.add(0, seg.get(0));
		String last = seg.get(seg.size() - 1);
		if (last.matches("\\d+")) {
			sql.append(" AND _id=?");
			args.add(1, last);
		}
		if (selection != null) {
			sql.append(" AND (").append(selection).append(")");
		}
		return sql.toString();
	}

	private static List<String> args(String[] selectionArgs) {
		return selectionArgs == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(selectionArgs));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> args = args(selectionArgs);
		String columns = projection == null
				? "_id, _data, _display_name, title, duration, bucket_id, bucket_display_name, datetaken, _size"
				: String.join(", ", projection);
		String sql = "SELECT " + columns + " FROM files WHERE " + where(uri, selection, args)
				+ (sortOrder == null ? "" : " ORDER BY " + sortOrder);
		return helper.getReadableDatabase().rawQuery(sql, args.toArray(new String[0]));
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		row.put("volume", uri.getPathSegments().get(0));
		long id = helper.getWritableDatabase().insert("files", null, row);
		return Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		List<String> args = args(selectionArgs);
		String clause = where(uri, selection, args);
		return helper.getWritableDatabase().delete("files", clause, args.toArray(new String[0]));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// The platform media store accepts updates to its rows, but this stub throws on every
		// update.
		throw new UnsupportedOperationException("the app updates no media rows");
	}

	@Override
	public String getType(Uri uri) {
		// Every URI gets this one fixed type here, whatever the URI or the row it names.
		return "video/*";
	}
}
