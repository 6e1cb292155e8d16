/*
 * Runs a live wallpaper that draws one textured square, rotating around the screen center, chosen
 * from eleven rim images. The engine reads the saved settings on the UI side and writes the image
 * number, the speed and a refresh flag into outer-class fields. The renderer reads those fields on
 * the GL thread. Each frame it advances the angle by elapsed time scaled by speed, draws the
 * square, and reloads the texture when the flag is set. Because the two threads share state only
 * through these fields, the cross-thread ones are volatile.
 */
package com.WelsaTec;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OnDubsGL extends GLWallpaperService {

	private static final String TAG = "OnDubsGLService";
	/**
	 * These hold the default size until onSurfaceChanged reports the real one. They set both the
	 * square's size and the rotation center.
	 */
	private int mWidth = 480;
	private int mHeight = 800;
	private long mStartTime;
	private float mOffset;
	private float mCenterX, mCenterY;
	/**
	 * The current rotation in degrees, advanced by updatePhysics and wrapped at 360.
	 */
	private float mDegrees;
	/**
	 * Zero means no frame has been timed yet.
	 */
	private long lastTime = 0;
	/**
	 * Takes a value of 1 to 3 from setSpeed and is read on the GL thread to scale the rotation
	 * rate.
	 */
	private volatile int mSpeed = 2;
	/**
	 * Set by the preference listener and by onSurfaceCreated, and cleared by drawFrame before the
	 * texture is reloaded.
	 */
	private volatile boolean mRefreshFlag = false;
	private SharedPreferences mPrefs;
	public static final String SHARED_PREF_NAME = "onDubsGLSettings";
	BitmapDrawable backgroundImage;
	BitmapDrawable[] backgroundImages;
	/**
	 * A value of 1 to 11 selects a rim drawable in getBackgroundImage, and any other value selects
	 * none.
	 */
	private volatile int image;

	public OnDubsGL() {
		super();
		Log.d(TAG, "Constructor()");
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new MyEngine();
	}

	/**
	 * Turns 0.25 * speed degrees per 20 ms of wall time. For example, at speed 2 with 40 ms
	 * elapsed, the step is 0.25 * 2 * 40 / 20 = 1 degree. On the first call lastTime is set to the
	 * current time, so that frame adds little or no rotation.
	 */
	private void updatePhysics() {
		// Do time based animation
		long curTime = System.currentTimeMillis();
		if (lastTime == 0)
			lastTime = System.currentTimeMillis();
		mDegrees += .25f * mSpeed * (curTime - lastTime) / 20;
		// Only one turn is subtracted, which brings the angle back under 360 after a normal frame
		// step.
		if (mDegrees > 360f)
			mDegrees -= 360f;
		lastTime = curTime;
	}

	private Square createSquareObject(float size) {
		// The square is centered on the origin with side length size, and its corners run
		// top-left, bottom-left, bottom-right, top-right.
		float vertices[] = { -size / 2, size / 2, 0.0f, // top left
				-size / 2, -size / 2, 0.0f, // bottom left
				size / 2, -size / 2, 0.0f, // bottom right
				size / 2, size / 2, 0.0f }; // top right

		// The texture pairs follow the vertex order, so the bitmap's (0,0) corner lands on the
		// top-left vertex and (1,1) on the bottom-right.
		float texture[] = { 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f };

		// The two triangles 0-1-2 and 0-2-3 together fill the square.
		short indices[] = { 0, 1, 2, 0, 2, 3 };

		return new Square(vertices, texture, indices);
	}

	/**
	 * Any image number outside 1 to 11 falls to the default branch and returns null.
	 */
	private BitmapDrawable getBackgroundImage() {
		BitmapDrawable bd = null;
		switch (image) {
		case 1:
			bd = genBitmap(R.drawable.rim1);
			break;
		case 2:
			bd = genBitmap(R.drawable.rim2);
			break;
		case 3:
			bd = genBitmap(R.drawable.rim3);
			break;
		case 4:
			bd = genBitmap(R.drawable.rim4);
			break;
		case 5:
			bd = genBitmap(R.drawable.rim5);
			break;
		case 6:
			bd = genBitmap(R.drawable.rim6);
			break;
		case 7:
			bd = genBitmap(R.drawable.rim7);
			break;
		case 8:
			bd = genBitmap(R.drawable.rim8);
			break;
		case 9:
			bd = genBitmap(R.drawable.rim9);
			break;
		case 10:
			bd = genBitmap(R.drawable.rim10);
			break;
		case 11:
			bd = genBitmap(R.drawable.rim11);
			break;
		default:
			break;
		}

		return bd;
	}

	/**
	 * Decodes the raw resource into a bitmap. The finally block closes the stream even when
	 * decoding throws, and a failed close is ignored.
	 */
	private BitmapDrawable genBitmap(int resId) {
		Bitmap bitmap = null;
		// intialize images to be used as background
		InputStream is = getResources().openRawResource(resId);
		try {
			bitmap = BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// Ignore.
			}
		}
		return new BitmapDrawable(bitmap);
	}

	class MyEngine extends GLEngine implements
			SharedPreferences.OnSharedPreferenceChangeListener {

		MyRenderer renderer;

		/**
		 * Loads the settings before the renderer exists, so the first frames already use the saved
		 * image and speed.
		 */
		public MyEngine() {
			super();
			Log.d(TAG, "MyEngine()");

			// preferences
			mPrefs = getBaseContext().getSharedPreferences(SHARED_PREF_NAME,
					MODE_PRIVATE);
			mPrefs.registerOnSharedPreferenceChangeListener(this);
			// Calls the listener directly with a null key, so the stored values apply now instead
			// of waiting for the next change.
			onSharedPreferenceChanged(mPrefs, null);

			renderer = new MyRenderer();
			setRenderer(renderer);
			setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			setTouchEventsEnabled(false);
		}

		/**
		 * Unregistering stops the shared preferences from calling back into an engine that has
		 * been destroyed.
		 */
		@Override
		public void onDestroy() {
			super.onDestroy();
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
			if (renderer != null) {
				renderer.release();
			}
			renderer = null;
		}

		/**
		 * Both settings are stored as strings. The default is image "5" at speed "Slow". A
		 * non-numeric rim_shape throws before any field is written, so the earlier image, speed
		 * and flag stay as they were.
		 */
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			Log.d(TAG, "onSharedPreferenceChanged()");
			try {
				int num = Integer.parseInt(sharedPreferences.getString("rim_shape", "5"));
				String speed = sharedPreferences.getString("rim_speed", "Slow");
				OnDubsGL.this.image = num;
				OnDubsGL.this.setSpeed(speed);
				// Raising the flag asks the GL thread to load the new image on its next frame,
				// because GL calls can't be made from this listener.
				OnDubsGL.this.mRefreshFlag = true;
				Log.d(TAG, "Image: " + OnDubsGL.this.image);
			} catch (Exception e) {
				Log.d(TAG, "Exception thrown changeing preference");
			}
		}

		/**
		 * The constructor disables touch events, so this handler runs only if they are enabled
		 * again.
		 */
		@Override
		public void onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				Log.i(TAG, "TouchEvent");
			}
		}
	}

	/**
	 * The mapping is "Fast" or null to 3, "Medium" to 2, "Slow" to 1, and any other string to 2.
	 */
	private void setSpeed(String speed) {
		if (speed == null || speed.equals("Fast"))
			mSpeed = 3;
		else if (speed.equals("Medium"))
			mSpeed = 2;
		else if (speed.equals("Slow"))
			mSpeed = 1;
		else
			mSpeed = 2;
	}

	class MyRenderer implements Renderer {

		Square backgrounds[];
		Square background;

		public MyRenderer() {
		}

		/**
		 * The side is the screen diagonal plus 10%. A square that wide, centered on the screen,
		 * covers every corner at any rotation angle. At 480x800 the diagonal is sqrt(230400 +
		 * 640000), about 933, so the side is about 1026. The old texture and bitmap are freed
		 * before the new ones replace them, and any exception during that cleanup is swallowed.
		 */
		public void refreshBackground(GL10 gl) {

			float diag = (float) Math.sqrt(Math.pow(mWidth, 2.0)
					+ Math.pow(mHeight, 2.0));
			float size = diag + .10f * diag;

			try {
				if (backgroundImage != null) {
					background.destroyTexturePointers(gl);
					backgroundImage.getBitmap().recycle();
				}
			} catch (Exception e) {

			}
			backgroundImage = getBackgroundImage();
			background = createSquareObject(size);
			background.loadGLTexture(gl, backgroundImage.getBitmap());
		}

		public void release() {
		}

		/**
		 * A new surface means a new GL context. Setting the flag makes the first drawn frame
		 * upload the texture.
		 */
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			Log.d(TAG, "My.onSurfaceCreated()");
			gl.glShadeModel(GL10.GL_SMOOTH); // Enable Smooth Shading
			gl.glClearDepthf(1.0f); // Depth Buffer Setup
			gl.glEnable(GL10.GL_DEPTH_TEST); // Enables Depth Testing
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glDepthFunc(GL10.GL_LEQUAL); // The Type Of Depth Testing To
											// Do
			// Really Nice Perspective Calculations
			gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
			// Alpha blending lets the transparent parts of the rim image show the cleared
			// background.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glEnable(GL10.GL_BLEND);
			mRefreshFlag = true;
		}

		/**
		 * The orthographic projection maps one unit to one pixel with the origin at the
		 * bottom-left, which is why drawFrame translates to half the width and half the height.
		 */
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			Log.d(TAG, "My.onSurfaceChanged()");
			gl.glViewport(0, 0, width, height);
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			Log.d(TAG, "width:" + width + " height:" + height);
			gl.glOrthof(0, width, 0, height, -1f, 1f);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity(); // Reset The View

			// The square is rebuilt only when the width changes, as on rotation. A change in
			// height alone keeps the old square but still updates mHeight below.
			if (mWidth != width) {
				mWidth = width;
				mHeight = height;
				float diag = (float) Math.sqrt(Math.pow(mWidth, 2.0)
						+ Math.pow(mHeight, 2.0));
				float size = diag + .10f * diag;

				// Cleanup is skipped while no image has been loaded yet.
				if (backgroundImage != null) {
					background.destroyTexturePointers(gl);
					backgroundImage.getBitmap().recycle();
				}
				backgroundImage = getBackgroundImage();
				background = createSquareObject(size);
				background.loadGLTexture(gl, backgroundImage.getBitmap());
			}
			mWidth = width;
			mHeight = height;
		}

		/**
		 * The angle is advanced before drawing, so each frame shows the time that has elapsed up
		 * to it.
		 */
		public void onDrawFrame(GL10 gl) {
			updatePhysics();
			drawFrame(gl);
		}

		private void drawFrame(GL10 gl) {
			// Clear the background
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			// reset position
			gl.glLoadIdentity();
			// translate to appropriate position
			gl.glTranslatef(mWidth / 2, mHeight / 2, 0.0f);
			// Rotating by the negated angle about Z turns the square clockwise on screen, because
			// the y axis points up.
			gl.glRotatef(-mDegrees, 0.0f, 0.0f, 1.0f);
			// The square stays null until the first refresh has run.
			if (background != null) {
				background.draw(gl);
			}
			// The refresh runs after drawing, so a new image shows from the next frame on.
			// The flag is cleared first, so a change that arrives during the refresh loads again.
			if (mRefreshFlag) {
				mRefreshFlag = false;
				refreshBackground(gl);
			}
		}
	}
}
