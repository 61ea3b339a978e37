/*
 * A vehicle brand with an id and name, nested in CarModel.
 */
package br.com.evrovia.company.pojo

import java.io.Serializable

class CarBrand(val id: Int, val name: String) : Serializable
