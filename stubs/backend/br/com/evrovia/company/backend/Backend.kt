// Stand-in for the app's REST backend (the server behind BaseClient.baseUrl; routes in api/route/*.kt),
// which this machine lacks: a JDK HttpServer on a free loopback port working on in-memory data loaded
// from stubs/seed.json (or the file named by the system property evrovia.seed). A request is made as
// the contractor that its "Authorization: Bearer uid:<uid>" names. Accepting an offer, publishing,
// closing and cancelling a service write contractors/<uid>/service in the Realtime Database stand-in.
package br.com.evrovia.company.backend

import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

object Backend {

    private class Fail(val code: Int, message: String) : RuntimeException(message)

    private val gson = Gson()
    private var server: HttpServer? = null

    /** The live state: the seed as loaded, changed by each request. */
    lateinit var data: JsonObject
        private set

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    /** Loads the seed afresh and serves it; returns the base URL. */
    @Synchronized
    fun start(): String {
        stop()
        reset()
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { handle(it) }
            start()
        }
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Drops every change: the state becomes the seed file again. */
    @Synchronized
    fun reset() {
        data = File(System.getProperty("evrovia.seed") ?: "stubs/seed.json").reader()
            .use { gson.fromJson(it, JsonObject::class.java) }
    }

    /** Writes the seeded offer where the dispatcher puts it: contractors/<uid>/solicitation_offer. */
    @Synchronized
    fun dispatchOffer(offerId: Int) {
        val me = contractors().first { c -> c.list("offers").any { it.int("id") == offerId } }
        val offer = me.list("offers").first { it.int("id") == offerId }
        val sol = offer.obj("solicitation")!!
        val sent = OffsetDateTime.now().toEpochSecond()
        val expiresIn = sol.int("expiration_time")!!.toLong()
        val distance = metres(offer.num("contractor_lat"), offer.num("contractor_lng"),
            sol.num("location_origin_lat"), sol.num("location_origin_lng"))
        write(me, "solicitation_offer", obj("id" to offerId, "distance" to km(distance),
            "offer_sent_at" to sent, "offer_expire_in" to expiresIn, "expire_at" to sent + expiresIn,
            "contractor_lat" to offer.num("contractor_lat"), "contractor_lng" to offer.num("contractor_lng"),
            "solicitation" to dbSolicitation(sol)))
    }

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val segments = path.trim('/').split('/')
        var type = "application/json; charset=utf-8"
        val (code, bytes) = try {
            if (exchange.requestMethod == "GET" && segments[0] == "downloads") {
                val version = data.obj("app_version")!!
                if (segments.getOrNull(1) != version.str("file")) throw Fail(404, "Arquivo não encontrado")
                type = "application/vnd.android.package-archive"
                200 to ByteArray(version.int("size")!!) { (it % 251).toByte() }
            } else {
                val auth = exchange.requestHeaders.getFirst("Authorization")
                val me = contractors().firstOrNull { auth == "Bearer uid:" + it.str("uid") }
                    ?: throw Fail(401, "Sessão inválida. Entre novamente.")
                val query = exchange.requestURI.rawQuery?.split('&')?.associate {
                    it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
                } ?: emptyMap()
                val body = exchange.requestBody.reader().readText()
                    .takeIf { it.isNotBlank() }?.let { gson.fromJson(it, JsonObject::class.java) } ?: JsonObject()
                val key = exchange.requestMethod + " /" + segments.joinToString("/") { if (it.toIntOrNull() != null) "#" else it }
                val id = segments.firstNotNullOfOrNull { it.toIntOrNull() }
                200 to gson.toJson(route(key, id, query, body, me)).toByteArray()
            }
        } catch (e: RuntimeException) {
            val fail = e as? Fail ?: Fail(400, "Requisição inválida")
            fail.code to gson.toJson(obj("error" to fail.message)).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(key: String, id: Int?, query: Map<String, String>, body: JsonObject, me: JsonObject): Any = when (key) {
        "GET /auth/verify-token", "GET /contractor" -> user(me)
        "PUT /contractor" -> {
            listOf("name", "telephone", "pix_key").forEach { k -> body.str(k)?.let { me.addProperty(k, it) } }
            user(me)
        }
        "PUT /contractor/devices" -> {
            me.addProperty("device_token", body.str("token") ?: throw Fail(400, "Token do dispositivo ausente"))
            obj("token" to me.str("device_token"))
        }
        "GET /contractors/mobile_metadata" -> data.obj("app_version")!!.let {
            obj("version_code" to it.int("version_code"), "version_name" to it.str("version_name"),
                "download_url" to baseUrl + "downloads/" + it.str("file"))
        }
        "GET /vehicles/brands" -> data.list("brands").filter { it.str("type") == query["type"] }.map { pick(it, "id", "name") }
        "GET /vehicles/brands/#" -> {
            val brand = data.list("brands").firstOrNull { it.int("id") == id } ?: throw Fail(404, "Marca não encontrada")
            brand.list("models").map { model(brand, it) }
        }
        "GET /vehicles/colors" -> data["colors"]
        "GET /contractor/vehicles" -> auto(me.obj("vehicle") ?: throw Fail(404, "Nenhum veículo cadastrado"))
        "POST /contractor/vehicles" -> {
            if (body.str("plate").isNullOrBlank()) throw Fail(400, "Informe a placa do veículo")
            findModel(body.int("vehicle_model_id")) ?: throw Fail(400, "Modelo de veículo não encontrado")
            val vehicle = obj("id" to (me.obj("vehicle")?.int("id") ?: (contractors().mapNotNull { it.obj("vehicle")?.int("id") }.maxOrNull() ?: 0) + 1),
                "plate" to body.str("plate")!!.uppercase(), "year_model" to body.str("year_model"),
                "year_manufacture" to body.str("year_manufacture"),
                "vehicle_model_id" to body.int("vehicle_model_id"), "color_id" to body.int("color_id"))
            me.add("vehicle", vehicle)
            auto(vehicle)
        }
        "GET /solicitation-service" -> {
            val statuses = query["status"].orEmpty().split(',')
            page(me.list("services").filter { it.obj("solicitation")!!.str("status") in statuses }
                .sortedByDescending { it.str("created_at") }, query) { services, count ->
                obj("services" to services.map { restService(it) }, "count" to count)
            }
        }
        "GET /solicitation-service/#" -> restService(service(me, id))
        "POST /solicitation-service/#/publish" -> {
            val service = service(me, id)
            if (status(service) != "WORKING") throw Fail(409, "Somente serviços em andamento podem ser aceitos")
            write(me, "service", dbService(service))
            created(service)
        }
        "POST /solicitation-offer/#" -> {
            val offer = me.list("offers").firstOrNull { it.int("id") == id } ?: throw Fail(404, "Esta oferta não está mais disponível")
            me.getAsJsonArray("offers").remove(offer)
            val now = now()
            val sol = offer.obj("solicitation")!!.deepCopy().apply {
                addProperty("status", "WORKING"); addProperty("assistance_accepted_at", now); addProperty("updated_at", now)
            }
            val service = obj("id" to services().maxOf { it.int("id")!! } + 1, "offer_id" to id,
                "created_at" to now, "updated_at" to now, "contractor_cost" to offer.num("contractor_cost"),
                "distance_from_origin" to metres(offer.num("contractor_lat"), offer.num("contractor_lng"),
                    sol.num("location_origin_lat"), sol.num("location_origin_lng")),
                "distance_from_destiny" to sol.num("location_destiny_lat")?.let {
                    metres(sol.num("location_origin_lat"), sol.num("location_origin_lng"), it, sol.num("location_destiny_lng"))
                },
                "checklist" to obj("id" to services().maxOf { it.obj("checklist")?.int("id") ?: 0 } + 1,
                    "completed" to false, "answers" to JsonObject()),
                "solicitation" to sol)
            me.getAsJsonArray("services").add(service)
            write(me, "service", dbService(service))
            write(me, "solicitation_offer", null)
            created(service)
        }
        "POST /solicitation-service/close/#" -> finish(me, id, body, "CLOSED", listOf("WORKING"))
        "POST /solicitation-service/cancel/#" -> finish(me, id, body, "CANCELLED", listOf("SEARCHING", "PENDING", "WAITING", "WORKING"))
        "GET /solicitation-service/#/form" -> checklist(service(me, id))
        "POST /solicitation-service/#/form" -> {
            val service = service(me, id)
            val checklist = service.obj("checklist") ?: throw Fail(404, "Este serviço não tem checklist")
            val answers = checklist.obj("answers")!!
            val questions = data.list("checklist_form").flatMap { it.list("questions") }.map { it.int("id") }
            for (answer in body.list("answers")) {
                val question = answer.int("question_id")
                if (question !in questions) throw Fail(400, "Pergunta $question não pertence ao checklist")
                answers.add(question.toString(), answer["answers"] ?: answer["answer"] ?: JsonNull.INSTANCE)
            }
            if (body["complete"]?.asBoolean == true && !checklist["completed"].asBoolean) {
                checklist.addProperty("completed", true)
                checklist.addProperty("signature_slug", data.str("files_url") + "assinaturas/${checklist.int("id")}.png")
            }
            checklist(service)
        }
        "GET /solicitation-service/#/report" -> {
            val service = service(me, id)
            if (status(service) !in listOf("CLOSED", "CANCELLED")) throw Fail(409, "O relatório só existe para serviços encerrados")
            mapOf("report_url" to data.str("files_url") + "relatorios/servico-${service.int("id")}.pdf")
        }
        "GET /solicitation-service/financial/search", "GET /solicitation-service/financial/open" -> {
            val done = me.list("services").filter { status(it) == "CLOSED" && it.num("contractor_cost") != null }
                .filter { key.endsWith("search") || it.int("balance_id") == null }.sortedByDescending { it.str("created_at") }
            page(done, query) { services, count ->
                obj("total" to done.sumOf { it.num("contractor_cost")!! }, "count" to count, "services" to services.map {
                    val sol = it.obj("solicitation")!!
                    obj("id" to it.int("id"), "created_at" to it.str("created_at"), "contractor_cost" to it.num("contractor_cost"),
                        "solicitation" to pick(sol, "id", "assistance_id", "assistance_order", "location_origin_address", "vehicle_model", "type"))
                })
            }
        }
        "GET /contractor/financial" -> page(me.list("balances").sortedByDescending { it.str("period_end") }, query) { balances, count ->
            obj("balances" to balances.map { summary(me, it) }, "count" to count)
        }
        "GET /contractor/financial/#" -> {
            val balance = me.list("balances").firstOrNull { it.int("id") == id } ?: throw Fail(404, "Extrato não encontrado")
            obj("balance" to summary(me, balance), "service_costs" to me.list("services").filter { it.int("balance_id") == id }.map {
                val sol = it.obj("solicitation")!!
                obj("service_id" to it.int("id"), "assistance_id" to sol.int("assistance_id"), "assistance_order" to sol.int("assistance_order"),
                    "solicitation_type" to sol.str("type"), "status" to sol.str("status"), "description" to sol.str("description"),
                    "observation" to it.str("observation"), "vehicle_model" to sol.str("vehicle_model"),
                    "total_cost" to it.num("contractor_cost"), "created_at" to it.str("created_at"))
            })
        }
        else -> throw Fail(404, "Rota não encontrada")
    }

    private fun finish(me: JsonObject, id: Int?, body: JsonObject, status: String, from: List<String>): JsonObject {
        val service = service(me, id)
        if (status(service) !in from) throw Fail(409, "Este serviço não pode mais ser alterado")
        service.obj("solicitation")!!.addProperty("status", status)
        service.addProperty("updated_at", now())
        listOf("observation", "mechanic_name", "mechanic_phone", "mechanic_signature").forEach { k -> body.str(k)?.let { service.addProperty(k, it) } }
        write(me, "service", null)
        return restService(service)
    }

    private fun summary(me: JsonObject, balance: JsonObject): JsonObject {
        val total = me.list("services").filter { it.int("balance_id") == balance.int("id") }.sumOf { it.num("contractor_cost") ?: 0.0 }
        // Paid in two equal instalments: on the 15th and on the payment date.
        return pick(balance, "id", "period_start", "period_end", "payment_date").apply {
            addProperty("payment", total / 2); addProperty("total", total)
        }
    }

    private fun <T> page(items: List<T>, query: Map<String, String>, make: (List<T>, Int) -> JsonObject): JsonObject {
        val size = data.int("page_size")!!
        val page = query["page"]?.toIntOrNull() ?: 1
        return make(items.drop((page - 1) * size).take(size), items.size)
    }

    private fun user(me: JsonObject) = pick(me, "uid", "type", "name", "email", "telephone", "pix_key")

    private fun findModel(id: Int?): JsonObject? = data.list("brands").firstNotNullOfOrNull { brand ->
        brand.list("models").firstOrNull { it.int("id") == id }?.let { model(brand, it) }
    }

    private fun model(brand: JsonObject, model: JsonObject) =
        obj("id" to model.int("id"), "name" to model.str("name"), "type" to brand.str("type"), "brand" to pick(brand, "id", "name"))

    private fun auto(vehicle: JsonObject) = pick(vehicle, "id", "plate", "year_model", "year_manufacture").apply {
        add("vehicle_model", findModel(vehicle.int("vehicle_model_id")))
        add("color", data.list("colors").firstOrNull { it.int("id") == vehicle.int("color_id") })
    }

    private fun contractors() = data.list("contractors")
    private fun services() = contractors().flatMap { it.list("services") }
    private fun status(service: JsonObject) = service.obj("solicitation")!!.str("status")

    private fun service(me: JsonObject, id: Int?) =
        me.list("services").firstOrNull { it.int("id") == id } ?: throw Fail(404, "Serviço não encontrado")

    private fun created(service: JsonObject) = obj("id" to service.int("id"), "offer_id" to service.int("offer_id"), "status" to status(service))

    private fun restService(service: JsonObject) = pick(service, "id", "observation", "offer_id", "created_at", "updated_at", "solicitation").apply {
        service.num("distance_from_origin")?.let { addProperty("distance_from_origin", km(it.toLong())) }
        service.num("distance_from_destiny")?.let { addProperty("distance_from_destiny", km(it.toLong())) }
        service.obj("checklist")?.let { add("service_forms", gson.toJsonTree(listOf(pick(it, "completed", "signature_slug")))) }
    }

    private fun checklist(service: JsonObject): JsonObject {
        val checklist = service.obj("checklist") ?: throw Fail(404, "Este serviço não tem checklist")
        val answers = checklist.obj("answers")!!
        return pick(checklist, "id", "completed", "signature_slug").apply {
            add("sub_forms", gson.toJsonTree(data.list("checklist_form").map { form ->
                pick(form, "id", "title").apply {
                    add("questions", gson.toJsonTree(form.list("questions").map { question ->
                        val answer = answers[question.int("id").toString()]
                        val many = (answer as? JsonArray)?.mapIndexed { i, a -> obj("answer" to a.asString, "id" to i + 1) }
                        pick(question, "id", "question", "answer_type").apply {
                            if (answer != null && answer.isJsonPrimitive) addProperty("answer", answer.asString)
                            add("answers", gson.toJsonTree(many.orEmpty()))
                        }
                    }))
                }
            }))
        }
    }

    /** DataSolicitationService's shape: times in epoch seconds, distances in metres. */
    private fun dbService(service: JsonObject) = obj("id" to service.int("id"), "created_at" to epoch(service.str("created_at")),
        "solicitation" to dbSolicitation(service.obj("solicitation")!!),
        "distance_from_origin" to service.num("distance_from_origin")?.toLong(),
        "distance_from_destiny" to service.num("distance_from_destiny")?.toLong())

    private fun dbSolicitation(solicitation: JsonObject) = solicitation.deepCopy().apply {
        listOf("created_at", "updated_at", "assistance_accepted_at").forEach { k -> str(k)?.let { addProperty(k, epoch(it)) } }
        remove("vehicle_model")?.let { add("vehicle_model_name", it) }
    }

    private fun write(me: JsonObject, node: String, value: JsonObject?) {
        FirebaseDatabase.getInstance().reference.child("contractors/${me.str("uid")}/$node").setValue(value)
    }

    private fun now() = OffsetDateTime.now(ZoneOffset.ofHours(-3)).truncatedTo(ChronoUnit.SECONDS).toString()
    private fun epoch(iso: String?) = iso?.let { OffsetDateTime.parse(it).toEpochSecond() }
    private fun km(metres: Long) = String.format(Locale("pt", "BR"), "%.1f km", metres / 1000.0)

    private fun metres(lat1: Double?, lng1: Double?, lat2: Double?, lng2: Double?): Long {
        val rad = Math.PI / 180
        val h = sin((lat2!! - lat1!!) * rad / 2).pow(2) + cos(lat1 * rad) * cos(lat2 * rad) * sin((lng2!! - lng1!!) * rad / 2).pow(2)
        return (2 * 6_371_000 * asin(sqrt(h))).roundToLong()
    }

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply { pairs.forEach { (k, v) -> add(k, gson.toJsonTree(v)) } }
    private fun pick(source: JsonObject, vararg keys: String) = JsonObject().apply { keys.forEach { k -> source[k]?.let { add(k, it.deepCopy()) } } }
    private fun JsonObject.obj(key: String) = get(key)?.takeIf { it.isJsonObject }?.asJsonObject
    private fun JsonObject.list(key: String) = getAsJsonArray(key)?.map { it.asJsonObject }.orEmpty()
    private fun JsonObject.str(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asString
    private fun JsonObject.int(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asInt
    private fun JsonObject.num(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asDouble
}
