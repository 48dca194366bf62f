package render

/**
 * How a mirror session shows its video: with [hw] the frames go through the GL renderer
 * (VideoRenderer on the page's GLSurfaceView); without, the decoder draws straight into the
 * page's plain SurfaceView.
 */
class VideoRenderConfig(val hw: Boolean)
