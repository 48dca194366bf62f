// Stand-in for the ad network SDK (not available here): the ad settings the loaders take; no setting is read.
package adconfig

class AdSettings
