/*
 * Turns each page of rows that LimitOffsetDataSource loads from the orders query into Order
 * objects. Column positions are looked up by name once per page, then each row is read field by
 * field. The 0/1 isDelivered flag becomes a Boolean, and the products JSON is decoded with Moshi
 * and ImgVarAdapter, the same setup OrderDaoImpl writes it with. A products value that decodes to
 * null becomes an empty list, so every built order carries a list.
 */
package com.syrano.data.dao

import android.database.Cursor
import androidx.paging.DataSource
import androidx.room.util.CursorUtil
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import com.syrano.data.model.Order
import com.syrano.data.model.order.ImgVarAdapter
import com.syrano.data.model.order.Product
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType

internal class OrderDataSource(
    private val factory: DataSource.Factory<Int, Order>,
    db: RoomDatabase,
    query: RoomSQLiteQuery,
    inTransaction: Boolean,
    vararg tableNames: String
) :
    LimitOffsetDataSource<Order>(db, query, inTransaction, *tableNames) {
    /**
     * Reads the given page cursor forward to its end; this method does not close the cursor.
     */
    protected override fun convertRows(cursor: Cursor): MutableList<Order> {
        // Each lookup throws if its column is missing, so the query must select every one of these
        // columns by name, as SELECT * on orders does.
        val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(cursor, "orderId")
        val _cursorIndexOfPostId: Int = CursorUtil.getColumnIndexOrThrow(cursor, "postId")
        val _cursorIndexOfSnapshot: Int = CursorUtil.getColumnIndexOrThrow(cursor, "snapshot")
        val _cursorIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(cursor, "name")
        val _cursorIndexOfNumber: Int = CursorUtil.getColumnIndexOrThrow(cursor, "number")
        val _cursorIndexOfAddress: Int = CursorUtil.getColumnIndexOrThrow(cursor, "address")
        val _cursorIndexOfDetails: Int = CursorUtil.getColumnIndexOrThrow(cursor, "details")
        val _cursorIndexOfIsDelivered: Int = CursorUtil.getColumnIndexOrThrow(cursor, "isDelivered")
        val _cursorIndexOfPaymentMode: Int = CursorUtil.getColumnIndexOrThrow(cursor, "paymentMode")
        val _cursorIndexOfTransactionStatus: Int = CursorUtil.getColumnIndexOrThrow(cursor, "transactionStatus")
        val _cursorIndexOfTransactionId: Int = CursorUtil.getColumnIndexOrThrow(cursor, "transactionId")
        val _cursorIndexOfDeliveryType: Int = CursorUtil.getColumnIndexOrThrow(cursor, "deliveryType")
        val _cursorIndexOfDatetime: Int = CursorUtil.getColumnIndexOrThrow(cursor, "datetime")
        val _cursorIndexOfProducts: Int = CursorUtil.getColumnIndexOrThrow(cursor, "products")
        val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(cursor, "status")
        val _cursorIndexOfPrice: Int = CursorUtil.getColumnIndexOrThrow(cursor, "price")
        val _cursorIndexOfDescription: Int = CursorUtil.getColumnIndexOrThrow(cursor, "description")
        val _cursorIndexOfToken: Int = CursorUtil.getColumnIndexOrThrow(cursor, "token")
        // Capacity is the page's row count, so a 20-row page gives a 20-slot list.
        val _result: MutableList<Order> = ArrayList<Order>(cursor.count)
        while (cursor.moveToNext()) {
            val _item: Order
            // getString returns null for a column holding SQL NULL, so any text field of the built
            // Order may be null.
            val _tmpOrderId: String?
            _tmpOrderId = cursor.getString(_cursorIndexOfId)
            val _tmpPostId: String?
            _tmpPostId = cursor.getString(_cursorIndexOfPostId)
            val _tmpSnapshot: String?
            _tmpSnapshot = cursor.getString(_cursorIndexOfSnapshot)
            val _tmpName: String?
            _tmpName = cursor.getString(_cursorIndexOfName)
            val _tmpNumber: String?
            _tmpNumber = cursor.getString(_cursorIndexOfNumber)
            val _tmpAddress: String?
            _tmpAddress = cursor.getString(_cursorIndexOfAddress)
            val _tmpDetails: String?
            _tmpDetails = cursor.getString(_cursorIndexOfDetails)
            val _tmpIsDelivered: Boolean
            val _tmp: Int
            _tmp = cursor.getInt(_cursorIndexOfIsDelivered)
            // Any nonzero integer counts as delivered, so 1 gives true and 0 gives false.
            _tmpIsDelivered = _tmp != 0
            val _tmpPaymentMode: String?
            _tmpPaymentMode = cursor.getString(_cursorIndexOfPaymentMode)
            val _tmpTransactionStatus: String?
            _tmpTransactionStatus = cursor.getString(_cursorIndexOfTransactionStatus)
            val _tmpTransactionId: String?
            _tmpTransactionId = cursor.getString(_cursorIndexOfTransactionId)
            val _tmpDeliveryType: String?
            _tmpDeliveryType = cursor.getString(_cursorIndexOfDeliveryType)
            val _tmpDatetime: String?
            _tmpDatetime = cursor.getString(_cursorIndexOfDatetime)
            val _tmpProducts: MutableList<Product>?
            val _tmp_1: String?
            _tmp_1 = cursor.getString(_cursorIndexOfProducts)
            // Products are stored as a JSON array
            val moshi: Moshi = Moshi.Builder().add(ImgVarAdapter()).build()
            // The element type must match the one OrderDaoImpl encodes with, or rows written there
            // would not decode here.
            val type: ParameterizedType =
                Types.newParameterizedType(List::class.java, Product::class.java)
            val adapter: JsonAdapter<MutableList<Product>> = moshi.adapter(type)
            // Decodes the JSON text: [] gives an empty list, while the literal null gives null,
            // which the constructor call below replaces with an empty list.
            _tmpProducts = adapter.fromJson(_tmp_1)
            val _tmpStatus: String?
            _tmpStatus = cursor.getString(_cursorIndexOfStatus)
            val _tmpPrice: String?
            _tmpPrice = cursor.getString(_cursorIndexOfPrice)
            val _tmpDescription: String?
            _tmpDescription = cursor.getString(_cursorIndexOfDescription)
            val _tmpToken: String?
            _tmpToken = cursor.getString(_cursorIndexOfToken)
            // The arguments are positional, so their order must follow Order's constructor:
            // orderId first, products fourteenth and token last.
            _item = Order(
                _tmpOrderId,
                _tmpPostId,
                _tmpSnapshot,
                _tmpName,
                _tmpNumber, _tmpAddress, _tmpDetails, _tmpIsDelivered, _tmpPaymentMode,
                _tmpTransactionStatus,
                _tmpTransactionId, _tmpDeliveryType, _tmpDatetime, _tmpProducts ?: mutableListOf(), _tmpStatus,
                _tmpPrice,
                _tmpDescription, _tmpToken
            )
            // Rows are added in cursor order, so the page keeps the order the query returned.
            _result.add(_item)
        }
        return _result
    }

}
