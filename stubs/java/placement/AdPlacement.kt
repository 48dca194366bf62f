// Stand-in for the ad network SDK (not available here): the slots a banner can fill.
package placement

enum class AdPlacement {
    BANNER_HELP
}
