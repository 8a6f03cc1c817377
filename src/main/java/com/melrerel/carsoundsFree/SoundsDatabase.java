package com.melrerel.carsoundsFree;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class SoundsDatabase {

	// table name
	private static final String database_table = "tbl_SoundsTable";
	// table name
	private static final String database_table_message = "tbl_message";

	// table columns
	private static final String key_id = "id";
	private static final String key_title = "title";
	private static final String key_resource = "resource";
	private static final String key_type = "type";
	private static final String key_free = "free";
	// table columns
	private static final String key_times = "times_opened";
	private static final String key_show = "show_again";
	private static final String key_open_id = "id";

	public ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();

	private static final String database_name = "db_carSounds";
	/**
	 * Any change to this number runs onUpgrade, which drops and rebuilds both tables. That loses
	 * the unlocked sounds, the open counter and the show flags.
	 */
	private static final int database_version = 49;
	private DbHelper ourHelper;
	private final Context ourContext;
	private SQLiteDatabase ourDatabase;

	private class DbHelper extends SQLiteOpenHelper {

		public DbHelper(Context context) {
			super(context, database_name, null, database_version);
		}

		// create table with columns for id,title,resource,type,free
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Dropping first lets onUpgrade reuse this method on a database that still holds the
			// tables.
			db.execSQL("DROP TABLE IF EXISTS " + database_table);
			db.execSQL("DROP TABLE IF EXISTS " + database_table_message);
			db.execSQL("CREATE TABLE "
					+ database_table
					+ " (id INTEGER PRIMARY KEY  NOT NULL  UNIQUE, title TEXT, resource TEXT, type TEXT, free TEXT);");
			db.execSQL("CREATE TABLE "
					+ database_table_message
					+ " (id INTEGER PRIMARY KEY  NOT NULL  UNIQUE, times_opened INTEGER, show_again TEXT);");
			// Rows 1 to 3 are the message slots read by getOpened, checkShow and updateShow. Each
			// starts with a count of 0 and show_again 'y'.
			db.execSQL("INSERT INTO "
					+ database_table_message
					+ " (id, times_opened, show_again) VALUES ('1', '0', 'y');");
			db.execSQL("INSERT INTO "
					+ database_table_message
					+ " (id, times_opened, show_again) VALUES ('2', '0', 'y');");
			db.execSQL("INSERT INTO "
					+ database_table_message
					+ " (id, times_opened, show_again) VALUES ('3', '0', 'y');");

			try {
				InputStream is = ourContext.getResources().openRawResource(
						R.raw.soundstesty);
				BufferedReader br = new BufferedReader(
						new InputStreamReader(is));
				String InsertString1 = "INSERT INTO " + database_table + " ("
						+ key_id + ", " + key_title + ", " + key_resource
						+ ", " + key_type + ", " + key_free + ") values(";
				
				String InsertString2 = ")";
				
				String data = null;
				// Each line must hold five comma-separated fields in column order: id, title,
				// resource, type, free. Fields are pasted between single quotes, so none may
				// contain a comma or a quote. A shorter line throws
				// ArrayIndexOutOfBoundsException, which the IOException catch does not handle.
				while ((data = br.readLine()) != null) {
					StringBuilder sb = new StringBuilder(InsertString1);
					String[] sarray = data.split(",");
					sb.append("'" + sarray[0] + "','");
					sb.append(sarray[1] + "','");
					sb.append(sarray[2] + "','");
					sb.append(sarray[3] + "','");
					sb.append(sarray[4] + "'");
					sb.append(InsertString2);

					db.execSQL(sb.toString());
					
				}
				br.close();

			} catch (IOException e) {
				e.printStackTrace();
				Log.w("Error", "Biulding string not worked.v.");
			}

		}

		// on upgrade drop the old tables and create them again
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w("Upgrade", "Upgrading database from version " + oldVersion
					+ " to " + newVersion + ", which will destroy all old data.");
			db.execSQL("DROP TABLE IF EXISTS " + database_table);
			db.execSQL("DROP TABLE IF EXISTS " + database_table_message);
			onCreate(db);
		}

	}

	public SoundsDatabase(Context c) {
		ourContext = c;

	}

	// open database for writing
	public SoundsDatabase open() throws SQLException {
		// Must run before any query method, since ourDatabase is null until then.
		ourHelper = new DbHelper(ourContext);
		ourDatabase = ourHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		ourHelper.close();
	}

	// the main method for displaying a list
	public ArrayList<HashMap<String, String>> getSounds(String type) {

		// Lists only unlocked rows of the given type, sorted by title ignoring case, in a new list
		// on each call.
		result = new ArrayList<HashMap<String, String>>();
		String query = "select * from " + database_table + " where " + key_type
				+ " = ? AND " + key_free
				+ " = 'unlocked' ORDER BY " + key_title + " COLLATE NOCASE ASC";
		// using cursor for query database
		Cursor c = ourDatabase.rawQuery(query, new String[] { type });
		// get index of columns
		int ititle = c.getColumnIndex(key_title);
		int iresource = c.getColumnIndex(key_resource);
		int itype = c.getColumnIndex(key_type);
		int ifree = c.getColumnIndex(key_free);

		// if the query returned rows, convert each to a hashmap and add it
		// to the list
		if (c != null && c.moveToFirst()) {
			do {
				HashMap<String, String> temp = new HashMap<String, String>();
				temp.put(key_title, c.getString(ititle));
				temp.put(key_resource, c.getString(iresource));
				temp.put(key_type, c.getString(itype));
				temp.put(key_free, c.getString(ifree));
				result.add(temp);
			} while (c.moveToNext());
		}
		c.close();
		return result;
	}

	// pick a random sound with the given free state; returns its resource
	// for "unlocked", otherwise its title, or "Sorry" if there is none
	public String getRandomRes(String type) {
		String res = null;
		String name = null;
		String query = "select * from " + database_table + " where " + key_free
				+ " = ?";
		Cursor c = ourDatabase.rawQuery(query, new String[] { type });
		// gets all id possible for return
		String[] items = new String[c.getCount()];
		int i = 0;
		if (c != null && c.moveToFirst()) {
			do {

				items[i++] = c.getString(c.getColumnIndex(key_id));
			} while (c.moveToNext());
		}
		// if there is more than 0 possible return / random choice of id
		if (c.getCount() != 0) {

			int min = 0, max = c.getCount();
			int ranId;

			Random r = new Random();

			// With 5 matching rows, nextInt(5) gives an index from 0 to 4 into items.
			ranId = r.nextInt(max - min) + min;

			String queryTwo = "select * from " + database_table + " where "
					+ key_id + " = '" + items[ranId] + "'";
			Cursor c2 = ourDatabase.rawQuery(queryTwo, null);

			if (c2.moveToFirst()) {

				res = c2.getString(c2.getColumnIndex(key_resource));
				name = c2.getString(c2.getColumnIndex(key_title));
			}
			c2.close();
			c.close();
			if (type.equals("unlocked")) {
				return res;
			} else {
				return name;
			}

		} else {
			// no matching sounds
			c.close();
			return "Sorry";
		}

	}

	public int getOpened() {
		String query = "select * from " + database_table_message + " where "
				+ key_id + " = '1'";
		// using cursor for query database
		int times = 0;
		Cursor c = ourDatabase.rawQuery(query, null);
		if (c.moveToFirst()) {
			times = c.getInt(c.getColumnIndex(key_times));
		}
		c.close();
		return times;
	}

	public int updateTimes() {

		// Read, then write: a stored count of 4 is saved as 5, and 5 is returned.
		int times = getOpened() + 1;

		// update data entered into columns
		String query = "UPDATE " + database_table_message + " SET "
				+ key_times + " = '" + times + "' WHERE " + key_id + " = '1';";
		ourDatabase.execSQL(query);

		return times;
	}

	// returns the show_again flag of the given message
	public String checkShow(int id) {

		String query = "select * from " + database_table_message + " where "
				+ key_open_id + " = '" + id + "'";
		// using cursor for query database
		String check = null;
		Cursor c = ourDatabase.rawQuery(query, null);
		if (c.moveToFirst()) {
			check = c.getString(c.getColumnIndex(key_show));
		}
		c.close();
		// Null when no message row has this id.
		return check;
	}

	// mark the given message as not to be shown again
	public void updateShow(int id) {

		// update data entered into columns
		String query = "UPDATE " + database_table_message + " SET " + key_show
				+ " = 'n' WHERE " + key_open_id + " = '" + id + "';";
		ourDatabase.execSQL(query);
	}

	// unlock sounds selected by the number given
	public String UnlockSounds(int numbSounds) {
		StringBuilder unlocked = new StringBuilder();
		String RanLocked = null;
		for (int i = 0; i < numbSounds; i++) {
			RanLocked = getRandomRes("locked");
			if (!RanLocked.equals("Sorry")) {
				// update data entered into columns
				String query = "UPDATE " + database_table + " SET " + key_free
						+ " = 'unlocked', " + key_title + " = ? WHERE "
						+ key_title + " = ?;";
				ourDatabase.execSQL(query, new Object[] {
						RanLocked + " - Unlocked!", RanLocked });
				unlocked.append(RanLocked + ", ");
			} else {
				// With numbSounds of 3, as AdsActivity passes, this makes the current pass the
				// last once no locked sound is left.
				i = 2;
			}

		}
		// Names each sound that was unlocked. Three picks give e.g. "A, B, C,  have been unlocked
		// enjoy!".
		if (unlocked.length() > 0) {
			unlocked.append(" have been unlocked enjoy!");
			return unlocked.toString();
		} else {
			return "Sorry all sounds unlocked!";
		}

	}

}
