package br.com.evrovia.company.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The latest published build; a versionCode above this build's shows the new-version banner.
 */
class AppVersion(
    @SerializedName("version_code") val versionCode: Int,
    @SerializedName("version_name") val versionName: String?,
    @SerializedName("download_url") val downloadUrl: String?
) : Serializable
