/*
 * Runs each wallpaper engine's drawing on a GL thread of its own and forwards the engine's
 * lifecycle callbacks to that thread. setRenderer must run before any callback, because every
 * override dereferences mGLThread. The callbacks set shared fields under the thread's monitor and
 * call notifyAll. The thread waits until it has a holder, is visible, and either renders
 * continuously or has a pending request. It then sets up EGL once, creates a window surface when
 * none exists, and calls the renderer outside the lock. surfaceDestroyed and requestExitAndWait
 * block until the thread has given up the surface or ended.
 */
package com.WelsaTec;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A wallpaper service whose engines draw with OpenGL ES, each on a GL thread of its own.
 */
public abstract class GLWallpaperService extends WallpaperService {

	/**
	 * Called on the GL thread for each new surface, each new size and each frame.
	 */
	public interface Renderer extends GLSurfaceView.Renderer {
	}

	public class GLEngine extends Engine {

		/**
		 * Null until setRenderer runs; every callback below calls into it.
		 */
		GLThread mGLThread;

		public void setRenderer(Renderer renderer) {
			// The thread starts at once but waits in its loop until a surface holder arrives and
			// the wallpaper is visible.
			mGLThread = new GLThread(renderer);
			mGLThread.start();
		}

		/**
		 * GLSurfaceView.RENDERMODE_CONTINUOUSLY renders continuously; RENDERMODE_WHEN_DIRTY draws
		 * only when the surface is created or changes.
		 */
		public void setRenderMode(int renderMode) {
			mGLThread.setRenderMode(renderMode);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// When hidden, the thread waits without releasing its surface or context, so showing
			// the wallpaper again resumes drawing without setting EGL up again.
			mGLThread.setVisible(visible);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			// Besides handing over the holder, this marks a render as requested, so in
			// RENDERMODE_WHEN_DIRTY the new surface still gets its first frame.
			mGLThread.surfaceCreated(holder);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			mGLThread.surfaceChanged(width, height);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			// Runs before super so the GL thread gives up its EGL surface while the window still
			// exists; the call blocks until that has happened.
			mGLThread.surfaceDestroyed();
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Waits until the loop has exited and its finally block has destroyed the surface and
			// context and terminated the display.
			mGLThread.requestExitAndWait();
		}
	}

	/**
	 * Sets up EGL once there is a surface, and draws while the surface is there and the wallpaper
	 * is visible.
	 */
	static class GLThread extends Thread {

		private final Renderer mRenderer;
		private final EGLConfigChooser mConfigChooser = new DefaultConfigChooser();
		private final EGLContextFactory mContextFactory = new DefaultContextFactory();
		private final EGLWindowSurfaceFactory mSurfaceFactory = new DefaultWindowSurfaceFactory();
		private EGL10 mEgl;
		private EGLDisplay mDisplay;
		private EGLConfig mConfig;
		private EGLContext mContext;
		private EGLSurface mSurface;
		/**
		 * Null whenever no window is available; the loop treats that as the signal to drop its
		 * surface.
		 */
		private SurfaceHolder mHolder;
		private boolean mVisible;
		private boolean mDone;
		private boolean mSizeChanged;
		/**
		 * Set by the engine callbacks and cleared by each drawn frame, so in RENDERMODE_WHEN_DIRTY
		 * every request yields exactly one frame.
		 */
		private boolean mRequestRender;
		private int mRenderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
		private int mWidth;
		private int mHeight;

		GLThread(Renderer renderer) {
			super("GLThread");
			mRenderer = renderer;
		}

