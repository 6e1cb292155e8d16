/*
 * Drives a wallpaper engine's renderer directly on the test thread with a GL10 proxy. The proxy
 * records each called method's name and takes the negated first argument of glRotatef as the
 * current angle. The test creates the service and an engine and feeds the renderer surface and
 * frame calls itself. Between frames it changes the shared preferences, checking that a valid rim
 * setting swaps the texture and the turn rate while an invalid one leaves both unchanged.
 */
package com.WelsaTec;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnDubsGLTest {

	private final List<String> calls = new ArrayList<>();
	private float angle;
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				calls.add(method.getName());
				if (method.getName().equals("glRotatef")) {
					// Negated, so the recorded angle grows as the renderer rotates by negative
					// amounts.
					angle = -(Float) args[0];
				}
				return null;
			});

	private OnDubsGL service;
	private OnDubsGL.MyEngine engine;

	private long start;
	private long end;

	/** Draws a frame 30 ms after the last; from the second on, checks its turn at the speed given. */
	private void frame(int speed) throws InterruptedException {
		// Saves the previous frame's timing before it is overwritten, so the bounds below cover
		// the gap between the two draws.
		float before = angle;
		long lastStart = start;
		long lastEnd = end;
		Thread.sleep(30);
		calls.clear();
		start = System.currentTimeMillis();
		engine.renderer.onDrawFrame(gl);
		end = System.currentTimeMillis();
		// Skips the first frame, which has no previous timing to measure from.
		if (lastEnd != 0) {
			float turn = angle - before;
			// Expects 0.25 degrees per 20 ms at speed 1. The lower bound uses the shortest
			// possible gap, from the previous end to this start. With a 30 ms gap at speed 3, that
			// is 0.25 * 3 * 30 / 20 = 1.125 degrees.
			assertTrue(turn >= .25f * speed * (start - lastEnd) / 20 - 1e-3f);
			// The upper bound uses the longest possible gap, from the previous start to this end,
			// so the check holds wherever inside each draw the renderer reads the clock.
			assertTrue(turn <= .25f * speed * (end - lastStart) / 20 + 1e-3f);
		}
	}

	private void assertRim(int rim) {
		Bitmap expected = BitmapFactory.decodeResource(service.getResources(), rim);
		assertTrue(expected.sameAs(service.backgroundImage.getBitmap()));
	}

	@Test
	public void engineTurnsTheStoredRimAndReloadsItWhenTheSettingsChange() throws Exception {
		service = Robolectric.setupService(OnDubsGL.class);
		engine = (OnDubsGL.MyEngine) service.onCreateEngine();
		assertTrue(engine.mGLThread.isAlive());

		engine.renderer.onSurfaceCreated(gl, null);
		engine.renderer.onSurfaceChanged(gl, 480, 800);
		frame(1);
		assertTrue(calls.contains("glGenTextures"));
		assertRim(R.drawable.rim5);
		frame(1); // Slow
		assertTrue(calls.contains("glDrawElements"));

		SharedPreferences prefs = service.getSharedPreferences(OnDubsGL.SHARED_PREF_NAME,
				Context.MODE_PRIVATE);
		prefs.edit().putString("rim_shape", "3").putString("rim_speed", "Fast").commit();
		frame(3); // Fast
		assertTrue(calls.contains("glDeleteTextures"));
		assertTrue(calls.contains("glGenTextures"));
		assertRim(R.drawable.rim3);

		// An unrecognised shape: the next frame still draws rim 3, turns at the fast rate and
		// deletes no texture.
		prefs.edit().putString("rim_shape", "big").putString("rim_speed", "Slow").commit();
		frame(3); // Fast
		assertFalse(calls.contains("glDeleteTextures"));
		assertRim(R.drawable.rim3);

		engine.onDestroy();
		// onDestroy joins the GL thread, so it has ended by the time this runs.
		assertFalse(engine.mGLThread.isAlive());
	}
}
