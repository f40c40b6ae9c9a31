// Stand-in for the YouTube Data API's playlistItems call: a small HTTP server on 127.0.0.1 answering
// from a data folder. One file per playlist id, one video a line: videoId<TAB>title<TAB>publishedAt<TAB>thumbnail
// file name (served from the same folder; leave it empty for an entry without a thumbnail).
package com.braronix.medialauncher.stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;

public final class PlaylistServer extends NanoHTTPD {

	private final File folder;

	public PlaylistServer(File folder, int port) {
		super("127.0.0.1", port);
		this.folder = folder;
	}

	/** Arguments: data folder, port (0 picks a free one). Serves until stopped. */
	public static void main(String[] args) throws Exception {
		PlaylistServer server = new PlaylistServer(new File(args[0]), Integer.parseInt(args[1]));
		server.start(SOCKET_READ_TIMEOUT, false);
		System.out.println("playlist stand-in at http://127.0.0.1:" + server.getListeningPort());
	}

	@Override
	public Response serve(IHTTPSession session) {
		try {
			if (session.getUri().equals("/youtube/v3/playlistItems")) {
				return playlistItems(session);
			}
			File file = new File(folder, session.getUri().replaceFirst("^/thumbs/", ""));
			if (session.getUri().startsWith("/thumbs/") && file.isFile()) {
				return newFixedLengthResponse(Response.Status.OK, "image/png", new FileInputStream(file), file.length());
			}
			return error(Response.Status.NOT_FOUND, "notFound", "Not Found");
		} catch (IOException | JSONException e) {
			return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
		}
	}

	private Response playlistItems(IHTTPSession session) throws IOException, JSONException {
		// Only playlistId and maxResults are read here. The real API requires the part parameter
		// and an API key and pages through nextPageToken, but this stub ignores part, key and
		// pageToken and never returns a page token.
		String id = session.getParms().get("playlistId");
		String max = session.getParms().get("maxResults");
		File file = id == null ? null : new File(folder, new File(id).getName());
		if (file == null || !file.isFile()) {
			return error(Response.Status.NOT_FOUND, "playlistNotFound",
					"The playlist identified with the request's <code>playlistId</code> parameter cannot be found.");
		}
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		// An absent maxResults gives 5, as in the real API, but this stub sets no upper bound,
		// while the real API rejects values above 50.
		int limit = max == null ? 5 : Integer.parseInt(max);
		JSONArray items = new JSONArray();
		for (String line : lines) {
			if (line.trim().isEmpty() || items.length() == limit) {
				continue;
			}
			String[] f = line.split("\t", -1);
			JSONObject snippet = new JSONObject().put("publishedAt", f[2]).put("title", f[1]).put("playlistId", id)
					.put("resourceId", new JSONObject().put("kind", "youtube#video").put("videoId", f[0]));
			JSONObject thumbnails = new JSONObject();
			if (f.length > 3 && !f[3].isEmpty()) {
				thumbnails.put("medium", new JSONObject().put("url",
						"http://127.0.0.1:" + getListeningPort() + "/thumbs/" + f[3]).put("width", 320).put("height", 180));
			}
			items.put(new JSONObject().put("kind", "youtube#playlistItem").put("id", id + "." + f[0])
					.put("snippet", snippet.put("thumbnails", thumbnails)));
		}
		JSONObject body = new JSONObject().put("kind", "youtube#playlistItemListResponse").put("items", items)
				.put("pageInfo", new JSONObject().put("totalResults", lines.size()).put("resultsPerPage", limit));
		return newFixedLengthResponse(Response.Status.OK, "application/json; charset=UTF-8", body.toString());
	}

	private Response error(Response.Status status, String reason, String message) {
		try {
			JSONObject error = new JSONObject().put("code", status.getRequestStatus()).put("message", message)
					.put("errors", new JSONArray().put(new JSONObject().put("message", message)
							.put("domain", "youtube.playlistItem").put("reason", reason)));
			return newFixedLengthResponse(status, "application/json; charset=UTF-8", new JSONObject().put("error", error).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
