/*
 * Room DAO for a single stored profile: observers watch it through LiveData, and replacing it runs
 * a delete and an insert together.
 */
package com.syrano.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.syrano.data.model.Profile

@Dao
interface ProfileDao {

    @Query("DELETE FROM profile")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg profile: Profile)

    @Query("SELECT * FROM profile")
    fun observeProfile(): LiveData<Profile?>

    /**
     * Because both calls run in one transaction, the table is never left empty between the delete
     * and the insert.
     */
    @Transaction
    suspend fun replaceProfile(profile: Profile) {
        deleteAll()
        insertAll(profile)
    }
}
