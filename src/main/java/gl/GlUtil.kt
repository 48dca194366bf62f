/*
 * Holds the GLES 2.0 helpers VideoRenderer uses: client-side float buffers, shader compiling, and
 * error and location checks.
 */
package gl

import android.opengl.GLES20
import android.opengl.Matrix
import android.util.Log
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/** Small GLES 2.0 helpers for VideoRenderer. */
object GlUtil {
    private const val TAG = "GLUtil"

    val identityMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    fun createFloatBuffer(coords: FloatArray): FloatBuffer {
        // Direct, in native byte order, 4 bytes per float, as GL reads client memory; the 8-float
        // quad takes 32 bytes.
        val buffer = ByteBuffer.allocateDirect(coords.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        // The position is reset to 0 so GL reads from the first coordinate.
        buffer.put(coords).position(0)
        return buffer
    }

    /** Logs a pending GL error after [op]; drawing goes on. */
    fun checkGlError(op: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, "$op: glError 0x${Integer.toHexString(error)}")
        }
    }

    /** A compiled shader of [type], or 0 if it does not compile. */
    fun loadShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        checkGlError("glCreateShader type=$type")
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val compiled = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
        if (compiled[0] == 0) {
            Log.e(TAG, "Could not compile shader $type: " + GLES20.glGetShaderInfoLog(shader))
            GLES20.glDeleteShader(shader)
            // The failed shader is deleted first, so callers must test for 0 and own only nonzero
            // handles.
            return 0
        }
        return shader
    }

    fun checkLocation(location: Int, label: String) {
        // A negative location means no active attribute or uniform of that name; unlike
        // checkGlError, this stops drawing by throwing.
        if (location < 0) {
            throw RuntimeException("Unable to locate '$label' in program")
        }
    }
}
