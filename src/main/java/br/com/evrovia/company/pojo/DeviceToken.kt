package br.com.evrovia.company.pojo

import java.io.Serializable

/**
 * The FCM token that the server sends this device's pushes to.
 */
class DeviceToken(val token: String) : Serializable
