// Stand-in for the ad network SDK (not available here): a winning bid; [adm] is its VAST markup.
package com.dalvevan.airplay.receiver.ad.response.models

class Bid(val adm: String?)
