package gl

/** A linked GL program with the locations of its attributes and uniforms. */
class ShaderProgram {
    enum class ProgramType { TEXTURE_EXT }

    var program = 0
    var textureTarget = 0
    var positionLocation = -1
    var texCoordLocation = -1
    var mvpLocation = -1
    var texMatrixLocation = -1
    var kernelLocation = -1
    var texOffsetLocation = -1
    var colorAdjustLocation = -1
    var kernel = FloatArray(9)
    var texOffset = FloatArray(18)
}
