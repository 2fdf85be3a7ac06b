/*
 * Implements the order DAO directly over Room. Suspend writes and reads run through
 * CoroutinesRoom.execute, paged reads go through OrderDataSource, and one shared statement can
 * empty the whole table. The insertion adapter and the shared statement are built once in init and
 * reused on every call. The products list is written into a single column as Moshi JSON using
 * ImgVarAdapter, and OrderDataSource decodes it with the same setup, so both ends must change
 * together.
 */
package com.syrano.data.dao

import android.database.Cursor
import androidx.paging.DataSource
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.syrano.data.model.Order
import com.syrano.data.model.order.ImgVarAdapter
import com.syrano.data.model.order.Product
import com.syrano.data.shared.ProductConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.util.concurrent.Callable

class OrderDaoImpl(database: RoomDatabase) : OrderDao {
    /**
     * Database that every adapter, statement and query of this class runs against; it is set in
     * init.
     */
    private val __db: RoomDatabase
    private val productConverter: ProductConverter = ProductConverter()
    /**
     * Binds one Order to the 18-placeholder INSERT OR REPLACE statement and accepts either a
     * single entity or a list.
     */
    private val __insertionAdapterOfOrder: EntityInsertionAdapter<Order>
    /**
     * Compiled DELETE statement that is acquired and released around each deleteAll call instead
     * of being compiled again.
     */
    private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

    override suspend fun insert(order: Order) {
        // The call suspends until the callable finishes on a Room executor, and the true argument
        // flags the work as transactional.
        CoroutinesRoom.execute(
            __db, true, object : Callable<Unit> {
                override fun call() {
                    // beginTransaction() runs before the write, and setTransactionSuccessful() runs
                    // only if the insert returns. endTransaction() is in finally, so it runs whether
                    // or not the insert throws.
                    __db.beginTransaction()
                    try {
                        __insertionAdapterOfOrder.insert(order)
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                }
            })
    }

    /**
     * An empty list still opens and commits a transaction, with no rows written.
     */
    override suspend fun insertAll(orders: List<Order>) {
        CoroutinesRoom.execute(
            __db, true, object : Callable<Unit> {
                override fun call() {
                    __db.beginTransaction()
                    try {
                        // The whole list goes through one insert call inside a single
                        // beginTransaction()/endTransaction() pair. A conflicting row is replaced
                        // because of INSERT OR REPLACE.
                        __insertionAdapterOfOrder.insert(orders)
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                }
            })
    }

    /**
     * Removes every row of orders; on an empty table this deletes zero rows.
     */
    override suspend fun deleteAll() {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            override fun call() {
                // The shared statement is acquired before beginTransaction(). It is released in
                // finally after endTransaction(), so it goes back to the pool even if the delete
                // throws.
                val __stmt = __preparedStmtOfDeleteAll.acquire()
                __db.beginTransaction()
                try {
                    __stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                    __preparedStmtOfDeleteAll.release(__stmt)
                }
            }
        })
    }

