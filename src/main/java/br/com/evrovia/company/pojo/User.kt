package br.com.evrovia.company.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Top-level constants, importable without any class.
 */
const val KIND_USER = "user";
const val KIND_COMPANY = "company";

/**
 * The signed-in contractor; type is KIND_COMPANY or KIND_USER, telephone holds digits only.
 */
class User(
    val uid: String?,
    val type: String?,
    var name: String?,
    val email: String?,
    var telephone: String?,
    @SerializedName("pix_key") var pixKey: String?
) : Serializable
