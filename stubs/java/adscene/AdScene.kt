// Stand-in for the ad network SDK (not available here): where a full-screen ad would show around a cast.
package adscene

enum class AdScene {
    VIDEO_CAST_FIRST, VIDEO_CAST_SWITCH
}