    /**
     * Each read of this property acquires a fresh all-rows query and wraps it in a factory. Every
     * create() builds a new OrderDataSource over that same statement. Passing the orders table
     * name lets the data source be invalidated when that table changes, so the paged list reloads.
     */
    override val orders: DataSource.Factory<Int, Order>
        get() {
            val sql: String = "SELECT * FROM orders"
            val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 0)
            return object : DataSource.Factory<Int, Order>() {
                override fun create(): DataSource<Int, Order> {
                    return OrderDataSource(this, __db, _statement, false, "orders")
                }
            }
        }

    /**
     * Selects only the orderId column, so column 0 of each row is the id; an empty table gives an
     * empty list.
     */
    override suspend fun getOrderIds(): List<String> {
        val sql: String = "SELECT orderId FROM orders"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 0)
        // The false argument makes this a plain read, so no transaction is requested.
        return CoroutinesRoom.execute(
            __db, false, object : Callable<List<String>> {
                override fun call(): List<String> {
                    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
                    try {
                        // The list is sized to the row count up front, so it does not grow while
                        // it fills.
                        val _result: MutableList<String> = ArrayList<String>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            _result.add(_cursor.getString(0))
                        }
                        return _result
                    } finally {
                        _cursor.close()
                        // The query is acquired outside the callable but released here, after the
                        // cursor closes, whether or not reading throws.
                        _statement.release()
                    }
                }
            })
    }

    init {
        this.__db = database
        this.__insertionAdapterOfOrder = object : EntityInsertionAdapter<Order>(database) {
            override fun createQuery(): String {
                // The column order here fixes the bind indexes below: orderId is 1, products is 14
                // and token is 18, so adding or moving a column means renumbering the binds to
                // match.
                return ("INSERT OR REPLACE INTO `orders` (`orderId`,`postId`,`snapshot`,`name`,`number`,`address`,`details`,`isDelivered`,`paymentMode`,`transactionStatus`,`transactionId`,`deliveryType`,`datetime`,`products`,`status`,`price`,`description`,`token`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
            }

            // Each nullable text field is bound as SQL NULL when it is null and as text otherwise,
            // at the index of its column in the query.
            public override fun bind(_stmt: SupportSQLiteStatement, order: Order) {
                if (order.orderId == null) {
                    _stmt.bindNull(1)
                } else {
                    _stmt.bindString(1, order.orderId)
                }
                if (order.postId == null) {
                    _stmt.bindNull(2)
                } else {
                    _stmt.bindString(2, order.postId)
                }
                if (order.snapshot == null) {
                    _stmt.bindNull(3)
                } else {
                    _stmt.bindString(3, order.snapshot)
                }
                if (order.name == null) {
                    _stmt.bindNull(4)
                } else {
                    _stmt.bindString(4, order.name)
                }
                if (order.number == null) {
                    _stmt.bindNull(5)
                } else {
                    _stmt.bindString(5, order.number)
                }
                if (order.address == null) {
                    _stmt.bindNull(6)
                } else {
                    _stmt.bindString(6, order.address)
                }
                if (order.details == null) {
                    _stmt.bindNull(7)
                } else {
                    _stmt.bindString(7, order.details)
                }
                // SQLite has no boolean type, so isDelivered is stored as 1 for true and 0 for
                // false; OrderDataSource reads any nonzero value back as true.
                val _tmp: Int = if (order.isDelivered) 1 else 0
                _stmt.bindLong(8, _tmp.toLong())
                if (order.paymentMode == null) {
                    _stmt.bindNull(9)
                } else {
                    _stmt.bindString(9, order.paymentMode)
                }
                if (order.transactionStatus == null) {
                    _stmt.bindNull(10)
                } else {
                    _stmt.bindString(10, order.transactionStatus)
                }
                if (order.transactionId == null) {
                    _stmt.bindNull(11)
                } else {
                    _stmt.bindString(11, order.transactionId)
                }
                if (order.deliveryType == null) {
                    _stmt.bindNull(12)
                } else {
                    _stmt.bindString(12, order.deliveryType)
                }
                if (order.datetime == null) {
                    _stmt.bindNull(13)
                } else {
                    _stmt.bindString(13, order.datetime)
                }
                // Products are stored as a JSON array
                val moshi: Moshi = Moshi.Builder().add(ImgVarAdapter()).build()
                // The element type built here is the same List of Product that OrderDataSource
                // uses to decode the column.
                val type: ParameterizedType =
                    Types.newParameterizedType(List::class.java, Product::class.java)
                val adapter: JsonAdapter<List<Product>> = moshi.adapter(type)
                // Products are always bound as text, so an empty list is stored as [] and never as
                // SQL NULL.
                val _tmp_1: String = adapter.toJson(order.products)
                _stmt.bindString(14, _tmp_1)
                if (order.status == null) {
                    _stmt.bindNull(15)
                } else {
                    _stmt.bindString(15, order.status)
                }
                if (order.price == null) {
                    _stmt.bindNull(16)
                } else {
                    _stmt.bindString(16, order.price)
                }
                if (order.description == null) {
                    _stmt.bindNull(17)
                } else {
                    _stmt.bindString(17, order.description)
                }
                if (order.token == null) {
                    _stmt.bindNull(18)
                } else {
                    _stmt.bindString(18, order.token)
                }
            }
        }
        object :
            EntityDeletionOrUpdateAdapter<Order>(database) {
            override fun createQuery(): String {
                return "DELETE FROM `orders` WHERE `orderId` = ?"
            }

            public override fun bind(_stmt: SupportSQLiteStatement, order: Order) {
                if (order.orderId == null) {
                    _stmt.bindNull(1)
                } else {
                    _stmt.bindString(1, order.orderId)
                }
            }
        }
        // The statement has no WHERE clause, so every execution clears the whole orders table.
        this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(database) {
            override fun createQuery(): String {
                val _query: String = "DELETE FROM orders"
                return _query
            }
        }
    }
}
