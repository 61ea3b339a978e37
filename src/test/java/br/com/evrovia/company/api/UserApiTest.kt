/*
 * Checks the user view models against Backend: token verification, the app version check with its
 * download, and reading and updating the profile.
 */
package br.com.evrovia.company.api

import br.com.evrovia.company.api.retrofitConfig.BaseClient
import br.com.evrovia.company.api.viewModel.editProfile.EditProfileViewModel
import br.com.evrovia.company.api.viewModel.mainProfile.MainProfileViewModel
import br.com.evrovia.company.api.viewModel.userModel.UserVerificationViewModel
import br.com.evrovia.company.pojo.KIND_COMPANY
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test

class UserApiTest : ApiTestBase() {

    @Test
    fun verifyTokenNamesTheContractorAndRefusesAnUnknownOne() {
        val vm = viewModel<UserVerificationViewModel>()
        val user = await(vm.userVerificationResult) { vm.onCheckUser() }!!
        assertEquals(listOf(COMPANY, KIND_COMPANY, "operacao@auroraguinchos.example.com"), listOf(user.uid, user.type, user.email))

        // A uid token for a contractor the backend does not know is refused with 401 and a parsed
        // message.
        BaseClient.token = "uid:ninguem"
        val error = await(vm.error) { vm.onCheckUser() }!!
        assertEquals(401, error.code())
        assertEquals("Sessão inválida. Entre novamente.", message(error))
    }

    @Test
    fun appVersionPointsAtAFileThatIsServed() {
        val vm = viewModel<UserVerificationViewModel>()
        val version = await(vm.appVersionResult) { vm.onVerifyAppVersionAsync() }!!
        assertEquals(45, version.versionCode)
        // A plain OkHttpClient with no token fetches the download URL, and the served file is
        // 49152 bytes long.
        val download = OkHttpClient().newCall(Request.Builder().url(version.downloadUrl!!).build()).execute()
        assertEquals(49152, download.body()!!.bytes().size)
    }

    @Test
    fun profileIsReadAndUpdated() {
        val main = viewModel<MainProfileViewModel>()
        val user = await(main.userResult) { main.getUserProfileAsync() }!!
        assertEquals("Aurora Guinchos e Socorro Ltda", user.name)

        // Only name and telephone are changed, and the later read shows the pix key kept as
        // seeded.
        user.name = "Aurora Socorro 24h"
        user.telephone = "11912345678"
        val edit = viewModel<EditProfileViewModel>()
        // The update answers with the changed user, and a fresh read through MainProfileViewModel
        // returns the same values.
        assertEquals("Aurora Socorro 24h", await(edit.userResult) { edit.setUserProfileAsync(user) }!!.name)

        val stored = await(main.userResult) { main.getUserProfileAsync() }!!
        assertEquals(listOf("Aurora Socorro 24h", "11912345678", "financeiro@auroraguinchos.example"),
            listOf(stored.name, stored.telephone, stored.pixKey))
    }
}
