/*
 * Exercises the Network tab against a Samba server the class starts with a script, listening on
 * local port 1445. connect fills the form, clicks connect and returns the listing; rows name
 * shares and folders with a trailing slash. Opening a picture shows it in a dialog, a document
 * goes to a viewer by its smb URL, and a video is played from a local HTTP address that streams
 * the file from the share. The remember box stores or blanks the address and password in shared
 * preferences; failures show a toast.
 */
package com.braronix.medialauncher;

import static com.braronix.medialauncher.Launcher.rows;
import static com.braronix.medialauncher.Launcher.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** The Network tab against Samba started by stubs/samba/samba.sh (share "media", user media/media). */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

	private static final String SERVER = "127.0.0.1:1445";

	@BeforeClass
	public static void startSamba() throws Exception {
		// The script must exit 0, or every test in the class fails before it runs.
		assertEquals(0, new ProcessBuilder("stubs/samba/samba.sh", "start").inheritIO().start().waitFor());
	}

	/**
	 * The address is padded with spaces; the tests expect it trimmed both in the shown URL and in
	 * the stored setting.
	 */
	private static ListView connect(MainActivity activity, String server, String password, boolean remember) {
		Launcher.tab(activity, "Network");
		((TextView) view(activity, "ipaddressedittext")).setText(" " + server + " ");
		((TextView) view(activity, "usernameedittext")).setText("media");
		((TextView) view(activity, "passwordedittext")).setText(password);
		((CheckBox) view(activity, "remembercheckBox")).setChecked(remember);
		view(activity, "connectbutton").performClick();
		Launcher.settle();
		return (ListView) view(activity, "listView1");
	}

	private static void open(ListView list, String name) {
		// Finds the row by its shown text, so listings can come in any order.
		Launcher.clickRow(list, rows(list).indexOf(name));
	}

	@Test
	public void connectListsSharesAndRemembersOrBlanksTheForm() {
		MainActivity activity = Launcher.start();
		ListView list = connect(activity, SERVER, "media", true);
		// The top level lists the shares, IPC$ among them.
		assertEquals(Arrays.asList("IPC$/", "media/"), rows(list));
		assertEquals("smb://" + SERVER, ((TextView) view(activity, "urltextView")).getText().toString());
		SharedPreferences settings = activity.getSharedPreferences("", 0);
		// With remember checked, the address and password are stored.
		assertEquals(SERVER, settings.getString("address", null));
		assertEquals("media", settings.getString("password", null));

		// Leaving the tab and coming back refills the form from the stored settings.
		Launcher.tab(activity, "Home");
		Launcher.tab(activity, "Network");
		assertEquals(SERVER, ((TextView) view(activity, "ipaddressedittext")).getText().toString());
		assertTrue(((CheckBox) view(activity, "remembercheckBox")).isChecked());

		// Connecting with remember unchecked blanks the address and stores remember as false;
		// reading with a default of true proves the false was written.
		connect(activity, SERVER, "media", false);
		assertEquals("", settings.getString("address", null));
		assertEquals(false, settings.getBoolean("remember", true));
	}

	@Test
	public void browseIntoAFolderAndBackUp() {
		MainActivity activity = Launcher.start();
		// Back before any connect has nothing to go back from.
		Launcher.tab(activity, "Network");
		// Back before any connect must not fail.
		view(activity, "backbutton").performClick();
		ListView list = connect(activity, SERVER, "media", false);
		open(list, "media/");
		assertTrue(rows(list).containsAll(Arrays.asList("folder/", "picture.png", "document.pdf", "clip.mp4")));
		open(list, "folder/");
		assertEquals(Arrays.asList("notes.txt"), rows(list));
		view(activity, "backbutton").performClick();
		// Settles after back since going up a level loads the listing again.
		Launcher.settle();
		assertTrue(rows(list).contains("folder/"));
		view(activity, "backbutton").performClick();
		Launcher.settle();
		// Two steps back from the folder land on the share list.
		assertEquals(Arrays.asList("IPC$/", "media/"), rows(list));
	}

	@Test
	public void filesOpenByTheirType() throws Exception {
		MainActivity activity = Launcher.start();
		ListView list = connect(activity, SERVER, "media", false);
		open(list, "media/");

		open(list, "picture.png");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The share's 64x64 picture, not the 48x48 icon shown when reading fails.
		assertEquals(64, ((ImageView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getDrawable().getIntrinsicWidth());
		dialog.dismiss();

		open(list, "document.pdf");
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		// Documents keep their smb URL and get a type from their extension.
		assertEquals("smb://" + SERVER + "/media/document.pdf", viewer.getDataString());
		assertEquals("application/pdf", viewer.getType());

		open(list, "clip.mp4");
		Intent player = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, player.getAction());
		assertEquals("video/mp4", player.getType());
		// Video goes through a local HTTP address rather than smb; the bytes read from it must
		// equal the shared file's.
		assertTrue(player.getDataString().startsWith("http://127.0.0.1:"));
		try (InputStream in = new URL(player.getDataString()).openStream()) {
			assertArrayEquals(Files.readAllBytes(Paths.get("/tmp/medialauncher-samba/share/clip.mp4")), in.readAllBytes());
		}
	}

	@Test
	public void connectFailuresToast() {
		MainActivity activity = Launcher.start();
		// A wrong password adds the server's logon message after the fixed prefix.
		connect(activity, SERVER, "wrong", false);
		assertEquals("Failed to connect, Please verify IP address againLogon failure: unknown user name or bad password.",
				ShadowToast.getTextOfLatestToast());
		// A port where nothing listens gives a connection failure.
		connect(activity, "127.0.0.1:1446", "media", false);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect, Please verify IP address againFailed to connect"));
		// A port that is not a number fails while the URL is built, before any connect.
		connect(activity, "127.0.0.1:port", "media", false);
		assertEquals("UrlException", ShadowToast.getTextOfLatestToast());
	}
}
