// Stand-in for the ad network SDK (not available here): why an ad request failed.
package com.dalvevan.airplay.receiver.ad.response

enum class FailedCause {
    NO_ADM, VAST_PARSE_FAILED, OTHER_FAILED, NO_FILL, NO_BID, UN_RESOLVE
}
