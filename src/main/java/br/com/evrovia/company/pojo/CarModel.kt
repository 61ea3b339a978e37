package br.com.evrovia.company.pojo

import java.io.Serializable

/**
 * type is one of AutoApiRepository's TYPE_CAR, TYPE_MOTORCYCLE and TYPE_TRUCK.
 */
class CarModel(val id: Int, val name: String, val type: String?, val brand: CarBrand?) : Serializable
