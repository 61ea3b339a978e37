/*
 * Holds a solicitation service record mapped from Firebase. Its getters turn the stored origin and
 * destiny distances into kilometre floats on demand.
 */
package br.com.evrovia.company.pojo.firebase

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class DataSolicitationService(
        var id: Int? = null,
        var created_at: Long? = null,
        var solicitation: DataSolicitation? = null,
        var distance_from_origin: Long? = null,
        var distance_from_destiny: Long? = null
) {
    /**
     * Divides by 1000 as a Double before narrowing to Float, so 2500 gives 2.5. It returns null
     * when no distance was stored.
     */
    fun getOriginDistance(): Float?{
        return if(distance_from_origin != null){
            val km = distance_from_origin!!.toDouble() / 1000
            km.toFloat()
        }else{
            null
        }
    }

    /**
     * This is the same conversion for the destiny distance. The !! follows the null check.
     */
    fun getDestinyDistance(): Float?{
        return if(distance_from_destiny != null){
            val km = distance_from_destiny!!.toDouble() / 1000
            km.toFloat()
        }else{
            null
        }
    }
}
