/*
 * Room DAO for the my_rota_items table: bulk insert, single-day lookup by date stamp, whole-table
 * reads as LiveData or a suspend list, a paged source filtered on empty days, and a full delete.
 */
package com.garroto.ui.rotas.myrotas.db

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garroto.ui.rotas.myrotas.MyRotaDayListItem

@Dao
interface MyRotaDao {

    /**
     * REPLACE means a row whose primary key already exists overwrites the stored row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(posts: List<MyRotaDayListItem>): Void?

    @Query("SELECT * FROM my_rota_items WHERE (roaDateStamp = :key)")
    fun getRotaItem(key: Long): LiveData<MyRotaDayListItem>

    @get:Query("SELECT * FROM my_rota_items")
    val entireRotaListAsLiveData: LiveData<List<MyRotaDayListItem>>

    /**
     * Non-empty days always match; empty days match only when showEmpty is true, since the Boolean
     * is bound as 1 and the second condition then also passes.
     */
    @Query("SELECT * FROM my_rota_items WHERE (isEmptyShift = 0) or (isEmptyShift = :showEmpty)")
    fun getRotaItems(showEmpty: Boolean): DataSource.Factory<Int, MyRotaDayListItem>

    @Query("SELECT * FROM my_rota_items")
    suspend fun getEntireRotaList(): MutableList<MyRotaDayListItem>

    /**
     * Returns the number of rows deleted.
     */
    @Query("DELETE FROM my_rota_items")
    fun nukeTable(): Int
}
