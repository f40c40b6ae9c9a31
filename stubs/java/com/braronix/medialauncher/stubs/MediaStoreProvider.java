// Stand-in for the device's media store (authority "media"): lists one folder's files the way the
// device's scanner would, by extension, with durations read from the files themselves.
package com.braronix.medialauncher.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

public final class MediaStoreProvider extends ContentProvider {

	/** The folder standing in for the device's storage; set before the provider is registered. */
	public static File folder;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// content://media/external/{video,audio,images}/media
		String kind = uri.getPathSegments().get(1);
		String extensions = kind.equals("video") ? " mp4 m4v 3gp " : kind.equals("audio") ? " wav " : " png jpg jpeg gif bmp webp ";
		MatrixCursor cursor = new MatrixCursor(projection);
		File[] files = folder.listFiles();
		Arrays.sort(files);
		long id = 0;
		for (File file : files) {
			String name = file.getName();
			if (!extensions.contains(" " + name.substring(name.lastIndexOf('.') + 1).toLowerCase() + " ")) {
				continue;
			}
			id++;
			Object[] row = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				switch (projection[i]) {
				case "_id":
				case "album_id":
					row[i] = id;
					break;
				case "_data":
					row[i] = file.getAbsolutePath();
					break;
				case "_display_name":
					row[i] = name;
					break;
				case "duration":
					row[i] = kind.equals("video") ? mp4Duration(file) : wavDuration(file);
					break;
				}
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	/** Milliseconds from the audio header, or null where it can't be read. */
	static Long wavDuration(File file) {
		try {
			AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
			return (long) (format.getFrameLength() * 1000L / format.getFormat().getFrameRate());
		} catch (Exception e) {
			return null;
		}
	}

	/** Milliseconds from the movie header (moov/mvhd), or null where there is none. */
	static Long mp4Duration(File file) {
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			long end = file.length();
			for (long pos = 0; pos + 8 <= end;) {
				long size = in.readInt() & 0xffffffffL;
				String type = new String(new byte[] { in.readByte(), in.readByte(), in.readByte(), in.readByte() }, "US-ASCII");
				if (size < 8) {
					return null;
				}
				if (type.equals("moov")) {
					// Descend: the next box read is the first child.
					end = pos + size;
					pos += 8;
					continue;
				}
				if (type.equals("mvhd")) {
					int version = in.readInt() >>> 24;
					in.skipBytes(version == 1 ? 16 : 8);
					long timescale = in.readInt() & 0xffffffffL;
					long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
					return duration * 1000 / timescale;
				}
				in.skipBytes((int) (size - 8));
				pos += size;
			}
		} catch (IOException e) {
			return null;
		}
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("read only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read only");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read only");
	}
}
