/*
 * Draws decoded video frames on a GLSurfaceView. onSurfaceCreated links a shader program for an
 * external OES texture, creates that texture and wraps it in a SurfaceTexture and a Surface.
 * onSurfaceChanged stores the view size, passes the Surface and that size to updateSurface of the
 * session found under the callback's sessionId, and posts an ActivityTask to the UI thread. Each
 * onDrawFrame latches the newest image, fits a quad with the frame's aspect ratio into the view,
 * and draws it as a triangle strip. Until onSurfaceCreated runs, drawState and the Surface are
 * null and drawing only clears the screen.
 */
package video.render

import android.app.Activity
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.Log
import android.view.Surface
import com.dalvevan.decode.ui.SurfaceReadyCallback
import gl.DrawState
import gl.GlUtil
import gl.ShaderProgram
import scale.Scale
import app.receiver.session.SessionRegistry
import task.ActivityTask
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class VideoRenderer(
    val surfaceView: GLSurfaceView,
    val callback: SurfaceReadyCallback?
) : GLSurfaceView.Renderer{

    /**
     * GL name of the texture generated in onSurfaceCreated; onDrawFrame binds it to texture unit
     * 0.
     */
    var textureId = 0
    /**
     * Receives decoded images into textureId; onSurfaceCreated releases it and creates a new one
     * for every new GL context.
     */
    var surfaceTexture: SurfaceTexture? = null
    /**
     * Surface over surfaceTexture that is handed to the session's updateSurface on each size
     * change.
     */
    var decodeSurface: Surface? = null

    /**
     * GL surface size from onSurfaceChanged; it sets the viewport and the box the frame is fitted
     * into, and stays 0 until that first call.
     */
    var viewWidth = 0
    var viewHeight = 0

    /**
     * 4x4 column-major matrix refreshed from surfaceTexture every frame and uploaded as
     * uTexMatrix.
     */
    val transformMatrix = FloatArray(16)

    /**
     * Frame size is used only for its aspect ratio and stays 1920x1080 until setFrameSize supplies
     * a positive pair.
     */
    var frameWidth = 1920
    var frameHeight = 1080

    /**
     * Program and quad built in onSurfaceCreated; while this is null, onDrawFrame skips the vertex
     * update and the draw.
     */
    var drawState: DrawState? = null

    fun setFrameSize(width: Int, height: Int) {

        Log.d("VideoRenderGL", "setFrameSize width=$width height=$height")

        // Both sides must be positive, so setFrameSize(1280, 0) keeps the previous pair unchanged.
        if (width > 0 && height > 0) {
            frameWidth = width
            frameHeight = height
        }
    }

    override fun onDrawFrame(unused: GL10) {
        // clear screen
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        // Clearing first leaves the bars outside the fitted quad transparent black whenever the
        // frame does not fill the view.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // update texture
        try {
            // Latches the newest decoded image into textureId. A RuntimeException here is ignored,
            // so the texture keeps its previous image and the frame is still drawn.
            surfaceTexture?.updateTexImage()

        } catch (e: RuntimeException) { }

        // get transform matrix from SurfaceTexture
        surfaceTexture?.getTransformMatrix(transformMatrix)

        // render
        GLES20.glViewport(0, 0, viewWidth, viewHeight)

        // fit the frame into the view, keeping its aspect ratio
        val width = viewWidth
        val height = viewHeight
        val imageWidth = frameWidth
        val imageHeight = frameHeight
        var scale: Scale? = Scale()
        // Finds the largest size with the frame's aspect ratio that fits inside the view. A view
        // with 1 pixel or less on either side gets 1x1.
        if (imageWidth > 0 && imageHeight > 0) {
            if (width > 1 && height > 1) {
                // Ratios are height over width, so a smaller ratio means a relatively wider shape.
                val imageRatio = imageHeight.toFloat() / imageWidth
                val viewHeightF = height.toFloat()
                val viewWidthF = width.toFloat()
                val viewRatio = viewHeightF / viewWidthF
                val scaledWidth: Int
                val scaledHeight: Int
                // Fit to the view's width when the frame is relatively wider than the view; a
                // landscape view also fits width on equal ratios. Otherwise fit to its height.
                // Example: a 1920x1080 frame in a 1080x1920 view gives imageRatio 0.5625, below
                // viewRatio 1.78, so the width is 1080 and the height is (1080*0.5625).toInt() =
                // 607.
                if (if (width > height) !(imageRatio > viewRatio) else imageRatio < viewRatio) {
                    scaledHeight = (viewWidthF * imageRatio).toInt()
                    scaledWidth = width
                } else {
                    // Example: a 1080x1920 frame in a 1920x1080 view gives imageRatio 1.78, above
                    // 0.5625, so the height is 1080 and the width is (1080/1.78).toInt() = 607.
                    scaledWidth = (viewHeightF / imageRatio).toInt()
                    scaledHeight = height
                }
                scale?.width = scaledWidth
                scale?.height = scaledHeight
            } else {
                scale?.width = 1
                scale?.height = 1
            }
        } else {
            Log.e("ScaleUtils", "getScale failed imageHeight=$imageHeight imageWidth $imageWidth")
            scale = null
        }
        val size = scale!!
        // These are the fractions of the view that the fitted size covers on each axis. The fitted
        // side is exactly 1.0: the first example gives 1080/1080 = 1.0 and 607/1920 ≈ 0.316.
        val xScale = size.width.toFloat() / width
        val yScale = size.height.toFloat() / height

        // quad covering the scaled area in normalized device coordinates
        val vertices = FloatArray(8)
        // An xScale of exactly 1.0 means the width was fitted, since scaledWidth is then width
        // itself. The quad then spans x from -1 to 1 and y by ±yScale; otherwise it spans ±xScale
        // in x and the full y range. Corners run bottom-left, bottom-right, top-left, top-right,
        // the order a two-triangle strip needs.
        if (xScale == 1.0f) {
            vertices[0] = -1.0f
            vertices[1] = -yScale
            vertices[2] = 1.0f
            vertices[3] = -yScale
            vertices[4] = -1.0f
            vertices[5] = yScale
            vertices[6] = 1.0f
            vertices[7] = yScale
        } else {
            vertices[0] = -xScale
            vertices[1] = -1.0f
            vertices[2] = xScale
            vertices[3] = -1.0f
            vertices[4] = -xScale
            vertices[5] = 1.0f
            vertices[6] = xScale
            vertices[7] = 1.0f
        }
        // The quad's vertex buffer is rebuilt from these corners every frame, so a new view or
        // frame size shows on the next draw.
        drawState?.quad?.vertexBuffer = GlUtil.createFloatBuffer(vertices)

        // draw the external texture
        drawState?.let { state ->
            val texId = textureId
            // The MVP is the identity because the corners are already in normalized device
            // coordinates, so all fitting comes from the quad itself.
            val mvpMatrix = GlUtil.identityMatrix
            val quad = state.quad
            val vertexBuffer = quad.vertexBuffer
            val program = state.program
            GlUtil.checkGlError("draw start")
            GLES20.glDisable(GLES20.GL_BLEND)
            // glUniform calls apply to the program in use, so glUseProgram must come before the
            // uniform uploads below.
            GLES20.glUseProgram(program.program)
            GlUtil.checkGlError("glUseProgram")
            val target = program.textureTarget
            // A target of 0 means no texture to bind; onSurfaceCreated sets the external OES
            // target.
            if (target != 0) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                GLES20.glBindTexture(target, texId)
            }
            GLES20.glUniformMatrix4fv(program.mvpLocation, 1, false, mvpMatrix, 0)
            GlUtil.checkGlError("glUniformMatrix4fv")
            // Uploads this frame's SurfaceTexture matrix so that uTexMatrix maps the quad's
            // texture coordinates onto the latched image.
            GLES20.glUniformMatrix4fv(program.texMatrixLocation, 1, false, transformMatrix, 0)
            GlUtil.checkGlError("glUniformMatrix4fv")
            val positionLocation = program.positionLocation
            GLES20.glEnableVertexAttribArray(positionLocation)
            GlUtil.checkGlError("glEnableVertexAttribArray")
            // Positions come from the buffer set above, with quad.coordsPerVertex floats per
            // vertex and quad.vertexStride bytes between vertices.
            GLES20.glVertexAttribPointer(
                program.positionLocation,
                quad.coordsPerVertex,
                GLES20.GL_FLOAT,
                false,
                quad.vertexStride,
                vertexBuffer
            )
            GlUtil.checkGlError("glVertexAttribPointer")
            val texCoordLocation = program.texCoordLocation
            // A negative location means the linked program has no active aTextureCoord, so no
            // texture coordinates are fed.
            if (texCoordLocation >= 0) {
                GLES20.glEnableVertexAttribArray(texCoordLocation)
                GlUtil.checkGlError("glEnableVertexAttribArray")
                GLES20.glVertexAttribPointer(
                    program.texCoordLocation,
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    quad.texCoordStride,
                    quad.texCoordBuffer
                )
                GlUtil.checkGlError("glVertexAttribPointer")
            }
            val kernelLocation = program.kernelLocation
            // Kernel uniforms are uploaded only when onSurfaceCreated found uKernel: 9 weights, 9
            // offset pairs and a color adjustment of 0.
            if (kernelLocation >= 0) {
                GLES20.glUniform1fv(kernelLocation, 9, program.kernel, 0)
                GLES20.glUniform2fv(program.texOffsetLocation, 9, program.texOffset, 0)
                GLES20.glUniform1f(program.colorAdjustLocation, 0.0f)
            }
            // Draws quad.vertexCount vertices as a strip; the four corners built above form two
            // triangles covering the fitted rectangle.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, quad.vertexCount)
            GlUtil.checkGlError("glDrawArrays")
            // Undoes each binding made above, so no attribute array, texture or program stays
            // bound after the frame.
            GLES20.glDisableVertexAttribArray(positionLocation)
            if (texCoordLocation >= 0) {
                GLES20.glDisableVertexAttribArray(texCoordLocation)
            }
            if (target != 0) {
                GLES20.glBindTexture(target, 0)
            }
            GLES20.glUseProgram(0)
        }
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {

        Log.d("VideoRenderGL","onSurfaceChanged width=$width height=$height decodeSurface=$decodeSurface onSurfaceReadyCallback=$callback")

        // The new size takes effect at the next onDrawFrame, for both the viewport and the fit.
        viewWidth = width
        viewHeight = height

        // This runs only once onSurfaceCreated has made decodeSurface. The session registered
        // under the callback's sessionId gets the Surface with the new size, and
        // ActivityTask(activity, 0) is posted to the UI thread. A missing session is skipped, but
        // callback must be non-null here.
        decodeSurface?.let { surface ->
            SessionRegistry.findSession(callback!!.sessionId)?.updateSurface(surface,width,height,false)
            val activity: Activity = callback.activity
            activity.runOnUiThread(ActivityTask(activity, 0))
        }
    }


    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        Log.d("VideoRenderGL", "onSurfaceCreated")

        Log.i("VideoRenderGL", "initGLEnv")


        // Used only as a label in the creation log below.
        val programType = ShaderProgram.ProgramType.TEXTURE_EXT


        val program = ShaderProgram()
        // Nine zeros give the kernel branch an array to copy its defaults into.
        program.kernel = FloatArray(9)
        // The external OES target lets a SurfaceTexture fill the texture, and the fragment shader
        // samples it as samplerExternalOES.
        program.textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES

        // Transforms positions by uMVPMatrix and aTextureCoord by uTexMatrix, then passes the
        // resulting xy to the fragment stage.
        val vertexShader = GlUtil.loadShader(
            GLES20.GL_VERTEX_SHADER,
            "uniform mat4 uMVPMatrix;\n" +
                "uniform mat4 uTexMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "    gl_Position = uMVPMatrix * aPosition;\n" +
                "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                "}\n"
        )

        // Stays 0 if either shader fails to load or linking fails, and a 0 ends in the
        // RuntimeException below.
        var handle = 0
        if (vertexShader == 0) {
            Log.e("GLUtil","load vertexShader err")
        } else {
            // Requires GL_OES_EGL_image_external to sample an external texture, and writes the
            // sampled texel unchanged.
            val fragmentShader = GlUtil.loadShader(
                GLES20.GL_FRAGMENT_SHADER,
                "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform samplerExternalOES sTexture;\n" +
                    "void main() {\n" +
                    "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                    "}\n"
            )

            if (fragmentShader == 0) {
                Log.e("GLUtil","load fragmentShader err")
            } else {
                var created = GLES20.glCreateProgram()
                GlUtil.checkGlError("glCreateProgram")

                if (created == 0) {
                    Log.e("GLUtil","Could not create program")
                }
                GLES20.glAttachShader(created, vertexShader)
                GlUtil.checkGlError("glAttachShader")
                GLES20.glAttachShader(created, fragmentShader)
                GlUtil.checkGlError("glAttachShader")
                GLES20.glLinkProgram(created)

                val linkStatus = IntArray(1)
                // glLinkProgram reports failure only through GL_LINK_STATUS. On failure the info
                // log is written and the program deleted, which leaves handle at 0.
                GLES20.glGetProgramiv(created, GLES20.GL_LINK_STATUS, linkStatus, 0)
                if (linkStatus[0] != GLES20.GL_TRUE) {
                    Log.e("GLUtil", "Could not link program: ")
                    Log.e("GLUtil", GLES20.glGetProgramInfoLog(created))
                    GLES20.glDeleteProgram(created)
                    created = 0
                }

                handle =  created
            }
        }
        program.program = handle

        // Without a program nothing can be drawn, so creation fails here rather than on every
        // frame.
        if (program.program == 0) {
            throw RuntimeException("Unable to create program")
        }
        Log.d(
            "Texture2dProgram",
            "Created program " + program.program + " (" + programType + ")"
        )

        // get locations of attributes and uniforms
        program.positionLocation = GLES20.glGetAttribLocation(program.program, "aPosition")
        GlUtil.checkLocation(program.positionLocation, "aPosition")
        // aTextureCoord is read without checkLocation; a -1 makes onDrawFrame skip texture
        // coordinates.
        program.texCoordLocation = GLES20.glGetAttribLocation(program.program, "aTextureCoord")
        program.mvpLocation = GLES20.glGetUniformLocation(program.program, "uMVPMatrix")
        GlUtil.checkLocation(program.mvpLocation, "uMVPMatrix")
        program.texMatrixLocation = GLES20.glGetUniformLocation(program.program, "uTexMatrix")
        GlUtil.checkLocation(program.texMatrixLocation, "uTexMatrix")
        // uKernel is optional, and its location decides whether the offset and color-adjust
        // uniforms are looked up at all.
        program.kernelLocation = GLES20.glGetUniformLocation(program.program, "uKernel")

        // Every missing-kernel location becomes -1, the value onDrawFrame tests.
        if (program.kernelLocation < 0) {
            // no kernel in this one
            program.kernelLocation = -1
            program.texOffsetLocation = -1
            program.colorAdjustLocation = -1
        } else {
            // has kernel, must also have tex offset and color adj
            program.texOffsetLocation = GLES20.glGetUniformLocation(program.program, "uTexOffset")
            GlUtil.checkLocation(program.texOffsetLocation, "uTexOffset")
            program.colorAdjustLocation = GLES20.glGetUniformLocation(program.program, "uColorAdjust")
            GlUtil.checkLocation(program.colorAdjustLocation, "uColorAdjust")

            // initialize default values
            val values = floatArrayOf(
                0f, 0f, 0f,
                0f, 1f, 0f,
                0f, 0f, 0f
            )
            // Default weights give 1 to the centre of the nine samples and 0 to the rest.
            System.arraycopy(values, 0, program.kernel, 0, 9)
            // Offsets are ±1/256 ≈ 0.0039 on each axis. They list the 3x3 neighbourhood row by
            // row, from (-o,-o) to (o,o), in the same order as the kernel weights.
            val offset = 1.0f / 256
            program.texOffset = floatArrayOf(
                -offset, -offset,
                0f, -offset,
                offset, -offset,
                -offset, 0f,
                0f, 0f,
                offset, 0f,
                -offset, offset,
                0f, offset,
                offset, offset
            )
        }
        // onDrawFrame reads the program and quad from this state.
        drawState = DrawState(program)

        var textures: IntArray? = null

        val target = drawState!!.program.textureTarget

        // A texture is generated and configured only for a nonzero target, with linear filtering
        // and clamp-to-edge on both axes.
        if (target != 0) {
            textures = IntArray(1)
            GLES20.glGenTextures(1, textures, 0)
            GlUtil.checkGlError("glGenTextures")

            val texId = textures[0]
            GLES20.glBindTexture(target, texId)
            GlUtil.checkGlError("glBindTexture $texId")

            // External textures allow no mipmaps and only clamp-to-edge wrapping, and these
            // settings keep to both limits.
            if (target == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
                GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
                GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
                GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
                GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
                GlUtil.checkGlError("glTexParameter")
            } else {
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
                GlUtil.checkGlError("glTexParameter")
            }
        }
        textureId = textures!![0]

        // A new GL context makes a new texture: the Surface and SurfaceTexture of the old one go.
        decodeSurface?.release()
        surfaceTexture?.release()
        // The new SurfaceTexture attaches to textureId in this context, and
        // FrameAvailableListener(this) is registered on it.
        surfaceTexture = SurfaceTexture(textureId)
        surfaceTexture?.setOnFrameAvailableListener(FrameAvailableListener(this))


        // GLSurfaceView calls onSurfaceChanged after onSurfaceCreated, and that call passes this
        // new Surface to the session.
        decodeSurface = Surface(surfaceTexture)
    }
}
