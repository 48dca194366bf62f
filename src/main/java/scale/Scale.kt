package scale

/** A size in pixels. */
class Scale {
    var width = 0
    var height = 0
}