		@Override
		public void run() {
			try {
				while (true) {
					boolean created = false;
					boolean changed;
					int width;
					int height;
					synchronized (this) {
						// For example, with RENDERMODE_WHEN_DIRTY, a visible wallpaper, a holder
						// and no pending request, the thread sleeps here. A surface change sets
						// mRequestRender, and that wakes it.
						while (!mDone && (mHolder == null || !mVisible
								|| (mRenderMode != GLSurfaceView.RENDERMODE_CONTINUOUSLY
										&& !mRequestRender))) {
							// The surface is torn down only here, on the GL thread where the
							// context is current, and notifyAll then releases the waiting
							// surfaceDestroyed.
							if (mHolder == null && mSurface != null) {
								destroySurface();
								notifyAll();
							}
							wait();
						}
						if (mDone) {
							return;
						}
						// Runs once per thread; later surfaces reuse the same display, config and
						// context.
						if (mEgl == null) {
							mEgl = (EGL10) EGLContext.getEGL();
							mDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
							mEgl.eglInitialize(mDisplay, new int[2]);
							mConfig = mConfigChooser.chooseConfig(mEgl, mDisplay);
							mContext = mContextFactory.createContext(mEgl, mDisplay, mConfig);
						}
						if (mSurface == null) {
							mSurface = mSurfaceFactory.createWindowSurface(mEgl,
									mDisplay, mConfig, mHolder);
							if (mSurface == null) {
								// The window is no longer valid: wait for the next surface.
								mHolder = null;
								continue;
							}
							mEgl.eglMakeCurrent(mDisplay, mSurface, mSurface, mContext);
							created = true;
						}
						// Copied under the lock so the renderer calls below, made without it, see
						// one consistent size, and clearing the flags delivers each change only
						// once.
						changed = mSizeChanged;
						width = mWidth;
						height = mHeight;
						mSizeChanged = false;
						mRequestRender = false;
					}
					// The renderer runs outside the lock so the engine's callbacks never block
					// behind a frame.
					GL10 gl = (GL10) mContext.getGL();
					if (created) {
						mRenderer.onSurfaceCreated(gl, mConfig);
					}
					if (changed) {
						mRenderer.onSurfaceChanged(gl, width, height);
					}
					mRenderer.onDrawFrame(gl);
					mEgl.eglSwapBuffers(mDisplay, mSurface);
				}
			} catch (InterruptedException e) {
				// Stops the thread.
			} finally {
				// Runs whether the loop returned or was interrupted, and notifyAll wakes any
				// caller still waiting on the surface.
				synchronized (this) {
					if (mSurface != null) {
						destroySurface();
					}
					if (mEgl != null) {
						mContextFactory.destroyContext(mEgl, mDisplay, mContext);
						mEgl.eglTerminate(mDisplay);
					}
					notifyAll();
				}
			}
		}

		private void destroySurface() {
			mEgl.eglMakeCurrent(mDisplay, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			mSurfaceFactory.destroySurface(mEgl, mDisplay, mSurface);
			mSurface = null;
		}

		synchronized void setRenderMode(int renderMode) {
			mRenderMode = renderMode;
			notifyAll();
		}

		synchronized void setVisible(boolean visible) {
			mVisible = visible;
			notifyAll();
		}

		synchronized void surfaceCreated(SurfaceHolder holder) {
			mHolder = holder;
			mRequestRender = true;
			notifyAll();
		}

		synchronized void surfaceChanged(int width, int height) {
			mWidth = width;
			mHeight = height;
			mSizeChanged = true;
			mRequestRender = true;
			notifyAll();
		}

		/**
		 * Returns once the GL thread has let go of the surface.
		 */
		synchronized void surfaceDestroyed() {
			mHolder = null;
			notifyAll();
			try {
				// The isAlive check stops this from waiting forever on a thread that has already
				// exited.
				while (mSurface != null && isAlive()) {
					wait();
				}
			} catch (InterruptedException e) {
				// Restores the interrupt flag that wait cleared, so the caller can still see it.
				Thread.currentThread().interrupt();
			}
		}

		void requestExitAndWait() {
			synchronized (this) {
				mDone = true;
				notifyAll();
			}
			try {
				// Called outside the synchronized block so the GL thread can take the monitor to
				// run its cleanup.
				join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
