/*
 * Exercises SolicitationViewModel against Backend and the database: listing services by status and
 * page, reading one, making a service active, accepting an offer, closing and cancelling,
 * answering the checklist, and fetching a report. Each call goes through await on the LiveData
 * that carries its answer, and refusals arrive on error or errorToast as HTTP responses. The
 * active service is checked on the node at servicePath, which accepting or activating fills and
 * finishing or cancelling clears.
 */
package br.com.evrovia.company.api

import br.com.evrovia.company.api.viewModel.solicitation.SolicitationViewModel
import br.com.evrovia.company.api.viewModel.solicitation.SolicitationViewModel.Companion.SERVICE_CANCEL
import br.com.evrovia.company.api.viewModel.solicitation.SolicitationViewModel.Companion.SERVICE_FINISH
import br.com.evrovia.company.backend.Backend
import br.com.evrovia.company.pojo.CANCELLED
import br.com.evrovia.company.pojo.CLOSED
import br.com.evrovia.company.pojo.WORKING
import br.com.evrovia.company.pojo.firebase.DataSolicitationOffer
import br.com.evrovia.company.pojo.firebase.DataSolicitationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SolicitationApiTest : ApiTestBase() {

    /**
     * This node holds the contractor's active service and is read back with node().
     */
    private val servicePath = "contractors/$COMPANY/service"

    @Test
    fun servicesByStatusAndPageOneByIdAndPublish() {
        val vm = viewModel<SolicitationViewModel>()
        val first = await(vm.service) { vm.onGetServiceAsync(1, "WORKING,WAITING") }!!
        // Four services match WORKING or WAITING. Page 1 returns three of them with the highest id
        // first, page 2 returns the last one, and page 3 returns nothing.
        assertEquals(listOf(105, 104, 102), first.services.map { it.id })
        assertEquals(4, first.count)
        assertEquals(listOf(101), await(vm.service) { vm.onGetServiceAsync(2, "WORKING,WAITING") }!!.services.map { it.id })
        assertTrue(await(vm.service) { vm.onGetServiceAsync(3, "WORKING,WAITING") }!!.services.isEmpty())

        val one = await(vm.solicitationService) { vm.onGetSolicitationServiceAsync(101) }!!
        assertEquals(listOf(WORKING, "Fiat Argo", "3,2 km"), listOf(one.solicitation?.status, one.solicitation?.vehicleModel, one.originDistance))
        assertFalse(one.listServiceForm!![0].completed)

        // Making 102 active writes it to the database as a service whose solicitation id is 7102;
        // trying the same with 104 is refused with 409.
        assertEquals(WORKING, await(vm.currentSolicitation) { vm.setActiveSolicitationServiceAsync(102) }!!.status)
        assertEquals(7102, node<DataSolicitationService>(servicePath)!!.solicitation?.id)
        assertEquals(409, await(vm.error) { vm.setActiveSolicitationServiceAsync(104) }!!.code())
    }

    @Test
    fun acceptingAnOfferStartsTheServiceInTheDatabase() {
        // dispatchOffer places offer 9001 in the database for the company before the view model
        // accepts it.
        Backend.dispatchOffer(9001)
        assertEquals(9001, node<DataSolicitationOffer>("contractors/$COMPANY/solicitation_offer")!!.id)
        val vm = viewModel<SolicitationViewModel>()
        val created = await(vm.currentSolicitation) { vm.acceptSolicitationOfferAsync(9001) }!!
        assertEquals(listOf(WORKING, 9001), listOf(created.status, created.offerId))

        val active = node<DataSolicitationService>(servicePath)!!
        assertEquals(listOf(created.id, 7120, WORKING, "Volkswagen Polo"),
            listOf(active.id, active.solicitation?.id, active.solicitation?.status, active.solicitation?.vehicle_model_name))
        // The distance is compared with a tolerance of 0.05, so any value from 2.92 to 3.02
        // passes.
        assertEquals(2.97f, active.getOriginDistance()!!, 0.05f)
        // Accepting removes the offer node, and a second accept of the same offer answers 404.
        assertNull(node<DataSolicitationOffer>("contractors/$COMPANY/solicitation_offer"))
        assertEquals(created.id, await(vm.service) { vm.onGetServiceAsync(1, WORKING) }!!.services[0].id)
        assertEquals(404, await(vm.error) { vm.acceptSolicitationOfferAsync(9001) }!!.code())
    }

    @Test
    fun closingAndCancellingStoreTheFieldsAndEndTheActiveService() {
        val vm = viewModel<SolicitationViewModel>()
        // Service 101 is made active first so that finishing it can be seen clearing the service
        // node.
        await(vm.currentSolicitation) { vm.setActiveSolicitationServiceAsync(101) }
        assertEquals(SERVICE_FINISH, await(vm.kindService) {
            vm.onFinishSolicitationAsync(101, "Entregue na oficina", "José Ribeiro", "11921098765", "RG 12.345.678-9")
        })
        assertNull(node<DataSolicitationService>(servicePath))
        val closed = await(vm.solicitationService) { vm.onGetSolicitationServiceAsync(101) }!!
        assertEquals(listOf(CLOSED, "Entregue na oficina"), listOf(closed.solicitation?.status, closed.observation))
        // The mechanic's name, phone and signature are read straight from the first service of the
        // first contractor in Backend.data.
        val stored = Backend.data.getAsJsonArray("contractors")[0].asJsonObject.getAsJsonArray("services")[0].asJsonObject
        assertEquals(listOf("José Ribeiro", "11921098765", "RG 12.345.678-9"),
            listOf("mechanic_name", "mechanic_phone", "mechanic_signature").map { stored[it].asString })

        await(vm.currentSolicitation) { vm.setActiveSolicitationServiceAsync(102) }
        assertEquals(SERVICE_CANCEL, await(vm.kindService) { vm.onCancelSolicitationAsync(102, "Cliente desistiu") })
        assertNull(node<DataSolicitationService>(servicePath))
        val cancelled = await(vm.solicitationService) { vm.onGetSolicitationServiceAsync(102) }!!
        assertEquals(listOf(CANCELLED, "Cliente desistiu"), listOf(cancelled.solicitation?.status, cancelled.observation))

        // A cancelled service takes no further changes: finishing it answers 409 with the parsed
        // error message.
        val refused = await(vm.error) { vm.onFinishSolicitationAsync(102, "Tarde demais", null, null, null) }
        assertEquals(409, refused!!.code())
        assertEquals("Este serviço não pode mais ser alterado", message(refused))
    }

    @Test
    fun checklistIsReadAnsweredAndCompletedWithASignature() {
        val vm = viewModel<SolicitationViewModel>()
        val form = await(vm.checklist) { vm.onGetSolicitationChecklistAsync(101) }!!
        val questions = form.subForms.flatMap { it.questions }
        // The two sub-forms hold five questions in this order, and the first already has the
        // answer true.
        assertEquals(listOf("CHECK", "CHECK", "IMAGES", "FREE_TEXT", "FREE_TEXT"), questions.map { it.answerType })
        assertEquals("true", questions[0].answer)

        // This partial step has complete set to false, a plain answer for question 12, and an
        // image list under answers for question 13.
        val step = mutableMapOf<String, Any>("complete" to false, "answers" to listOf(
            mapOf("question_id" to 12, "answer" to "true"), mapOf("question_id" to 13, "answers" to listOf("checklists/101/frente.jpg"))))
        val saved = await(vm.solicitationForm) { vm.setSolicitationServiceFormOfferAsync(101, step) }!!.subForms[0].questions
        assertEquals("true", saved[1].answer)
        assertEquals(listOf("checklists/101/frente.jpg"), saved[2].answers.map { it.answer })

        val last = mutableMapOf<String, Any>("complete" to true, "answers" to listOf(mapOf("question_id" to 21, "answer" to "Nenhum")))
        // Marking the form complete returns it with completed set and a signature slug, and the
        // service's form list then shows the same slug.
        val done = await(vm.solicitationForm) { vm.setSolicitationServiceFormOfferAsync(101, last) }!!
        assertTrue(done.completed)
        assertNotNull(done.signatureSlug)
        assertEquals(done.signatureSlug, await(vm.solicitationService) { vm.onGetSolicitationServiceAsync(101) }!!.listServiceForm!![0].signatureSlug)
        assertEquals("Nenhum", await(vm.checklist) { vm.onGetSolicitationChecklistAsync(101) }!!.subForms[1].questions[0].answer)

        val unknown = mutableMapOf<String, Any>("complete" to false, "answers" to listOf(mapOf("question_id" to 99, "answer" to "x")))
        // An unknown question id is refused with 400, and the refusal arrives on errorToast, not
        // on error.
        assertEquals(400, await(vm.errorToast) { vm.setSolicitationServiceFormOfferAsync(101, unknown) }!!.code())
    }

    @Test
    fun reportUrlOnlyForAnEndedService() {
        val vm = viewModel<SolicitationViewModel>()
        // Ended service 108 gives a report URL, while the working service 101 is refused with 409.
        val report = await(vm.solicitationReport) { vm.onGetSolicitationReportAsync(108) }!!
        assertEquals("https://arquivos.evrovia.example/relatorios/servico-108.pdf", report["report_url"])
        assertEquals(409, await(vm.error) { vm.onGetSolicitationReportAsync(101) }!!.code())
    }
}
