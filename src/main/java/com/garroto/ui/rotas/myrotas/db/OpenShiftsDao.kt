/*
 * Room data access for the open_shifts_days table: paged, live and one-shot reads, a delete of the
 * whole table, and a bulk insert that overwrites rows with clashing keys.
 */
package com.garroto.ui.rotas.myrotas.db

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.garroto.ui.rotas.openshifts.RotasOpenShiftDayListItem

@Dao
interface OpenShiftsDao {
    /**
     * Room binds showEmpty as 1 or 0, so the CASE gives one value for every row and ascending date
     * sets the page order.
     */
    @Query("""
        SELECT * FROM open_shifts_days ORDER BY
	CASE WHEN :showEmpty = 1 THEN 0 ELSE 1 END ASC, date ASC""")
    fun getOpenShiftItems(showEmpty: Boolean): DataSource.Factory<Int, RotasOpenShiftDayListItem>

    @Query("SELECT * FROM open_shifts_days")
    fun getOpenShiftsItemsNotPagedLiveData(): LiveData<List<RotasOpenShiftDayListItem>>

    @Query("SELECT * FROM open_shifts_days where date = :key")
    fun getOpenShiftsItem(key: Long): LiveData<RotasOpenShiftDayListItem?>

    @Query("SELECT * FROM open_shifts_days")
    suspend fun getOpenShiftsItemsNotPaged(): List<RotasOpenShiftDayListItem>

    /**
     * Returns the number of rows deleted.
     */
    @Query("DELETE FROM open_shifts_days")
    fun nukeOpenShiftsTable(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(posts: List<RotasOpenShiftDayListItem>): Void?
}
