package com.braronix.medialauncher.helper;

/**
 * One stored video: file path, title and duration in milliseconds as text.
 */
public class VideoItem {

	private String path;
	private String title;
	private String duration;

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
}
