// Stand-in for the speed-test model ServersResponse (com.networkmanager.speed, not served by the
// registry): the list of speed-test servers a server-list request returns.
package com.networkmanager.speed.model.server

data class ServersResponse(val servers: List<STServer>? = null)
