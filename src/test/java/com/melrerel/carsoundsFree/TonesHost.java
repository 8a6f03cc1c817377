package com.melrerel.carsoundsFree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for changeTone: Robolectric has no MediaStore, so this small provider takes
 * the media authority, keeps the rows inserted and answers their mime type, as the system's does
 * for RingtoneManager. Its rows name the files that changeTone wrote; deleteFiles removes them.
 */
public class TonesHost extends ContentProvider {

	public final List<ContentValues> rows = new ArrayList<ContentValues>();

	public static TonesHost register() {
		return Robolectric.setupContentProvider(TonesHost.class, MediaStore.AUTHORITY);
	}

	/** Checks the last row: the tone of the given type made from the given raw sound. */
	public void assertLastTone(int action, String title, int rawId) throws IOException {
		ContentValues row = rows.get(rows.size() - 1);
		assertEquals(title, row.getAsString(MediaStore.MediaColumns.TITLE));
		assertEquals(action == 0, row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		assertEquals(action == 1, row.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
		assertEquals(action == 2, row.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
		Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, rows.size());
		int type = new int[] { RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM }[action];
		assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(getContext(), type));
		byte[] raw = getContext().getResources().openRawResource(rawId).readAllBytes();
		assertArrayEquals(raw, Files.readAllBytes(Paths.get(row.getAsString(MediaStore.MediaColumns.DATA))));
	}

	public void deleteFiles() {
		for (ContentValues row : rows) {
			new File(row.getAsString(MediaStore.MediaColumns.DATA)).delete();
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		rows.add(values);
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public String getType(Uri uri) {
		return rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.MIME_TYPE);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
