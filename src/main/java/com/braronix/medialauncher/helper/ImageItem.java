package com.braronix.medialauncher.helper;

/**
 * One stored picture: file path and display name.
 */
public class ImageItem {

	private String path;
	private String name;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
