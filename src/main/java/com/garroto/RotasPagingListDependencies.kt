/*
 * Adds the rota list's database, database repository, paging repository and list builders to a
 * given Koin module. The database is a single, and the other four are factories whose arguments
 * Koin resolves from the graph on each injection.
 */
package com.garroto

import com.garroto.ui.rotas.myrotas.db.DbMyRotaRepo
import com.garroto.ui.rotas.myrotas.db.GarroToMyRotaDbRepo
import com.garroto.ui.rotas.myrotas.db.MyRotaDb
import com.garroto.ui.rotas.myrotas.listbuilder.GarroToMyRotaListBuilder
import com.garroto.ui.rotas.myrotas.listbuilder.MyRotaListBuilder
import com.garroto.ui.rotas.openshifts.GarroToOpenShiftsPagingRepo
import com.garroto.ui.rotas.openshifts.OpenShiftsPagingRepo
import com.garroto.ui.rotas.openshifts.listbuilder.GarroToOpenShiftsListBuilder
import com.garroto.ui.rotas.openshifts.listbuilder.OpenShiftsListBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

object RotasPagingListDependencies : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.apply {
            // As a single, the database is created once, on first request, from the application
            // context, and every later lookup returns that same instance.
            single<MyRotaDb> { MyRotaDb.create(androidContext()) }
            // As a factory, each injection gets a new repository object; if any of the four
            // argument types has no definition, resolution fails.
            factory<DbMyRotaRepo> { GarroToMyRotaDbRepo(get(), get(), get(), get()) }
            factory<OpenShiftsPagingRepo> { GarroToOpenShiftsPagingRepo(get(), get(), get()) }
            // Every constructor argument is resolved by type when the builder is injected.
            factory<OpenShiftsListBuilder> { GarroToOpenShiftsListBuilder(get(), get(), get(), get()) }
            // The builder takes five arguments, one more than the open shifts builder, and each
            // must match a registered type.
            factory<MyRotaListBuilder> { GarroToMyRotaListBuilder(get(), get(), get(), get(), get()) }
        }
    }
}
