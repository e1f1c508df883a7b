/*
 * Adapts the repository's insertResultIntoDb into a function value that takes list items.
 */
package com.garroto.ui.rotas.myrotas.db

import com.garroto.ui.rotas.myrotas.MyRotaDayListItem

class InsertResultIntoDbReference(private val repo: GarroToMyRotaDbRepo) :
    (List<MyRotaDayListItem>) -> Unit {
    override fun invoke(items: List<MyRotaDayListItem>) {
        repo.insertResultIntoDb(items)
    }
}
