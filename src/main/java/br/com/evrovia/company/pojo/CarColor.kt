/*
 * A vehicle color with an id and name, referenced by Auto.
 */
package br.com.evrovia.company.pojo

import java.io.Serializable

class CarColor(val id: Int, val name: String) : Serializable
