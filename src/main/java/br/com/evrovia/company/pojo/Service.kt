/*
 * Shared string constants for statuses and service types, plus Service, which pairs a services
 * list (an empty ArrayList by default) with a nullable count.
 */
package br.com.evrovia.company.pojo

import java.io.Serializable

const val WORKING = "WORKING"
const val PENDING = "PENDING"
const val CLOSED = "CLOSED"
const val CANCELLED = "CANCELLED"
const val MECHANICAL = "MECHANICAL"
const val WINCH = "WINCH"
const val LOCKSMITH = "LOCKSMITH"
const val SEARCHING = "SEARCHING"

class Service(val services: MutableList<SolicitationService> = ArrayList(), val count: Int?): Serializable
