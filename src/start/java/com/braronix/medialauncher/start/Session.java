// The device side of the start: opens the manifest's launcher activity and turns each input line
// into a key, touch or system event, then prints what the screen shows.
package com.braronix.medialauncher.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.braronix.medialauncher.helper.BitmapScaler;
import com.braronix.medialauncher.stubs.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Session {

	private Application app;
	/**
	 * main is the manifest's launcher activity. shown is the activity that input goes to and that
	 * is printed; it equals main until one of the app's own activities is opened on top.
	 */
	private ActivityController<? extends Activity> main;
	private ActivityController<? extends Activity> shown;
	private Intent speechRequest;
	/**
	 * Toast count already printed, so each new toast is reported once.
	 */
	private int toasts;
	/**
	 * Last web address printed, so a page is reported only when it changes.
	 */
	private String lastUrl;
	/**
	 * Wall-clock time of the previous settle, so the main looper can be advanced by exactly the
	 * real time spent waiting for input.
	 */
	private long clock;

	/**
	 * start.media points the media store provider at a folder, and start.playlist replaces the API
	 * base address. The run then launches the app, settles, prints, and handles stdin one line at
	 * a time until input ends or the launcher finishes.
	 */
	@Test
	public void run() throws Exception {
		app = RuntimeEnvironment.getApplication();
		String media = System.getProperty("start.media");
		String playlist = System.getProperty("start.playlist");
		if (media != null) {
			// The folder is set before create so the provider starts with it. Registering under
			// the media authority makes media store queries reach this provider.
			MediaStoreProvider.folder = new File(media).getAbsoluteFile();
			Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
		}
		if (playlist != null) {
			BitmapScaler.apiBase = playlist;
		}
		addMimeTypes();
		// jcifs registers its smb: URL handler by package name, which the JDK looks up on the system class
		// path only; Maven's exec keeps jcifs off it, so the host hands the handler over itself.
		java.net.URL.setURLStreamHandlerFactory(p -> p.equals("smb") ? new jcifs.smb.Handler() : null);
		// The device knows this app's own icon as it knows every installed app's.
		shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), app.getResources().getDrawable(app.getApplicationInfo().icon, null));
		// A TV has no touch mode: the remote's D-pad moves focus.
		org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		// The launch intent comes from the package manager, so the manifest's launcher activity
		// starts without its class being named here.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup drives create, start, post-create, resume and visible, so the first print sees a
		// laid-out screen.
		main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
		shown = main;
		settle(400);
		clock = System.currentTimeMillis();
		print();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (line.trim().isEmpty()) {
				continue;
			}
			// Each command is echoed before its effects, so the transcript pairs input with
			// output.
			System.out.println("> " + line);
			// Time passes on the device as it passes here.
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
			// A failing command is reported and the loop carries on; checked exceptions still end
			// the run.
			try {
				perform(line.trim());
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
			settle(400);
			clock = System.currentTimeMillis();
			print();
			// Finishing the launcher, for example with BACK on the main screen, ends the session.
			if (main.get().isFinishing()) {
				System.out.println("launcher finished");
				return;
			}
		}
	}

	private void perform(String line) throws Exception {
		// Splits on spaces into at most three words, so the third keeps its spaces: "type name
		// hello world" sets the text "hello world".
		String[] w = line.split(" ", 3);
		Activity screen = shown.get();
		switch (w[0]) {
		case "tab":
			ViewGroup tabs = (ViewGroup) screen.findViewById(id("leftListLayout"));
			// The whole rest of the line is the tab's label, so labels with spaces work. Matching
			// ignores case, and the first match is clicked.
			String name = line.substring(4);
			for (int i = 0; i < tabs.getChildCount(); i++) {
				if (((TextView) tabs.getChildAt(i)).getText().toString().equalsIgnoreCase(name)) {
					tabs.getChildAt(i).performClick();
					return;
				}
			}
			throw new IllegalArgumentException("no tab " + name);
		case "key":
			key(screen, w[1]);
			break;
		case "click":
			view(w[1]).performClick();
			break;
		case "type":
			((TextView) view(w[1])).setText(w.length > 2 ? w[2] : "");
			break;
		case "check":
			view(w[1]).performClick();
			break;
		case "pick":
			Spinner spinner = (Spinner) view(w[1]);
			// Every matching entry is selected in turn, so with duplicate labels the last one
			// wins; no match leaves the selection as it was.
			for (int i = 0; i < spinner.getCount(); i++) {
				if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(w[2])) {
					spinner.setSelection(i);
				}
			}
			break;
		case "row":
			// n is an adapter position, and the child index subtracts the first visible position.
			// With rows 10 onward visible, row 12 clicks child 2.
			int n = Integer.parseInt(w[1]);
			AdapterView<?> list = rows();
			View child = list.getChildAt(n - list.getFirstVisiblePosition());
			list.performItemClick(child, n, list.getItemIdAtPosition(n));
			break;
		case "speak":
			Intent data = new Intent();
			// Alternatives are separated by "|": "speak play music|play musik" gives two results
			// in that order. substring(6) drops "speak ".
			data.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(line.substring(6).split("\\|"))));
			// The result goes to main even while another activity is shown, answering the request
			// remembered by print.
			shadowOf(main.get()).receiveResult(speechRequest, Activity.RESULT_OK, data);
			break;
		case "shot":
			shot(w[1]);
			break;
		case "install":
			// Without a label, the package name doubles as the label. The broadcast lets
			// registered receivers see the change as they would a real install.
			install(app, w[1], w.length > 2 ? w[2] : w[1], true);
			app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", w[1], null)));
			break;
		case "uninstall":
			shadowOf(app.getPackageManager()).removePackage(w[1]);
			app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", w[1], null)));
			break;
		default:
			throw new IllegalArgumentException("unknown line: " + line);
		}
	}

	private void key(Activity screen, String name) {
		// BACK is handled apart; other names are D-pad directions or CENTER, each sent as a down
		// and up pair.
		if (name.equals("BACK")) {
			// BACK goes to a showing dialog first, as on the device.
			if (dialog() != null) {
				dialog().onBackPressed();
				return;
			}
			screen.onBackPressed();
			// When a secondary activity finishes on BACK, it is torn down by hand and the launcher
			// resumed, as the activity stack would do on the device.
			if (shown != main && screen.isFinishing()) {
				shown.pause().stop().destroy();
				shown = main;
				main.resume();
			}
			return;
		}
		int code = KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + name);
		// Only the down event's result counts: if a view consumed it, the window does not move
		// focus as well.
		boolean handled = screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		// What the view tree leaves, the window moves focus for, as the device's input stage does.
		View focused = screen.getWindow().getDecorView().findFocus();
		if (!handled && focused != null && !name.equals("CENTER")) {
			// Any name other than UP, DOWN or LEFT is taken as right.
			int direction = name.equals("UP") ? View.FOCUS_UP : name.equals("DOWN") ? View.FOCUS_DOWN
					: name.equals("LEFT") ? View.FOCUS_LEFT : View.FOCUS_RIGHT;
			View next = focused.focusSearch(direction);
			if (next != null) {
				next.requestFocus(direction);
			}
		}
	}

	/** The device's MIME table for the types the launcher meets. */
	public static void addMimeTypes() {
		// Registers extension-to-type pairs on the shared MimeTypeMap singleton, so lookups of
		// these seven extensions return the listed types for the rest of the run.
		for (String[] m : new String[][] { { "png", "image/png" }, { "jpg", "image/jpeg" }, { "pdf", "application/pdf" },
				{ "mp4", "video/mp4" }, { "wav", "audio/x-wav" }, { "mp3", "audio/mpeg" }, { "txt", "text/plain" } }) {
			shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(m[0], m[1]);
		}
	}

	/** The device installs a package, launchable or not, with an icon of its own. */
	public static void install(Application app, String pkg, String label, boolean launchable) {
		// Installs the package first. When it is launchable, an activity named pkg.MainActivity is
		// added with a MAIN/LAUNCHER filter, so launcher queries find it. The icon is a 48x48
		// bitmap filled with a colour taken from the package name's hash.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.installPackage(info);
		if (launchable) {
			ComponentName activity = new ComponentName(pkg, pkg + ".MainActivity");
			pm.addActivityIfNotPresent(activity);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			pm.addIntentFilterForActivity(activity, filter);
		}
		Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		// OR-ing 0xff000000 forces full alpha, so the colour is opaque whatever the hash, and the
		// same package always gets the same colour.
		icon.eraseColor(0xff000000 | pkg.hashCode());
		pm.setApplicationIcon(pkg, new BitmapDrawable(app.getResources(), icon));
	}

	private int id(String name) {
		// Ids are looked up by resource entry name, so commands use layout names; an unknown name
		// gives 0.
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	private View view(String name) {
		View v = shown.get().findViewById(id(name));
		if (v == null) {
			throw new IllegalArgumentException("no view " + name);
		}
		return v;
	}

	private Dialog dialog() {
		// Only the latest dialog is checked, and only while it is showing; a dismissed one counts
		// as none.
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** The list that rows refer to: a dialog's list, the network list, or the content grid. */
	private AdapterView<?> rows() {
		Dialog d = dialog();
		if (d != null && d.findViewById(android.R.id.content) != null) {
			View v = ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
			if (v instanceof ListView) {
				return (ListView) v;
			}
		}
		// A visible network layout wins over the grid, so rows refer to listView1 whenever the
		// network form is open. Null comes back when neither is visible.
		View network = shown.get().findViewById(id("networklayout"));
		if (network != null && network.getVisibility() == View.VISIBLE) {
			return (AdapterView<?>) view("listView1");
		}
		View grid = shown.get().findViewById(id("customGridView1"));
		return grid != null && grid.getVisibility() == View.VISIBLE ? (AdapterView<?>) grid : null;
	}

	/**
	 * Lets the app's background work and the posts it leaves behind finish: quiet for that long. The device
	 * clock moves on as time passes here, so animations run their course.
	 */
	public static void settle(long quietMillis) {
		// The app counts as busy while the AsyncTask pool has an active or queued task. Each 10 ms
		// pass advances the main looper by the real time elapsed, and quiet time resets to 0 on
		// any busy pass.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long quiet = 0;
		long last = System.currentTimeMillis();
		// Ends after quietMillis of unbroken idleness or after 20 seconds in all, so a task that
		// never finishes cannot hang the session. With 400, forty idle passes in a row are needed.
		for (long end = last + 20000; quiet < quietMillis && System.currentTimeMillis() < end;) {
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
			// Busy is sampled after the looper ran, so tasks started by the callbacks that just
			// ran count too.
			boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			quiet = busy ? 0 : quiet + 10;
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void print() {
		// Prints in a fixed order: heading or screen text, the network form, focus, list rows, a
		// new web address, a new toast, the dialog, then every activity started since the last
		// print.
		Activity screen = shown.get();
		if (screen != main.get()) {
			System.out.println("screen: " + screen.getClass().getSimpleName() + " " + describe(screen.getWindow().getDecorView()));
		} else {
			System.out.println("heading: " + ((TextView) view("descriptionText")).getText());
		}
		View network = screen.findViewById(id("networklayout"));
		if (network != null && network.getVisibility() == View.VISIBLE) {
			System.out.println("form: address=" + describe(view("ipaddressedittext")) + " user=" + describe(view("usernameedittext"))
					+ " password=" + describe(view("passwordedittext")) + " remember=" + ((android.widget.CheckBox) view("remembercheckBox")).isChecked()
					+ " path=" + describe(view("urltextView")));
		}
		View focus = screen.getWindow().getDecorView().findFocus();
		if (focus != null) {
			// Focus is named by its text if it has one, otherwise by its id's entry name,
			// otherwise by its class.
			System.out.println("focus: " + (focus instanceof TextView ? ((TextView) focus).getText()
					: focus.getId() > 0 ? app.getResources().getResourceEntryName(focus.getId()) : focus.getClass().getSimpleName()));
		}
		// While a dialog shows, its own list is printed with the dialog further down, so rows are
		// not printed twice.
		AdapterView<?> list = dialog() == null ? rows() : null;
		if (list != null) {
			printRows(list);
		}
		WebView web = (WebView) screen.findViewById(id("webView1"));
		if (web != null && web.getVisibility() == View.VISIBLE) {
			String url = shadowOf(web).getLastLoadedUrl();
			if (url != null && !url.equals(lastUrl)) {
				System.out.println("web: " + url);
				lastUrl = url;
			}
		}
		if (ShadowToast.shownToastCount() != toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Dialog d = dialog();
		if (d != null) {
			View content = ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
			System.out.println("dialog: " + (shadowOf(d).getTitle() == null ? "" : shadowOf(d).getTitle()) + " " + describe(content));
			if (content instanceof ListView) {
				printRows((ListView) content);
			}
		}
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null;) {
			System.out.println("intent: " + started.getAction() + " data=" + started.getData() + " type=" + started.getType()
					+ (started.getComponent() == null ? "" : " component=" + started.getComponent().flattenToShortString())
					+ extras(started.getExtras()));
			if (RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(started.getAction())) {
				// Kept so a later "speak" line can reply to this exact request.
				speechRequest = started;
			} else if (started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName())) {
				// The app's own activity opens on top, as on the device.
				try {
					// Only intents naming a component in this app's own package are built and
					// shown; all others are only printed.
					shown = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				System.out.println("screen: " + shown.get().getClass().getSimpleName() + " " + describe(shown.get().getWindow().getDecorView()));
			}
		}
	}

	private static String extras(Bundle extras) {
		if (extras == null) {
			return "";
		}
		StringBuilder s = new StringBuilder();
		// Each extra is appended as " key=value" in keySet order.
		for (String k : extras.keySet()) {
			s.append(' ').append(k).append('=').append(extras.get(k));
		}
		return s.toString();
	}

	private static void printRows(AdapterView<?> list) {
		// Only attached children are printed, each numbered by adapter position: with the first
		// visible position at 10, child 0 prints as row 10.
		for (int i = 0; i < list.getChildCount(); i++) {
			System.out.println("row " + (list.getFirstVisiblePosition() + i) + ": " + describe(list.getChildAt(i)));
		}
	}

	/** The visible texts of a view, or what an image or pager shows. */
	private static String describe(View v) {
		// Text views give their text and pagers their position and count. Other groups join the
		// descriptions of their visible children with " | ", skipping empty ones. An image with a
		// drawable gives its intrinsic size.
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		if (v instanceof android.support.v4.view.ViewPager) {
			android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) v;
			return "page " + pager.getCurrentItem() + " of " + pager.getAdapter().getCount();
		}
		if (v instanceof ViewGroup) {
			StringBuilder s = new StringBuilder();
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View c = ((ViewGroup) v).getChildAt(i);
				// Hidden and gone children, and everything inside them, are left out.
				String t = c.getVisibility() == View.VISIBLE ? describe(c) : "";
				if (!t.isEmpty()) {
					s.append(s.length() == 0 ? "" : " | ").append(t);
				}
			}
			return s.toString();
		}
		if (v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null) {
			android.graphics.drawable.Drawable d = ((android.widget.ImageView) v).getDrawable();
			return "[image " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight() + "]";
		}
		return "";
	}

	private void shot(String file) throws Exception {
		// Draws the shown window into a bitmap of the decor's size, then draws any showing dialog
		// on top, centred by half the size difference. A 400x200 dialog over 800x480 lands at
		// 200,140. The PNG is lossless, so the quality argument has no effect.
		View decor = shown.get().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		Dialog d = dialog();
		if (d != null) {
			View top = d.getWindow().getDecorView();
			canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("shot: " + file + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
	}
}
