// Stand-in for the Adjust SDK AdjustEvent: an event token to track.
package com.adjust.sdk

class AdjustEvent(val eventToken: String)
