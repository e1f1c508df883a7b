package com.garroto

import com.garroto.ui.rotas.myrotas.db.DbMyRotaRepo
import com.garroto.ui.rotas.myrotas.db.MyRotaDb
import com.garroto.ui.rotas.myrotas.listbuilder.MyRotaListBuilder
import com.garroto.ui.rotas.openshifts.OpenShiftsPagingRepo
import com.garroto.ui.rotas.openshifts.listbuilder.OpenShiftsListBuilder
import org.koin.core.module.Module

object RotasPagingListDependencies : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.apply {
            // Shared as a single database instance. The repos and list builders below are
            // factories, so each injection builds a new object.
            single<MyRotaDb> { MyRotaDb.get() }
            factory { DbMyRotaRepo(get()) }
            factory { OpenShiftsPagingRepo(get()) }
            // All five constructor arguments are resolved by type when the builder is injected.
            factory { OpenShiftsListBuilder(get(), get(), get(), get(), get()) }
            factory { MyRotaListBuilder(get(), get(), get(), get(), get()) }
        }
    }
}
