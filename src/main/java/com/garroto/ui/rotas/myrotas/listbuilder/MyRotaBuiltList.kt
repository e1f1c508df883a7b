/*
 * Holds one built batch of rota day items together with the paging position it belongs to.
 */
package com.garroto.ui.rotas.myrotas.listbuilder

import com.garroto.ui.rotas.PagingPosition
import com.garroto.ui.rotas.myrotas.MyRotaDayListItem

class MyRotaBuiltList(
    val position: PagingPosition,
    val list: List<MyRotaDayListItem>
)
