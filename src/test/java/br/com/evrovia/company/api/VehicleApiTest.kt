/*
 * Checks RegisterAutoViewModel against Backend's vehicle catalogue and the company's vehicle. It
 * covers brands by vehicle type, models by brand, colours, reading the current vehicle,
 * registering a new one, and the refusals for an unknown model or a blank plate.
 */
package br.com.evrovia.company.api

import br.com.evrovia.company.api.repository.AutoApiRepository.Companion.TYPE_MOTORCYCLE
import br.com.evrovia.company.api.repository.AutoApiRepository.Companion.TYPE_TRUCK
import br.com.evrovia.company.api.viewModel.registerModel.RegisterAutoViewModel
import br.com.evrovia.company.pojo.RegisterCarForm
import org.junit.Assert.assertEquals
import org.junit.Test

class VehicleApiTest : ApiTestBase() {

    @Test
    fun catalogueGivesBrandsByTypeModelsByBrandAndColours() {
        val vm = viewModel<RegisterAutoViewModel>()
        val brands = await(vm.brandResult) { vm.getCarBrands(TYPE_MOTORCYCLE) }!!
        assertEquals(listOf("Honda", "Yamaha"), brands.map { it.name })

        // brands[1] is Yamaha, so its models come back with that brand and the motorcycle type.
        val models = await(vm.modelResult) { vm.getCarModels(brands[1].id) }!!
        assertEquals(listOf("Fazer 250", "Factor 150"), models.map { it.name })
        assertEquals(listOf("Yamaha", TYPE_MOTORCYCLE), listOf(models[0].brand?.name, models[0].type))

        assertEquals("Branco", await(vm.colorResult) { vm.getCarColors() }!![0].name)
    }

    @Test
    fun contractorVehicleIsReadRegisteredAndRefused() {
        val vm = viewModel<RegisterAutoViewModel>()
        val auto = await(vm.autoResult) { vm.getCarCompany() }!!
        assertEquals(listOf("FQK3C27", "Accelo 1016", "Mercedes-Benz", "Branco"),
            listOf(auto.plate, auto.model?.name, auto.model?.brand?.name, auto.color?.name))

        // The form carries the plate, model id 701, colour id 6, the years 2022 and 2021, and the
        // truck type; 2022 comes back as yearModel.
        await(vm.formRegisterResult) { vm.registerCarAsync(RegisterCarForm("RKT4B21", 701, 6, 2022, 2021, TYPE_TRUCK)) }
        val registered = await(vm.autoResult) { vm.getCarCompany() }!!
        assertEquals(listOf("RKT4B21", "VM 270", "Cinza", "2022"),
            listOf(registered.plate, registered.model?.name, registered.color?.name, registered.yearModel))

        // Unknown model 999 gets 400 and a blank plate gets its own message, and neither replaces
        // the vehicle registered above.
        val unknownModel = await(vm.error) { vm.registerCarAsync(RegisterCarForm("RKT4B21", 999, 6, 2022, 2021, TYPE_TRUCK)) }
        assertEquals(400, unknownModel!!.code())
        assertEquals("Modelo de veículo não encontrado", message(unknownModel))
        val noPlate = await(vm.error) { vm.registerCarAsync(RegisterCarForm(" ", 701, 6, 2022, 2021, TYPE_TRUCK)) }
        assertEquals("Informe a placa do veículo", message(noPlate))
        assertEquals("RKT4B21", await(vm.autoResult) { vm.getCarCompany() }!!.plate)
    }
}
