// Stand-in for the Adjust SDK AdjustAdRevenue: the ad revenue data to track.
package com.adjust.sdk

/**
 * The setters only record their arguments in private fields that nothing reads, and
 * Adjust.trackAdRevenue in these stubs ignores the object, so the revenue data the app sets goes
 * nowhere.
 */
class AdjustAdRevenue(val source: String) {
    private var revenue: Double? = null
    private var currency: String? = null
    private var network: String? = null
    private var unit: String? = null
    private var placement: String? = null

    fun setRevenue(revenue: Double, currency: String?) {
        this.revenue = revenue
        this.currency = currency
    }

    fun setAdRevenueNetwork(network: String?) {
        this.network = network
    }

    fun setAdRevenueUnit(unit: String?) {
        this.unit = unit
    }

    fun setAdRevenuePlacement(placement: String?) {
        this.placement = placement
    }
}
