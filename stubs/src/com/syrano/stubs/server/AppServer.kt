/*
 * STAND-IN for the app's server, which can't be had here. A small HTTP server on localhost that
 * implements the endpoints com.syrano.network.ApiService declares, keeps its users, posts, channels,
 * bookmarks, products, categories, orders, services and uploaded files in memory, starts from the
 * data file stubs/data/seed.json and computes every answer from that state; the posts' media files
 * are served from stubs/data/files.
 * Start: AppServer(seedFile).start(port) (0 = a free port; returns the port), or main (see README).
 */
package com.syrano.stubs.server

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

typealias Item = MutableMap<String, Any?>

class AppServer(seedFile: File = File("stubs/data/seed.json")) {
    private val json = Moshi.Builder().build().adapter(Any::class.java)

    @Suppress("UNCHECKED_CAST")
    private val seed = whole(json.fromJson(seedFile.readText())) as Map<String, Any?>
    private val pageSize = (seed["pageSize"] as Long).toInt()
    private val dialCodes = seed["dialCodes"] as Map<*, *>
    private val users = items("users")
    private val posts = items("posts")
    private val channels = items("channels")
    private val categories = items("categories")
    private val products = items("products")
    private val orders = items("orders")
    private val services = items("services")
    private val bookmarks = HashMap<String, List<String>>()
    private val pushTokens = HashMap<String, String>()
    private val uploads = HashMap<String, Pair<String, ByteArray>>()
    /** The media the seed's posts name (attachment links, thumbnails), under files/ beside the seed. */
    private val media = File(seedFile.absoluteFile.parentFile, "files")
    private var nextId = 1
    private var server: HttpServer? = null

    /** Starts listening on localhost; port 0 picks a free one. Returns the port. */
    fun start(port: Int = 0): Int {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { handle(it) }
        http.start()
        server = http
        return http.address.port
    }

    fun stop() { server?.stop(0) }

    @Suppress("UNCHECKED_CAST")
    private fun items(key: String) = (seed[key] as List<Item>).map { LinkedHashMap(it) }.toMutableList<Item>()

