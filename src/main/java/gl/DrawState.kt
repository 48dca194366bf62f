package gl

import java.nio.FloatBuffer

/** What VideoRenderer draws with: the linked [program] and the quad it fills. */
class DrawState(val program: ShaderProgram) {
    val quad = Quad()

    /**
     * A rectangle as a 4-vertex triangle strip (bottom-left, bottom-right, top-left, top-right)
     * with full-texture coordinates.
     */
    class Quad {
        var vertexBuffer: FloatBuffer = GlUtil.createFloatBuffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
        val texCoordBuffer: FloatBuffer = GlUtil.createFloatBuffer(floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f))
        val coordsPerVertex = 2
        val vertexStride = 8
        val texCoordStride = 8
        val vertexCount = 4
    }
}
