/*
 * Builds the Koin module that feeds Retrofit API services from BaseClient into repositories, and
 * repositories into view models. Each get() is resolved from the requested constructor parameter
 * type at creation time, so the order of definitions does not matter, but this module must be
 * loaded into Koin before any of these view models is injected.
 */
package br.com.evrovia.company.api.retrofitConfig

import br.com.evrovia.company.api.repository.AutoApiRepository
import br.com.evrovia.company.api.repository.FinancialApiRepository
import br.com.evrovia.company.api.repository.SolicitationApiRepository
import br.com.evrovia.company.api.repository.UserApiRepository
import br.com.evrovia.company.api.viewModel.editProfile.EditProfileViewModel
import br.com.evrovia.company.api.viewModel.financial.BalanceViewModel
import br.com.evrovia.company.api.viewModel.financial.FinancialListViewModel
import br.com.evrovia.company.api.viewModel.mainProfile.MainProfileViewModel
import br.com.evrovia.company.api.viewModel.registerModel.RegisterAutoViewModel
import br.com.evrovia.company.api.viewModel.solicitation.SolicitationViewModel
import br.com.evrovia.company.api.viewModel.userModel.UserVerificationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object DependenciesModules {

    /**
     * Factory definitions create a new instance on every lookup, so services and repositories are
     * not shared between view models.
     */
    val appModule = module {

        //region services
        factory { BaseClient.getUserAPIService() }
        factory { BaseClient.getAutoAPIService() }
        factory { BaseClient.getSolicitationAPIService() }
        factory { BaseClient.getFinancialAPIService() }
        //endregion

        //region repositories
        factory { AutoApiRepository(get()) }
        factory { UserApiRepository(get()) }
        factory { SolicitationApiRepository(get()) }
        factory { FinancialApiRepository(get()) }
        //endregion

        //region viewModels
        viewModel { UserVerificationViewModel(get()) }
        viewModel { RegisterAutoViewModel(get()) }
        viewModel { MainProfileViewModel(get()) }
        viewModel { EditProfileViewModel(get()) }
        viewModel { SolicitationViewModel(get()) }
        viewModel { FinancialListViewModel(get()) }
        viewModel { BalanceViewModel(get()) }
        //endregion

    }
}
