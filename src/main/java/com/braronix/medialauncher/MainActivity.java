/*
 * Hosts the launcher's single screen: a left tab list, a grid, a search panel with a web view, and
 * a network-share panel. showSection switches which panels are visible and fills the grid. It
 * loads videos, music, photos, apps or the playlist once through background tasks into static
 * lists, then reuses those lists. The network panel browses SMB shares through SmbBrowser with
 * optionally remembered credentials. The search panel loads a web search in the WebView, and voice
 * search offers candidate phrases in a dialog that feeds the same search.
 */
package com.braronix.medialauncher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.braronix.medialauncher.adapter.AppListAdapter;
import com.braronix.medialauncher.adapter.AudioListAdapter;
import com.braronix.medialauncher.adapter.PublishedListAdapter;
import com.braronix.medialauncher.adapter.RemoteImageAdapter;
import com.braronix.medialauncher.adapter.ResourceImageAdapter;
import com.braronix.medialauncher.adapter.VideoListAdapter;
import com.braronix.medialauncher.tasks.MusicLoadTask;
import com.braronix.medialauncher.tasks.PhotoLoadTask;
import com.braronix.medialauncher.tasks.VideoLoadTask;
import com.braronix.medialauncher.customviews.CustomGridView;
import com.braronix.medialauncher.customviews.RecommendedGridView;
import com.braronix.medialauncher.helper.AppItem;
import com.braronix.medialauncher.helper.AudioItem;
import com.braronix.medialauncher.helper.BitmapScaler;
import com.braronix.medialauncher.helper.FeedItem;
import com.braronix.medialauncher.helper.GridItemClickListener;
import com.braronix.medialauncher.helper.ImageItem;
import com.braronix.medialauncher.helper.VideoItem;

