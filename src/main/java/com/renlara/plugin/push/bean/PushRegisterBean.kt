package com.renlara.plugin.push.bean

/**
 * What the push server needs to register a device token: the player's openId and the source are
 * known at once, the config values and the device id are filled in as PushHelper reads them.
 */
class PushRegisterBean(val openId: String, val source: String) {
    var pushId: String? = null
    var pushChannel: String? = null
    var pushClientKey: String? = null
    var pushAddress: String? = null
    var deviceId: String? = null
}
