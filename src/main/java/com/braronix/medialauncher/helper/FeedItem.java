package com.braronix.medialauncher.helper;

/**
 * One playlist entry. The publish date and thumbnail address are stored under the response's
 * names and read back under the adapter's.
 */
public class FeedItem {

	private String id;
	private String title;
	private String publishedAt;
	private String thumbnailUrl;
	private String videoId;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublishedDate() {
		return publishedAt;
	}

	public void setPublishedAt(String publishedAt) {
		this.publishedAt = publishedAt;
	}

	public String getImageUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
}
