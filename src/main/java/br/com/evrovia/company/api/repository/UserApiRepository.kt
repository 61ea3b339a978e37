/*
 * Wraps each UserAPI call so any exception becomes a null result; a returned Response, even a
 * non-2xx one, means the server answered, while null means the call never completed.
 */
package br.com.evrovia.company.api.repository

import br.com.evrovia.company.api.route.UserAPI
import br.com.evrovia.company.pojo.AppVersion
import br.com.evrovia.company.pojo.DeviceToken
import br.com.evrovia.company.pojo.User
import retrofit2.Response

class UserApiRepository(val api: UserAPI) {
    suspend fun verifyTokenAsync(): Response<User>? {
        return try {
            return api.verifyTokenAsync()
        } catch (e: Exception) {
            return null
        }
    }

    suspend fun verifyAppVersionAsync(): Response<AppVersion>? {
        return try {
            return api.verifyAppVersionAsync()
        } catch (e: Exception) {
            return null
        }
    }

    suspend fun getUserProfileAsync(): Response<User>? {
        return try {
            return api.getUserProfileAsync()
        } catch (e: Exception) {
            return null
        }
    }

    suspend fun setUserProfileAsync(user: User?): Response<User>? {
        return try {
            return api.setUserProfileAsync(user)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Failures, including error statuses that Retrofit throws for this Unit route, are only
     * printed.
     */
    suspend fun sendDeviceIdAsync(deviceToken: DeviceToken?) {
        try {
            api.sendDeviceIdAsync(deviceToken)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
