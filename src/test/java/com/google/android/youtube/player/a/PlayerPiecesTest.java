/*
 * Robolectric tests that check the player pieces from outside: a size table for the frame's
 * measuring, a recording fake service that shows which service method each player call reaches,
 * and a log count for the release path.
 */
package com.google.android.youtube.player.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The player pieces: the 16:9 frame, the forwarding player and the release warning. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPiecesTest {

	/**
	 * A new frame for each call keeps one measurement from affecting the next. The result is
	 * formatted as width x height, so one assertion checks both sides and a failure shows both.
	 */
	private static String measure(int width, int widthMode, int height, int heightMode) {
		f frame = new f(RuntimeEnvironment.getApplication());
		frame.measure(MeasureSpec.makeMeasureSpec(width, widthMode), MeasureSpec.makeMeasureSpec(height, heightMode));
		return frame.getMeasuredWidth() + "x" + frame.getMeasuredHeight();
	}

	@Test
	public void frameSizesItselfToSixteenByNine() {
		assertEquals("300x200", measure(300, MeasureSpec.EXACTLY, 200, MeasureSpec.EXACTLY));
		// Only the width is bounded here, and the expected height is 1280 * 9 / 16 = 720, whether
		// the width is exact or at-most.
		assertEquals("1280x720", measure(1280, MeasureSpec.EXACTLY, 0, MeasureSpec.UNSPECIFIED));
		assertEquals("1280x720", measure(1280, MeasureSpec.AT_MOST, 0, MeasureSpec.UNSPECIFIED));
		assertEquals("1279x720", measure(2000, MeasureSpec.AT_MOST, 720, MeasureSpec.EXACTLY));
		assertEquals("710x400", measure(1000, MeasureSpec.AT_MOST, 400, MeasureSpec.AT_MOST));
		// 1000 * 9 / 16 = 562.5 truncates to 562, which fits under the 900 limit, so the width
		// stays 1000.
		assertEquals("1000x562", measure(1000, MeasureSpec.AT_MOST, 900, MeasureSpec.AT_MOST));
		assertEquals("0x0", measure(0, MeasureSpec.UNSPECIFIED, 0, MeasureSpec.UNSPECIFIED));
	}

	@Test
	public void playerForwardsEachCallAndWrapsRemoteFailures() {
		final List<String> calls = new ArrayList<String>();
		final Bundle state = new Bundle();
		d service = new d() {
			public void a() { calls.add("a"); }
			public void b() { calls.add("b"); }
			public void c() { calls.add("c"); }
			public void d() { calls.add("d"); }
			public void e() { calls.add("e"); }
			public void f() { calls.add("f"); }
			public void g() { calls.add("g"); }
			public void h() throws RemoteException { throw new RemoteException("gone"); }
			public Bundle i() { calls.add("i"); return state; }
			public boolean j() { calls.add("j"); return true; }
			public boolean k() { calls.add("k"); return false; }
		};
		h player = new h(new c() {}, service);
		player.a();
		player.b();
		player.c();
		player.d();
		player.e();
		player.g();
		player.h();
		assertEquals(true, player.i());
		assertEquals(false, player.j());
		assertSame(state, player.k());
		// The recorded order shows where each player call goes: player b reaches d, g reaches c, h
		// reaches b, and i, j and k reach j, k and i.
		assertEquals(Arrays.asList("a", "d", "e", "f", "g", "c", "b", "j", "k", "i"), calls);
		// Player f reaches the service method that throws RemoteException, and the test expects an
		// unchecked g that keeps that exception as its cause.
		try {
			player.f();
			fail();
		} catch (g expected) {
			assertEquals("gone", expected.getCause().getMessage());
		}
	}

	@Test
	public void releaseWarnsAndReleasesOnce() {
		a loader = new a() {};
		loader.a();
		loader.a();
		// ShadowLog collects log output per test, so the second a() must not log a second warning
		// under this tag.
		assertEquals(1, ShadowLog.getLogsForTag("YouTubeAndroidPlayerAPI").size());
	}
}
