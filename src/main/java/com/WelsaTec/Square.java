/*
 * Holds a textured quad's vertex, texture-coordinate and index arrays in direct buffers in native
 * byte order that GL can read, uploads one bitmap as its texture and draws it. loadGLTexture must
 * run with a current GL context before draw, and destroyTexturePointers frees the texture name.
 */
package com.WelsaTec;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad: vertices (x, y, z), texture coordinates (s, t) and the indices of its
 * triangles.
 */
class Square {

	private final FloatBuffer mVertexBuffer;
	private final FloatBuffer mTextureBuffer;
	private final ShortBuffer mIndexBuffer;
	private final int mIndexCount;
	private final int[] mTextures = new int[1];

	public Square(float[] vertices, float[] texture, short[] indices) {
		mVertexBuffer = floatBuffer(vertices);
		mTextureBuffer = floatBuffer(texture);
		// Uses two bytes per short; for example, 6 indices (two triangles) take 12 bytes.
		mIndexBuffer = ByteBuffer.allocateDirect(indices.length * 2)
				.order(ByteOrder.nativeOrder()).asShortBuffer();
		// Rewinds after put has moved the position to the end, so GL reads from the first index.
		mIndexBuffer.put(indices).position(0);
		mIndexCount = indices.length;
	}

	private static FloatBuffer floatBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	public void loadGLTexture(GL10 gl, Bitmap bitmap) {
		// The generated name stays in mTextures[0], which draw binds and destroyTexturePointers
		// deletes.
		gl.glGenTextures(1, mTextures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextures[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
	}

	public void draw(GL10 gl) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextures[0]);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Three floats per vertex and two per texture coordinate, with stride 0 because the arrays
		// are tightly packed.
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, mIndexCount,
				GL10.GL_UNSIGNED_SHORT, mIndexBuffer);
		// Disabled again so later draws that supply no such arrays are not affected.
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	public void destroyTexturePointers(GL10 gl) {
		gl.glDeleteTextures(1, mTextures, 0);
	}
}
