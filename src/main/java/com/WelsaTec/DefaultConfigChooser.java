package com.WelsaTec;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class DefaultConfigChooser implements EGLConfigChooser {

	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		// A depth buffer is needed for the renderer's depth test
		int[] spec = { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
		EGLConfig[] configs = new EGLConfig[1];
		egl.eglChooseConfig(display, spec, configs, 1, new int[1]);
		return configs[0];
	}
}
