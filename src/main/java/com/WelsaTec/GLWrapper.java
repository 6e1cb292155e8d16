/*
 * Declares a hook that receives a GL object and returns one to use.
 */
package com.WelsaTec;

import javax.microedition.khronos.opengles.GL;

interface GLWrapper {
	GL wrap(GL gl);
}
