/*
 * Downloads one page of playlist entries as JSON off the UI thread and shows them in the main
 * grid. onPreExecute opens a progress dialog. doInBackground runs fetchPlaylist, which reads the
 * response, walks its "items" array and appends each entry that parseVideoItem accepts to
 * MainActivity.playlistItems. onPostExecute closes the dialog and binds that list through
 * PublishedListAdapter. The static list must already exist when the task starts, and showSection
 * creates it before starting the task.
 */
package com.braronix.medialauncher;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.braronix.medialauncher.adapter.PublishedListAdapter;
import com.braronix.medialauncher.helper.BitmapScaler;
import com.braronix.medialauncher.helper.FeedItem;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;

final class PlaylistLoadTask extends AsyncTask {

	final MainActivity activity;
	/**
	 * Full request URL, query string included, built by MainActivity.
	 */
	private final String playlistUrl;
	ProgressDialog progressDialog;

	PlaylistLoadTask(MainActivity mainactivity, String playlistUrl1) {
		super();
		activity = mainactivity;
		playlistUrl = playlistUrl1;
	}

	/**
	 * Reads every field before setting any. If any key is missing, it returns null and the entry is
	 * skipped.
	 */
	private static FeedItem parseVideoItem(JSONObject jObject) {

		FeedItem item = new FeedItem();

		JSONObject jSnippet = null;
		String title;
		String publishedAt;
		String thumbnailUrl;
		String id = null;
		String videoId;

		try {

			jSnippet = jObject.getJSONObject("snippet");
			title = jSnippet.getString("title");

			publishedAt = jObject.getJSONObject("snippet").getString("publishedAt");

			// The entry's own id, distinct from the video id read from snippet.resourceId below.
			id = jObject.getString("id");
			// The medium thumbnail is used; a response without it makes this item come back null.
			thumbnailUrl = jObject.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium")
					.getString("url");
			videoId = jObject.getJSONObject("snippet").getJSONObject("resourceId").getString("videoId");
			item.setId(id);
			item.setThumbnailUrl(thumbnailUrl);
			item.setVideoId(videoId);
			item.setTitle(title);
			item.setPublishedAt(publishedAt);

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return item;
	}

	/**
	 * Any failure, network or JSON, is printed and ends the loop early. Entries appended before
	 * the failure stay in the list, and onPostExecute still binds the grid afterward, possibly
	 * with nothing in it.
	 */
	private Void fetchPlaylist() {

		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet hGet = new HttpGet(playlistUrl);
			HttpResponse hResponse = client.execute(hGet);

			InputStream inputStream = hResponse.getEntity().getContent();

			// The whole body is read into a string first, because the next line shuts the
			// connection down and the stream could not be read after that.
			String res = BitmapScaler.readStream(inputStream);
			client.getConnectionManager().shutdown();
			JSONObject jObject = new JSONObject(res);
			JSONArray jArray = jObject.getJSONArray("items");
			for (int i = 0; i < jArray.length(); i++) {

				FeedItem feedItem = parseVideoItem(jArray.getJSONObject(i));
				// Entries missing a field are skipped, so the list can hold fewer items than the
				// response's array.
				if (feedItem != null) {
					MainActivity.playlistItems.add(feedItem);
				}

			}

		} catch (Exception e1) {
			e1.printStackTrace();

		}

		return null;
	}

	@Override
	protected final Object doInBackground(Object... obj) {
		return fetchPlaylist();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		// Dismissal failures are only printed, so the grid still gets bound.
		try {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		activity.gridView.setAdapter(new PublishedListAdapter(activity, MainActivity.playlistItems));
		activity.gridView.setNextFocusLeftId(activity.leftListLayout.getSelectedButtonId());
		activity.gridView.startLayoutAnimation();

	}

	@Override
	protected final void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Loading");
		progressDialog.show();

	}
}