import java.util.ArrayList;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class MainActivity extends Activity {

	// Same object as this, set in onCreate, and passed wherever a Context is needed.
	Activity activity;
	// Holds the latest MediaStore query result made in showSection, which is handed to the
	// matching load task.
	private Cursor cursor;

	CustomGridView gridView;
	RecommendedGridView recommendedGridView;
	LeftListLayout leftListLayout;
	LinearLayout searchLayout;
	TextView descriptionText;
	WebView webView;
	View networkLayout;
	// Null until the first connectClick; backNetworkClick does nothing while it is null.
	SmbBrowser networkHelper;

	// These static caches are shared with the load tasks and adapters. showSection treats null as
	// not loaded yet and starts a task; otherwise it rebinds the existing list. Being static, they
	// outlive this activity instance.
	public static ArrayList<VideoItem> videoItems;
	public static ArrayList<AudioItem>	musicItems;
	public static ArrayList<FeedItem> playlistItems;
	public static ArrayList<ImageItem> photoItems;
	public static ArrayList<AppItem> appItems;

	private ApplicationChangesReceiver appChangesReceiver = new ApplicationChangesReceiver();
	private String[] tabTitles;
	public static ImageLoader imageLoader;
	public static DisplayImageOptions imageOptions;
	String[] musicProjection, photoProjection;

	public static String[] videoProjection;
	// Set by onBackPressed and cleared by BackPressResetTask.
	boolean backPressed = false;

	// The first BACK only warns and arms the flag. BackPressResetTask clears it after 2000 ms, so
	// a second press must come within two seconds to reach super.onBackPressed.
	@Override
	public void onBackPressed() {
		if (backPressed) {
			super.onBackPressed();
		} else {
			backPressed = true;
			Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

			// new Handler() binds to the UI thread's looper because onBackPressed runs there, so
			// the reset runs on the same thread that reads the flag.
			new Handler().postDelayed(new BackPressResetTask(this), 2000);
		}
	}

	@SuppressLint({ "InlinedApi", "CommitPrefEdits" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		activity = this;

		gridView = (CustomGridView) findViewById(R.id.customGridView1);
		recommendedGridView = (RecommendedGridView) findViewById(R.id.recommendedGridView1);
		leftListLayout = (LeftListLayout) findViewById(R.id.leftListLayout);
		searchLayout = (LinearLayout) findViewById(R.id.searchlayout);
		networkLayout = findViewById(R.id.networklayout);
		descriptionText = (TextView) findViewById(R.id.descriptionText);
		webView = (WebView) findViewById(R.id.webView1);

		// These are the shared display options for image loading. Views are cleared before each
		// load, and images are cached in memory and on disk, rotated by EXIF, scaled exactly to
		// the view and decoded as RGB_565, which uses two bytes per pixel instead of four.
		imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

		IntentFilter appRefreshFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
		appRefreshFilter.addAction("android.intent.action.PACKAGE_REMOVED");
		appRefreshFilter.addAction("android.intent.action.PACKAGE_CHANGED");
		// Package broadcasts carry a package: URI, so without this data scheme the filter would
		// match none of them.
		appRefreshFilter.addDataScheme("package");

		// Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
		// this activity.
		this.registerReceiver(appChangesReceiver, appRefreshFilter);

		imageLoader = ImageLoader.getInstance();
		// The image loader must be initialized before any adapter asks it to display an image.
		imageLoader.init(new ImageLoaderConfiguration.Builder(activity).build());

		// Eight titles for the left list; showSection handles section numbers 0 to 8 and ignores
		// any other.
		tabTitles = new String[] { "Home", "Videos", "Music", "Photos", "Apps", "Network", "Lumen Videos", "Browse" };

		leftListLayout.populate(this, tabTitles);

		videoProjection = new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.DURATION };

		// Column lists for the MediaStore queries made in showSection; the music list is handed to
		// MusicLoadTask.
		musicProjection = new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID };

		photoProjection = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Audio.Media.DISPLAY_NAME };

		// Starts with the same panel layout as section 0: search shown and grid hidden.
		gridView.setVisibility(View.GONE);
		searchLayout.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// unregister the app update receiver
		this.unregisterReceiver(appChangesReceiver);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.gc();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Set again on every start; the listener gets this activity so it can act on grid clicks.
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		gridView.setNextFocusLeftId(leftListLayout.getSelectedButtonId());
	}

	// Each case first sets the visibility of the network, search, grid and web panels and the
	// description text, then fills the active panel. Grid cases reuse a cached static list when
	// present. Otherwise they start a task on THREAD_POOL_EXECUTOR, so loads for different tabs
	// can run in parallel, and the task binds the adapter when it finishes. Panels filled here
	// also get their left focus pointed at the selected tab button, so D-pad left returns to the
	// tabs.
	public final void showSection(int section) {

		switch (section) {

		case 0:

			System.gc();
			networkLayout.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			descriptionText.setText("Search you want!!");
			webView.setBackgroundColor(Color.TRANSPARENT);
			webView.setVisibility(View.VISIBLE);
				webView.setNextFocusLeftId(leftListLayout.getSelectedButtonId());

			break;

		case 1:

			System.gc();
			networkLayout.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			descriptionText.setText("Stored Videos");

			// The cursor covers all videos on external storage, with no selection or sort order.
			if (videoItems == null) {
				cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						videoProjection, null, null, null);

				new VideoLoadTask(activity, cursor, gridView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

			} else {
				gridView.setAdapter(new VideoListAdapter(activity, videoItems));
					gridView.setNextFocusLeftId(leftListLayout.getSelectedButtonId());
				gridView.startLayoutAnimation();
			}

			break;

		case 2:

			System.gc();
			networkLayout.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			descriptionText.setText("Stored Music");

			if (musicItems == null) {
				new MusicLoadTask(this, cursor, musicProjection, gridView)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

			} else {
				gridView.setAdapter(new AudioListAdapter(activity, musicItems));
					gridView.setNextFocusLeftId(leftListLayout.getSelectedButtonId());
				gridView.startLayoutAnimation();
			}

			break;

		case 3:

			System.gc();
			networkLayout.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			descriptionText.setText("Stored Pictures");

			if (photoItems == null) {
				// The empty list is created before the task starts, so a second visit during the
				// load takes the else branch instead of starting another task.
				photoItems = new ArrayList<ImageItem>();
				cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						photoProjection, null, null, null);

				new PhotoLoadTask(activity, cursor, gridView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				RemoteImageAdapter localImageAdapter = new RemoteImageAdapter(activity, photoItems);
				gridView.setAdapter(localImageAdapter);
					gridView.setNextFocusLeftId(leftListLayout.getSelectedButtonId());
				gridView.startLayoutAnimation();
			}

			break;

		case 4:

			System.gc();
			networkLayout.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			descriptionText.setText("All Apps");

			// appItems stays null until AppLoadTask assigns it in its background work, so a second
			// visit before then starts another load; the two loads serialize on
			// MainActivity.class.
			if (appItems == null) {
				new AppLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				gridView.setAdapter(new AppListAdapter(activity, appItems));
					gridView.setNextFocusLeftId(leftListLayout.getSelectedButtonId());
				gridView.startLayoutAnimation();
			}
			break;

		case 5:
			System.gc();
			searchLayout.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			networkLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			descriptionText.setText("Shared Network Files");

			// Restores the fields saved by connectClick; with nothing saved, the fields are empty
			// and the box is unchecked.
			SharedPreferences settings = getSharedPreferences("", MODE_PRIVATE);

			((EditText) findViewById(R.id.ipaddressedittext)).setText(settings.getString("address", ""));
			((EditText) findViewById(R.id.usernameedittext)).setText(settings.getString("username", ""));
			((EditText) findViewById(R.id.passwordedittext)).setText(settings.getString("password", ""));
			((CheckBox) findViewById(R.id.remembercheckBox)).setChecked(settings.getBoolean("remember", false));
			networkLayout.setNextFocusLeftId(leftListLayout.getSelectedButtonId());
			break;

		case 6:

			System.gc();
			networkLayout.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			descriptionText.setText("Lumen Uploads");

			// The request asks for at most 25 playlist entries in one page, and PlaylistLoadTask
			// parses the response's items.
			String playlistUrl = BitmapScaler.apiBase + "/youtube/v3/playlistItems?part=snippet&maxResults=25&playlistId=YOUR_PLAYLIST_ID&key="
					+ BitmapScaler.apiKey;

			if (playlistItems == null) {

				// Created here because PlaylistLoadTask appends to it without creating it; a
				// second visit during the load reuses it rather than sending another request.
				playlistItems = new ArrayList<FeedItem>();
				new PlaylistLoadTask(this, playlistUrl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

			} else {
				gridView.setAdapter(new PublishedListAdapter(activity, playlistItems));
					gridView.setNextFocusLeftId(leftListLayout.getSelectedButtonId());
				gridView.startLayoutAnimation();
			}

			break;

		case 7:

			System.gc();
			networkLayout.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			descriptionText.setText("Quick Links");

			// A fixed set of seven drawable ids, shown in this order by ResourceImageAdapter.
			ArrayList<Integer> resourceList = new ArrayList<Integer>();
			resourceList.add(R.drawable.google);
			resourceList.add(R.drawable.youtube);
			resourceList.add(R.drawable.facebook);
			resourceList.add(R.drawable.twitter);
			resourceList.add(R.drawable.flipkart);
			resourceList.add(R.drawable.snapdeal);
			resourceList.add(R.drawable.drive);

			ResourceImageAdapter resourceAdapter = new ResourceImageAdapter(activity, resourceList);
			gridView.setAdapter(resourceAdapter);
				gridView.setNextFocusLeftId(leftListLayout.getSelectedButtonId());
			break;

		// Hides every panel and leaves only the description text.
		case 8:

			System.gc();
			networkLayout.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			descriptionText.setText("News");

			gridView.setNextFocusLeftId(leftListLayout.getSelectedButtonId());
			break;

		default:
			break;

		}

	}

	public void backNetworkClick(View v) {

		// Before the first connect there is no listing to go back from.
		if (networkHelper != null && !networkHelper.getCurrentPath().equalsIgnoreCase("smb://" + networkHelper.getServer())) {
			int lastSlash = 0, parentEnd = 0;

			for (int i = 0; i < networkHelper.getCurrentPath().length(); i++) {

				if (networkHelper.getCurrentPath().charAt(networkHelper.getCurrentPath().length() - 1) == '/') {

					if (networkHelper.getCurrentPath().charAt(i) == '/') {
						parentEnd = lastSlash;
						lastSlash = i;

					}
				} else {
					if (networkHelper.getCurrentPath().charAt(i) == '/') {
						parentEnd = i;
					}
				}

			}
			String parentPath = networkHelper.getCurrentPath().substring(0, parentEnd);
			if (!parentPath.endsWith("/")) {
				parentPath = parentPath + "/";
			}
			// replaceAll takes a regex, but this pattern has no special characters, so it removes
			// the literal scheme wherever it appears.
			parentPath = parentPath.replaceAll("smb://", "");

			networkHelper.connect(parentPath);
		}
	}

	// Reads the server, user name and password, trimmed, then saves them or blanks the saved
	// values depending on the remember box. It then replaces any earlier SmbBrowser with a new one
	// bound to the network list and path label, and connects to the server root.
	public void connectClick(View v) {

		String server = ((EditText) findViewById(R.id.ipaddressedittext)).getText().toString().trim();
		String username = ((EditText) findViewById(R.id.usernameedittext)).getText().toString().trim();
		String password = ((EditText) findViewById(R.id.passwordedittext)).getText().toString().trim();

		if (((CheckBox) findViewById(R.id.remembercheckBox)).isChecked()) {
			SharedPreferences.Editor editor = getSharedPreferences("", MODE_PRIVATE).edit();
			editor.putString("username", username);
			editor.putString("password", password);
			editor.putString("address", server);
			editor.putBoolean("remember", true);
			// commit writes synchronously, so showSection's network case reads these values on the
			// next visit.
			editor.commit();
		} else {
			SharedPreferences.Editor editor = getSharedPreferences("", MODE_PRIVATE).edit();
			editor.putString("username", "");
			editor.putString("password", "");
			editor.putString("address", "");
			editor.putBoolean("remember", false);
			editor.commit();

		}
		ListView networkListView = (ListView) findViewById(R.id.listView1);
		TextView topDescription = (TextView) findViewById(R.id.urltextView);

		// D-pad left from the share list returns to the tab buttons.
		networkListView.setNextFocusLeftId(leftListLayout.getSelectedButtonId());

		networkHelper = new SmbBrowser(activity, networkListView, username, password, server, topDescription);
		networkHelper.connect(server);
	}

	// The text is URL-encoded with spaces as "+", e.g. "cat videos" becomes "cat+videos" and
	// "a&b" becomes "a%26b". If the spinner text matches none of the three names, searchQuery keeps its
	// initial empty value.
	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	public void searchButtonClick(View v) {

		String query = ((EditText) findViewById(R.id.searchbar)).getText().toString();

		// An empty field only shows a toast and leaves the web view as it is.
		if (!TextUtils.isEmpty(query)) {

			webView.setVisibility(View.VISIBLE);

			// Uri.encode leaves spaces alone because " " is passed as allowed, so they can be
			// turned into "+" afterward.
			query = Uri.encode(query, " ").replaceAll(" ", "+");

			webView.getSettings().setLoadsImagesAutomatically(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDefaultFontSize(16);

			// The spinner's text picks the search site and is compared ignoring case.
			String selectedSearchEngine = ((Spinner) findViewById(R.id.searchspinner)).getSelectedItem().toString();
			String searchQuery = "";

			if (selectedSearchEngine.equalsIgnoreCase("google")) {

				searchQuery = "http://www.google.co.in/search?q=" + query;

			} 
			
			else if (selectedSearchEngine.equalsIgnoreCase("Yahoo")) {

				searchQuery = "https://in.search.yahoo.com/search?p=" + query;

			} else if (selectedSearchEngine.equalsIgnoreCase("bing")) {

				searchQuery = "http://www.bing.com/search?q=" + query;

			}
			webView.loadUrl(searchQuery);
		}

		else {
			Toast.makeText(activity, "Please Enter something to search", Toast.LENGTH_SHORT).show();
		}

	}

	// Starts speech recognition with request code 0, which onActivityResult checks for. The action
	// and extras are RecognizerIntent's ACTION_RECOGNIZE_SPEECH, EXTRA_LANGUAGE_MODEL set to free
	// form, and EXTRA_PROMPT. If no activity handles the intent, startActivityForResult throws and
	// the toast is shown instead.
	public void voiceSearchClick(View v) {

		try {

			Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");

			intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");

			intent.putExtra("android.speech.extra.PROMPT", "Please speak now");

			startActivityForResult(intent, 0);

		} catch (Exception e) {
			e.printStackTrace();

			Toast.makeText(activity, "No Google Voice Search installed", Toast.LENGTH_SHORT).show();
		}

	}

	// For request code 0 with RESULT_OK, lists the candidate phrases in a dialog. Choosing one
	// fills the search bar and runs the search through SearchResultClickListener. super is called
	// in every case.
	@Override
	protected void onActivityResult(int requestCode, int resultCode,

			Intent data) {

		if (requestCode == 0 && resultCode == RESULT_OK)// 0 is the request code

		{

			// results contains the list of the possible search texts we have to display

			ArrayList results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			final Dialog dialog = new Dialog(this);

			dialog.setTitle("Search Results");

			// adding the listview to the dialog

			final ListView lv = new ListView(this);

			// simple_list_item_1 renders each candidate as a single line of text.
			lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, results));

			// The listener gets the dialog so it can close it, and the list so it can map a tapped
			// position back to its phrase.
			lv.setOnItemClickListener(new SearchResultClickListener(this, dialog, results));

			dialog.setContentView(lv);

			dialog.show();

		}

		super.onActivityResult(requestCode, resultCode, data);

	}
}
