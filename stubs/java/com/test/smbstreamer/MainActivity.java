// Stand-in for the SMB streaming player that the app hands media files to: it serves the SMB file
// over HTTP on 127.0.0.1 (NanoHTTPD does the serving) and asks for a player for that address.
package com.test.smbstreamer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;

public class MainActivity {

	private static NanoHTTPD server;
	private Context context;
	private NtlmPasswordAuthentication auth;
	private String smbPath;
	private String mimeType;

	public void setup(Context context, String domain, String user, String password, String smbPath, String mimeType) {
		this.context = context;
		this.auth = new NtlmPasswordAuthentication(domain, user, password);
		this.smbPath = smbPath;
		this.mimeType = mimeType;
	}

	public void launch() {
		final SmbFile file;
		try {
			file = new SmbFile(smbPath, auth);
			synchronized (MainActivity.class) {
				if (server != null) {
					server.stop();
				}
				server = new NanoHTTPD("127.0.0.1", 0) {
					@Override
					public Response serve(IHTTPSession session) {
						try {
							return newFixedLengthResponse(Response.Status.OK, mimeType, file.getInputStream(), file.length());
						} catch (IOException e) {
							return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
						}
					}
				};
				server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("http://127.0.0.1:" + server.getListeningPort() + "/" + Uri.encode(file.getName())), mimeType);
		context.startActivity(intent);
	}
}
