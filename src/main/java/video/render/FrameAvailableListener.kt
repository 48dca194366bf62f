package video.render

import android.graphics.SurfaceTexture

/** A decoded frame reached the renderer's SurfaceTexture: asks the view to draw it. */
class FrameAvailableListener(private val renderer: VideoRenderer) : SurfaceTexture.OnFrameAvailableListener {
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
        renderer.surfaceView.requestRender()
    }
}