    /** Moshi reads every JSON number as a Double; whole ones become Long so they go out as integers. */
    private fun whole(v: Any?): Any? = when (v) {
        is Double -> if (v == Math.floor(v)) v.toLong() else v
        is Map<*, *> -> v.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key as String to whole(it.value) }
        is List<*> -> v.mapTo(ArrayList()) { whole(it) }
        else -> v
    }

    private fun handle(ex: HttpExchange) {
        val answer = try {
            val user = ex.requestHeaders.getFirst("user_id")?.let { id -> users.find { it["_id"] == id } }
            val path = ex.requestURI.path
            if (ex.requestMethod == "GET") get(path, user)
            else post(path, ex.requestBody.readBytes(), ex.requestHeaders.getFirst("Content-Type") ?: "", user)
        } catch (e: Exception) {
            Answer(400, error(e.toString()))
        }
        val bytes = answer.bytes ?: json.toJson(answer.body).toByteArray()
        ex.responseHeaders.add("Content-Type", answer.type)
        ex.sendResponseHeaders(answer.code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private class Answer(val code: Int, val body: Any?, val type: String = "application/json", val bytes: ByteArray? = null)

    private fun ok(value: Any?, vararg more: Pair<String, Any?>) = Answer(200, mapOf("data" to mapOf("value" to value, *more)))
    private fun error(message: String) = mapOf("message" to message)

    private fun get(path: String, user: Item?): Answer = when {
        path == "/fetchCategories" -> ok(categories)
        path == "/fetchOrders" -> ok(ofUser(orders, user).sortedByDescending { it["datetime"] as String? })
        path == "/fetchServices" -> ok(ofUser(services, user))
        // uploaded files, also under the media hosts' files URLs (".../files/uploads/..")
        uploads.containsKey(path.substringAfter("/files")) ->
            uploads.getValue(path.substringAfter("/files")).let { Answer(200, null, it.first, it.second) }
        path.contains("/files/") && File(media, path.substringAfter("/files/")).isFile ->
            File(media, path.substringAfter("/files/")).let { Answer(200, null, mediaType(it.name), it.readBytes()) }
        else -> Answer(404, error("no $path"))
    }

    @Suppress("UNCHECKED_CAST")
    private fun post(path: String, body: ByteArray, contentType: String, user: Item?): Answer {
        if (path == "/uploadFile") return upload(body, contentType)
        val req = json.fromJson(String(body)) as Map<String, Any?>
        return when (path) {
            "/phoneNumberCheck" -> checkPhone(req["phone"] as String, req["countryCode"] as String)
            "/checkUserExist" -> users.find { it["mobile"] == req["mobile"] }.let { found ->
                Answer(200, mapOf("data" to mapOf("code" to code(found), "value" to found)))
            }
            "/signUp" -> signUp(req)
            "/updateProfile" -> users.find { it["mobile"] == req["mobile"] }?.let {
                it["name"] = req["name"]; it["profile_pic"] = req["profilePic"]; it["updatedDate"] = now()
                Answer(200, mapOf("data" to mapOf("code" to code(it), "value" to it)))
            } ?: Answer(404, error("no user ${req["mobile"]}"))
            "/app_set_user" -> users.find { it["_id"] == req["userId"] }?.let {
                it["appId"] = req["appId"]; it["name"] = req["name"]; it["profile_pic"] = req["profilePic"]
                Answer(200, mapOf("status" to 200, "userId" to it["_id"]))
            } ?: Answer(404, mapOf("status" to 404, "message" to "no user ${req["userId"]}"))
            "/update_notification" -> {
                val uid = (req["tempUid"] as String).takeIf { it != "0" } ?: "t${nextId++}"
                pushTokens[uid] = req["notificationId"] as String
                Answer(200, mapOf("status" to 200, "userId" to uid))
            }
            "/fetchFeeds" -> feed(req["channels"] as List<String>, req["lastUpdate"] as String, user)
            "/fetchFeedsWithOutChannel" -> feed(null, req["lastUpdate"] as String, user)
            "/fetchQueue" -> posts.find { it["_id"] == req["queueId"] }?.let { ok(marked(listOf(it), user)[0]) }
                ?: Answer(404, error("no post ${req["queueId"]}"))
            "/getBookmarks" -> {
                val ids = req["ids"] as List<String>
                bookmarks[user?.get("_id") as String? ?: ""] = ids
                ok(newestFirst(posts, "post_time").filter { it["_id"] in ids })
            }
            "/fetchChannels" -> ok(channels)
            "/fetchProducts" -> ok(page(products, "productId", req["lastUpdate"] as String),
                "minimumOrder" to seed["minimumOrder"], "exclusive" to (user?.get("exclusive") == true))
            "/placeOrder" -> placeOrder(LinkedHashMap(req), user)
            else -> Answer(404, error("no $path"))
        }
    }

    private fun mediaType(name: String) = if (name.endsWith(".pdf")) "application/pdf" else "image/jpeg"

    private fun ofUser(list: List<Item>, user: Item?) = list.filter { user != null && it["userId"] == user["_id"] }

    private fun newestFirst(list: List<Item>, key: String) = list.sortedByDescending { it[key] as String }

    /** The page after the item whose key is after ("0": the first page); an unknown key gives an empty page. */
    private fun page(list: List<Item>, key: String, after: String): List<Item> {
        val start = if (after == "0") 0 else list.indexOfFirst { it[key] == after } + 1
        return if (start == 0 && after != "0") emptyList() else list.drop(start).take(pageSize)
    }

    private fun feed(chosen: List<String>?, lastUpdate: String, user: Item?): Answer {
        val shown = newestFirst(posts, "post_time")
            .filter { post -> chosen == null || (post["channelList"] as List<*>).any { it in chosen } }
        return ok(mapOf("feeds" to marked(page(shown, "_id", lastUpdate), user), "userDetails" to (user ?: guest())))
    }

    /** The posts with bookmarked set for those the user's last bookmark sync named. */
    private fun marked(list: List<Item>, user: Item?): List<Item> {
        val ids = bookmarks[user?.get("_id") as String? ?: ""].orEmpty()
        return list.map { if (it["_id"] in ids) LinkedHashMap(it).apply { put("bookmarked", true) } else it }
    }

    /** A profile with every field empty, for a feed asked for without a signed-in user. */
    private fun guest() = users[0].mapValues { (_, v) ->
        when (v) { is String -> ""; is Boolean -> false; is Long -> 0L; else -> v }
    }

    /** 0: no such user; 1: user without a name yet; 2: registered user. */
    private fun code(user: Item?) = if (user == null) 0 else if ((user["name"] as String).isEmpty()) 1 else 2

    private fun checkPhone(phone: String, region: String): Answer {
        val dial = dialCodes[region] as String? ?: return Answer(400, error("unknown region $region"))
        val digits = phone.replace(" ", "")
        if (digits.any { !it.isDigit() } || digits.length != 12 - dial.length)
            return Answer(400, error("invalid phone number $phone"))
        return Answer(200, mapOf("data" to mapOf("international format" to "+$dial$digits",
            "getRegionCode" to region, "isMobile" to true, "isValid" to true)))
    }

    private fun signUp(req: Map<String, Any?>): Answer {
        val user = guest().toMutableMap()
        user.putAll(mapOf("_id" to "u${users.size + nextId++}", "name" to req["name"], "mobile" to req["mobile"],
            "country_code" to req["countryCode"], "profile_pic" to req["profilePic"], "active" to "1",
            "activeFlag" to 1L, "register_time" to now(), "createdDate" to now(), "updatedDate" to now()))
        users.add(user)
        return Answer(200, mapOf("data" to mapOf("code" to code(user), "value" to user)))
    }

    private fun placeOrder(order: Item, user: Item?): Answer {
        @Suppress("UNCHECKED_CAST")
        val items = order["products"] as List<Map<String, Any?>>?
        if (!items.isNullOrEmpty())
            order["price"] = items.sumOf { (it["price"] as String).toInt() * (it["quantity"] as String).toInt() }.toString()
        order.putAll(mapOf("orderId" to "o-${orders.size + nextId++}", "token" to (1000 + orders.size + 1).toString(),
            "datetime" to now("yyyy-MM-dd HH:mm:ss"), "status" to "N", "isDelivered" to false, "userId" to user?.get("_id")))
        orders.add(order)
        return ok(order)
    }

    private fun upload(body: ByteArray, contentType: String): Answer {
        val boundary = "--" + contentType.substringAfter("boundary=").trim('"')
        val text = String(body, Charsets.ISO_8859_1)
        val file = text.split(boundary).firstOrNull { it.contains("name=\"file\"") }
            ?: return Answer(400, error("no file part"))
        val head = file.substringBefore("\r\n\r\n")
        val name = head.substringAfter("filename=\"").substringBefore("\"")
        val type = head.lines().firstOrNull { it.startsWith("Content-Type:", true) }?.substringAfter(":")?.trim()
        val path = "/uploads/${nextId++}/$name"
        uploads[path] = (type ?: "application/octet-stream") to
                file.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        return ok(path)
    }

    /** The time in UTC; orders carry it as "yyyy-MM-dd HH:mm:ss" (what the app's order list reads), the rest ISO. */
    private fun now(format: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") = SimpleDateFormat(format, Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

    companion object {
        /** Arguments: [port (8080)] [seed file (stubs/data/seed.json)]. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = AppServer(File(args.getOrElse(1) { "stubs/data/seed.json" })).start(args.getOrElse(0) { "8080" }.toInt())
            println("App server stand-in on http://localhost:$port/")
            Thread.currentThread().join()
        }
    }
}
