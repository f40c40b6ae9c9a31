package com.braronix.medialauncher.helper;

/**
 * One stored audio track: file path, title, duration in milliseconds as text and its album id.
 */
public class AudioItem {

	private String path;
	private String title;
	private String duration;
	private long albumId;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public long getAlbumId() {
		return albumId;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}
}
