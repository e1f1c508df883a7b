// A stand-in for the app's REST API (services/GarroToApi.kt), which can't be had here. It answers
// every call GarroToApi declares from the in-memory StubApiData (seeded by seedStubApiData()), in
// the JSON of the app's own models (services/serviceapidatamodels, read with the field naming of
// RotaApiClientService.setGsonRules()); it checks sign-ins and keys, computes each list from the
// data and the query, and every write changes what later reads return. Errors come back as
// {"error": "..."} with a 4xx status, as makeServiceRequest reads them.
//
// Start: `val server = StubApiServer.start()` runs it in-process on a free port of this machine
// over HTTPS (the JDK's HttpsServer, with okhttp-tls for the certificate); `server.baseUrl`
// ("https://localhost:PORT/v1/") goes into the app's `base_url` preference
// (GarroToAuthRepo.baseUrl); `server.data` is its data; `server.shutdown()` stops it.
// Trust: the certificate for "localhost" is made at the first start and written to a PKCS12 trust
// store in a temporary file, and start() points the JVM at it through the javax.net.ssl.trustStore,
// trustStoreType and trustStorePassword system properties. OkHttp builds its trust manager from
// the default TrustManagerFactory when each client is built, so clients built after start() trust
// the server while the app's TLS-only connection spec stays as it is.
package com.garroto.stubapi

import com.garroto.services.serviceapidatamodels.CLOCKIN_ALWAYS
import com.garroto.services.serviceapidatamodels.CLOCKIN_NO_SHIFT
import com.garroto.services.serviceapidatamodels.ServiceAccount
import com.garroto.services.serviceapidatamodels.ServiceAdmin
import com.garroto.services.serviceapidatamodels.ServiceAttendanceRecord
import com.garroto.services.serviceapidatamodels.ServiceAvailability
import com.garroto.services.serviceapidatamodels.ServiceAvailabilityPattern
import com.garroto.services.serviceapidatamodels.ServiceClockUserIn
import com.garroto.services.serviceapidatamodels.ServiceClockedBreak
import com.garroto.services.serviceapidatamodels.ServiceCreateAttendance
import com.garroto.services.serviceapidatamodels.ServiceDayOffDate
import com.garroto.services.serviceapidatamodels.ServiceHolidayAllowance
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServiceLeaveOverView
import com.garroto.services.serviceapidatamodels.ServiceRequestLeave
import com.garroto.services.serviceapidatamodels.ServiceRequestNotification
import com.garroto.services.serviceapidatamodels.ServiceSession
import com.garroto.services.serviceapidatamodels.ServiceShiftUnexpanded
import com.garroto.services.serviceapidatamodels.ServiceSwapReply
import com.garroto.services.serviceapidatamodels.ServiceUnavailabilityRequest
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.serviceapidatamodels.ServiceUserClockedIn
import com.garroto.services.serviceapidatamodels.ServiceUserDaysOff
import com.garroto.services.serviceapidatamodels.ServiceViewAs
import com.garroto.services.serviceapidatamodels.UserReply
import com.garroto.services.servicesendapidatamodels.ServiceAuth
import com.garroto.services.servicesendapidatamodels.ServiceRequestForUnavailability
import com.garroto.services.servicesendapidatamodels.ServiceSendAvailabilityPattern
import com.garroto.services.servicesendapidatamodels.ServiceSendChangeUserPassword
import com.garroto.services.servicesendapidatamodels.ServiceSendOpenShiftClaim
import com.garroto.services.servicesendapidatamodels.ServiceSendUserDetailsUpdate
import com.garroto.services.servicesendapidatamodels.ServiceSendUserNotificationPreferences
import com.garroto.services.servicesendapidatamodels.ServiceSendUserPIN
import com.garroto.services.servicesendapidatamodels.ServiceSendUserResetPassword
import com.garroto.services.servicesendapidatamodels.ServiceSwapRequest
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.net.InetSocketAddress
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

class StubApiServer private constructor(val data: StubApiData) {
    private val server = HttpsServer.create(InetSocketAddress(InetAddress.getByName("localhost"), 0), 0)

    val baseUrl: String get() = "https://localhost:${server.address.port}/v1/"

    fun shutdown() = server.stop(0)

    companion object {
        private const val TRUST_STORE_PASSWORD = "stub-api"

        /** One certificate for every server of this process, so that one trust store serves all. */
        private val certificate by lazy {
            HeldCertificate.Builder().commonName("localhost").addSubjectAlternativeName("localhost").build()
        }
        private val trustStore by lazy {
            val store = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("stub-api", certificate.certificate) }
            File.createTempFile("stub-api-trust", ".p12").apply {
                deleteOnExit()
                outputStream().use { store.store(it, TRUST_STORE_PASSWORD.toCharArray()) }
            }
        }

        fun start(data: StubApiData = seedStubApiData()): StubApiServer {
            System.setProperty("javax.net.ssl.trustStore", trustStore.path)
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            System.setProperty("javax.net.ssl.trustStorePassword", TRUST_STORE_PASSWORD)
            return StubApiServer(data).apply {
                server.httpsConfigurator = HttpsConfigurator(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslContext())
                server.createContext("/v1/", StubApiDispatcher(data)::handle)
                server.start()
            }
        }
    }
}

private class ApiError(val code: Int, message: String) : Exception(message)

private fun fail(code: Int, message: String): Nothing = throw ApiError(code, message)

private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
private val TIME = Regex("([01]\\d|2[0-3]):[0-5]\\d")

/** The routes of GarroToApi, each computed from the data under a lock. */
class StubApiDispatcher(private val data: StubApiData) {
    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).serializeNulls().create()
    private val settings get() = data.settings
    private val ok get() = JsonObject()

    inner class Call(val url: HttpUrl, val header: (String) -> String?, private val text: String, private val params: List<String>) {
        lateinit var session: StubSession
        /** The signed-in user, or the one a manager views the app as (View-As header). */
        lateinit var user: ServiceUser
        val manager get() = data.user(session.userId)?.level.let { it == "manager" || it == "admin" }
        val id get() = params[0].toInt()
        fun param(index: Int) = params[index].toInt()
        val hasId get() = params.isNotEmpty()
        fun <T> body(type: Class<T>): T = gson.fromJson(text, type) ?: fail(422, "The request needs a body")
        fun json(): JsonObject = JsonParser.parseString(text).takeIf { it.isJsonObject }?.asJsonObject ?: fail(422, "The request needs a body")
        fun ints(name: String) = url.queryParameterValues(name).mapNotNull { it?.toInt() }
        fun long(name: String) = url.queryParameter(name)?.toLong()
        fun flag(name: String) = url.queryParameter(name)?.toBoolean()
        fun date(name: String): LocalDate = LocalDate.parse(url.queryParameter(name) ?: fail(422, "$name is required"))
        val expands = url.queryParameterValues("expand[]").filterNotNull().toSet()
        val fields = url.queryParameterValues("fields[]").filterNotNull()
    }

    private class Route(val method: String, path: String, val open: Boolean = false, val handle: (Call) -> Any?) {
        val path = Regex(path)
    }

    private val routes = listOf(
        Route("POST", "auth", open = true) { login(it) },
        Route("DELETE", "auth") { data.sessions.remove(it.session); ok },
        Route("POST", "auth/tokens") { ServiceAuth.WebToken(newKey().also { key -> data.webTokens += key }) },
        Route("GET", "config", open = true) { data.config },
        Route("POST", "password_resets", open = true) { resetPassword(it) },
        Route("GET", "accounts") { c -> data.accounts.drop(c.long("offset")?.toInt() ?: 0).map { account(c, it, emptySet()) } },
        Route("GET", "accounts/(\\d+)") { c -> account(c, data.accounts.find { it.id == c.id } ?: fail(404, "No such account"), c.expands) },
        // the viewed user, who keeps the signed-in person's own staff (pro) record, as debug tools need it
        Route("GET", "me") { c -> render("user", c.user.copy(garroToEmployeePro = data.user(c.session.userId)!!.garroToEmployeePro), c.expands) },
        Route("GET", "users") { c -> users(c) },
        Route("GET", "users/(\\d+)") { c -> render("user", data.user(c.id)?.takeIf { it.deleted != true } ?: fail(404, "No such user"), c.expands) },
        Route("POST", "users/(\\d+)") { updateUser(it) },
        Route("GET", "admin/view_as") { viewAs(it) },
        Route("GET", "timezones") { data.timezones },
        Route("GET", "settings") { settings },
        Route("GET", "locations") { locations(it) },
        Route("GET", "roles") { c -> c.ints("ids[]").let { ids -> data.roles.filter { role -> ids.isEmpty() || ids.any { it == role.id } } } },
        Route("GET", "sessions") { c -> data.sessions.filter { it.userId == c.session.userId }.map { it.info.copy(current_session = it === c.session) } },
        Route("DELETE", "sessions/([^/]+)") { c -> deleteSession(c) },
        Route("GET", "shifts") { shifts(it) },
        Route("GET", "shifts/(\\d+)") { c -> pick(render("shift", visibleShift(c, c.id), c.expands), c.fields) },
        Route("POST", "shifts/(\\d+)") { claim(it) },
        Route("POST", "shifts_acknowledged") { acknowledge(it) },
        Route("POST", "swap_requests") { requestSwap(it) },
        Route("POST", "swap_requests/(\\d+)") { replyToSwap(it) },
        Route("POST", "unavailability_requests") { requestUnavailability(it) },
        Route("GET", "users_clocked_in") { clockedInList(it) },
        Route("POST", "users_clocked_in") { clockIn(it) },
        Route("POST", "users_clocked_in/(\\d+)") { startOrEndBreak(it) },
        Route("DELETE", "users_clocked_in/(\\d+)") { clockOut(it) },
        Route("GET", "attendance") { attendance(it) },
        Route("POST", "attendance") { createAttendance(it) },
        Route("POST", "attendance/(\\d+)") { updateAttendance(it) },
        Route("GET", "pay_periods") { data.payPeriods.sortedByDescending { it.startDate } },
        Route("GET", "availability") { availability(it) },
        Route("GET", "availability_patterns") { patterns(it) },
        Route("POST", "availability_patterns(?:/(\\d+))?") { savePattern(it) },
        Route("DELETE", "availability_patterns/(\\d+)") { deletePattern(it) },
        Route("GET", "day_notes") { dayNotes(it) },
        Route("GET", "days_off") { daysOff(it) },
        Route("GET", "holiday_allowances/(\\d+)/(\\d+)") { allowance(it) },
        Route("GET", "leave_overview/(\\d+)") { overview(it) },
        Route("GET", "leave_types") { data.leaveTypes },
        Route("GET", "leave") { leave(it) },
        Route("GET", "leave_requests") { leaveRequests(it) },
        Route("POST", "leave_requests") { requestLeave(it) },
        Route("DELETE", "leave_requests/(\\d+)") { cancelLeave(it) },
        Route("GET", "requests") { c -> data.notifications.filter { it.userId == c.user.id }.map { it.request }.sortedByDescending { it.time } }
    )

    fun handle(exchange: HttpExchange) {
        val url = "https://localhost${exchange.requestURI}".toHttpUrl()
        val (code, body) = dispatch(exchange.requestMethod, url, exchange.requestHeaders::getFirst, exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        val bytes = (if (body is JsonElement) body.toString() else gson.toJson(body ?: ok)).toByteArray()
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun dispatch(method: String, url: HttpUrl, header: (String) -> String?, text: String): Pair<Int, Any?> = synchronized(data) {
        val path = url.encodedPath.removePrefix("/v1/").trimEnd('/')
        try {
            val (route, match) = routes.asSequence()
                .mapNotNull { route -> route.path.matchEntire(path)?.takeIf { route.method == method }?.let { route to it } }
                .firstOrNull() ?: fail(404, "No such call: $method /$path")
            val call = Call(url, header, text, match.groupValues.drop(1).filter { it.isNotEmpty() })
            if (!route.open) authenticate(call)
            200 to route.handle(call)
        } catch (e: ApiError) {
            e.code to mapOf("error" to e.message)
        } catch (e: RuntimeException) {
            val badInput = e is JsonParseException || e is NullPointerException || e is DateTimeParseException ||
                e is IllegalArgumentException || e is IllegalStateException
            (if (badInput) 422 else 500) to mapOf("error" to "Invalid request: ${e.message}")
        }
    }

    private fun authenticate(c: Call) {
        val key = c.header("Authorization")?.removePrefix("Bearer ")?.trim()
        c.session = data.sessions.find { it.key == key } ?: fail(401, "Your session has ended; please sign in again")
        c.session.info.accessed_at = data.now()
        c.session.pushId = c.header("Device-Push-Id")
        c.user = data.user(c.session.userId)!!
        val viewAs = c.header("View-As")?.toIntOrNull()
        if (viewAs != null && c.manager) c.user = data.user(viewAs) ?: fail(404, "No user $viewAs to view as")
    }

    private fun newKey() = UUID.randomUUID().toString().replace("-", "")

    // --- JSON: records are kept unexpanded; expand[] swaps ids for objects, fields[] picks keys

    private val relations = mapOf(
        "shift" to mapOf("location" to "location", "role" to "role", "user" to "user", "unavailability_requests" to "unavailability", "swap_requests" to "swap"),
        "swap" to mapOf("old_user" to "user", "new_user" to "user", "swapped_shift" to "shift"),
        "leave" to mapOf("type" to "leave_type", "user" to "user", "admin" to "admin"),
        "clocked_in" to mapOf("shift" to "shift"),
        "day_note" to mapOf("locations" to "location"),
        "user" to mapOf("timezone" to "timezone"),
        "account" to mapOf("timezone" to "timezone")
    )

    private fun find(kind: String, id: Int): Any? = when (kind) {
        "user" -> data.user(id)
        "admin" -> data.user(id)?.run { ServiceAdmin(roles, lastName, photo, defaultRole?.toString(), locations, id, firstName, level ?: "") }
        "location" -> data.locations.find { it.id == id }
        "role" -> data.roles.find { it.id == id }
        "shift" -> data.shift(id)
        "swap" -> data.swaps.find { it.id == id }
        "unavailability" -> data.unavailability.find { it.id == id }
        "leave_type" -> data.leaveTypes.find { it.id == id }
        "timezone" -> data.timezones.find { it.id == id }
        else -> null
    }

    private fun render(kind: String, entity: Any?, expands: Set<String> = emptySet(), prefix: String = ""): JsonElement {
        if (entity == null) return JsonNull.INSTANCE
        val json = gson.toJsonTree(entity).asJsonObject
        when (entity) {
            is ServiceShiftUnexpanded -> {
                json.add("unavailability_requests", gson.toJsonTree(data.unavailability.filter { it.shift == entity.id && !it.deleted }.map { it.id }))
                json.add("swap_requests", gson.toJsonTree(data.swaps.filter { (it.shift == entity.id || it.swappedShift == entity.id) && it.deleted != true }.map { it.id }))
            }
            is ServiceLeave -> {
                json.add("admin", gson.toJsonTree(entity.adminID))
                json.remove("admin_i_d")
                json.remove("admin_expand")
            }
        }
        relations[kind]?.forEach { (key, target) ->
            val ids = collapse(json[key] ?: return@forEach)
            json.add(key, if (prefix + key in expands) expand(target, ids, expands, "$prefix$key.") else ids)
        }
        return json
    }

    private fun collapse(value: JsonElement): JsonElement = when {
        value.isJsonObject -> value.asJsonObject["id"]
        value.isJsonArray -> JsonArray().apply { value.asJsonArray.forEach { add(collapse(it)) } }
        else -> value
    }

    private fun expand(kind: String, ids: JsonElement, expands: Set<String>, prefix: String): JsonElement = when {
        ids.isJsonArray -> JsonArray().apply { ids.asJsonArray.forEach { add(expand(kind, it, expands, prefix)) } }
        ids.isJsonPrimitive -> render(kind, find(kind, ids.asInt), expands, prefix)
        else -> JsonNull.INSTANCE
    }

    /** Keeps only the fields[] asked for; "user.first_name" keeps first_name inside user. */
    private fun pick(value: JsonElement, fields: List<String>): JsonElement = when {
        fields.isEmpty() || value.isJsonNull || value.isJsonPrimitive -> value
        value.isJsonArray -> JsonArray().apply { value.asJsonArray.forEach { add(pick(it, fields)) } }
        else -> JsonObject().apply {
            fields.map { it.substringBefore('.') }.distinct().forEach { key ->
                value.asJsonObject[key]?.let { add(key, pick(it, fields.filter { f -> f.startsWith("$key.") }.map { f -> f.substringAfter('.') })) }
            }
        }
    }

    private fun renderAll(kind: String, items: List<Any>, c: Call) = pick(JsonArray().apply { items.forEach { add(render(kind, it, c.expands)) } }, c.fields)

    // --- sign-in, users and account

    private fun login(c: Call): Any {
        val header = c.header("Authorization")?.takeIf { it.startsWith("Basic ") } ?: fail(401, "Please enter your email and password")
        val credentials = String(Base64.getDecoder().decode(header.removePrefix("Basic ").trim()), Charsets.ISO_8859_1)
        val user = data.users.find { it.email.equals(credentials.substringBefore(':'), true) && it.deleted != true && it.hasAccount == true }
        if (user == null || data.passwords[user.id] != credentials.substringAfter(':', "")) fail(401, "Incorrect email or password")
        if (user.twoFactorEnabled == true) {
            // the first sign-in only opens the two-factor step; the form then sends the code
            val code = c.body(ServiceAuth::class.java).twoFactorCode ?: return ServiceAuth(twoFactorSession = newKey())
            if (code.trim() != data.twoFactorCodes[user.id]) fail(401, "That two-factor code isn't right")
        }
        val now = data.now()
        val session = StubSession(newKey(), user.id, ServiceSession(newKey().take(12), false, now, now,
            c.header("Device-Os") ?: "unknown", c.header("Device-Name") ?: "unknown"))
        data.sessions += session
        return ServiceAuth(apiKey = session.key, accounts = data.accounts.map { ServiceAuth.Account(it.name, it.id) })
    }

    private fun resetPassword(c: Call): Any {
        val email = c.body(ServiceSendUserResetPassword::class.java).email.trim()
        if (!email.matches(EMAIL)) fail(422, "Please enter a valid email address")
        if (data.users.none { it.email.equals(email, true) && it.deleted != true }) fail(404, "There's no account with that email address")
        data.passwordResets += email
        return ok
    }

    private fun deleteSession(c: Call): Any {
        val session = data.sessions.find { it.info.id == c.url.pathSegments.last() && it.userId == c.session.userId } ?: fail(404, "No such session")
        data.sessions.remove(session)
        return ok
    }

    /** The account as the user sees it: level and permissions are the user's own in it. */
    private fun account(c: Call, account: ServiceAccount, expands: Set<String>) =
        render("account", account.copy(level = c.user.level ?: "employee", permissions = c.user.permissions ?: emptyList()), expands)

    private fun users(c: Call): Any {
        val roles = c.ints("roles[]")
        val locations = c.ints("locations[]")
        return data.users.filter { user ->
            user.deleted != true && (roles.isEmpty() || user.roles.orEmpty().any { it in roles }) &&
                (locations.isEmpty() || user.locations.orEmpty().any { it in locations })
        }.let { renderAll("user", it, c) }
    }

    private fun updateUser(c: Call): Any {
        val user = data.user(c.id)?.takeIf { it.deleted != true } ?: fail(404, "No such user")
        if (user.id != c.user.id && !c.manager) fail(403, "You can't change another person's details")
        val body = c.json()
        when {
            body.has("current_password") -> {
                val change = c.body(ServiceSendChangeUserPassword::class.java)
                if (data.passwords[user.id] != change.currentPassword) fail(422, "Your current password isn't right")
                if (change.password.length < 8) fail(422, "The new password needs at least 8 characters")
                data.passwords[user.id] = change.password
            }
            body.has("pin") -> {
                val pin = c.body(ServiceSendUserPIN::class.java).pin
                if (pin != null && !pin.matches(Regex("\\d{4}"))) fail(422, "The PIN must be four digits")
                user.pin = pin
            }
            body.has("notifications") -> {
                val prefs = c.body(ServiceSendUserNotificationPreferences::class.java)
                user.notifications = user.notifications.map { type ->
                    val chosen = prefs.notifications[type.type] ?: return@map type
                    type.copy(methods = type.methods.map { it.copy(selected = !it.disabled && it.method in chosen) })
                }
                user.reminderMinutesBefore = prefs.reminderMinutesBefore
            }
            else -> {
                val details = c.body(ServiceSendUserDetailsUpdate::class.java)
                if (details.firstName?.isBlank() == true || details.lastName?.isBlank() == true) fail(422, "A name can't be blank")
                details.email?.let { email ->
                    if (!email.matches(EMAIL)) fail(422, "Please enter a valid email address")
                    if (data.users.any { it.id != user.id && it.email.equals(email, true) }) fail(422, "That email address is already in use")
                }
                if (details.timezone != null && data.timezones.none { it.id == details.timezone }) fail(422, "No such time zone")
                user.apply {
                    details.firstName?.let { firstName = it }
                    details.lastName?.let { lastName = it }
                    details.email?.let { email = it }
                    details.address_1?.let { address1 = it }
                    details.address_2?.let { address2 = it }
                    details.city?.let { city = it }
                    details.county?.let { county = it }
                    details.postcode?.let { postcode = it }
                    details.phone?.let { phone = it }
                    details.photo?.let { photo = it }
                    details.timezone?.let { timezone = it }
                }
            }
        }
        return render("user", user)
    }

    private fun viewAs(c: Call): Any {
        if (!c.manager) fail(403, "Only managers can view the app as someone else")
        val people = data.users.filter { it.deleted != true }.map { ServiceViewAs.User(it.id, it.firstName, it.lastName, it.email) }
        return data.accounts.map { ServiceViewAs(it.id, it.name, ArrayList(people)) }
    }

    private fun locations(c: Call): Any {
        val ids = c.ints("ids[]")
        val onlyVisible = c.flag("only_visible") ?: false
        return data.locations.filter {
            (ids.isEmpty() || it.id in ids) && (!onlyVisible || it.deleted != true &&
                (c.manager || settings.employeesCanSeeAllLocations || it.id in c.user.locations.orEmpty()))
        }.let { pick(gson.toJsonTree(it), c.fields) }
    }

    // --- shifts, swaps, unavailability, acknowledgement

    /** Employees see published shifts only. */
    private fun visible(c: Call, shift: ServiceShiftUnexpanded) = c.manager || shift.published == true

    private fun visibleShift(c: Call, id: Int) =
        data.shift(id)?.takeIf { it.deleted != true && visible(c, it) } ?: fail(404, "No such shift")

    private fun ownShift(c: Call, id: Int?) =
        data.shift(id)?.takeIf { it.user == c.user.id && it.deleted != true } ?: fail(422, "That shift isn't one of yours")

    private fun shifts(c: Call): Any {
        val start = c.long("start")
        val end = c.long("end")
        val users = c.ints("users[]")
        val locations = c.ints("locations[]")
        val roles = c.ints("roles[]")
        val published = c.flag("published")
        val deleted = c.flag("deleted") ?: false
        val acknowledged = c.flag("acknowledged")
        val open = c.flag("open")
        val descending = "desc" in listOf(c.url.queryParameter("sort"), c.url.queryParameter("order"))
        val found = data.shifts.filter {
            (start == null || it.startTime >= start) && (end == null || it.startTime < end) &&
                (users.isEmpty() || users.any { id -> id == it.user }) &&
                (locations.isEmpty() || locations.any { id -> id == it.location }) &&
                (roles.isEmpty() || roles.any { id -> id == it.role }) &&
                (published == null || it.published == published) && (it.deleted ?: false) == deleted &&
                (acknowledged == null || (it.acknowledged ?: false) == acknowledged) &&
                (open == null || it.open == open) && visible(c, it)
        }.sortedBy { it.startTime }.let { if (descending) it.reversed() else it }
            .drop(c.long("offset")?.toInt() ?: 0).let { list -> c.long("limit")?.let { list.take(it.toInt()) } ?: list }
        return renderAll("shift", found, c)
    }

    private fun claim(c: Call): Any {
        val shift = data.shift(c.id)?.takeIf { it.deleted != true } ?: fail(404, "No such shift")
        val claim = c.body(ServiceSendOpenShiftClaim::class.java)
        if (!settings.openShiftClaimingEnabled) fail(403, "Open shifts can't be claimed on this account")
        if (claim.user != c.user.id && !c.manager) fail(403, "You can only claim shifts for yourself")
        if (!shift.open) fail(422, "This shift is no longer open")
        if (data.shifts.any { it.user == claim.user && it.deleted != true && it.startTime < shift.endTime && shift.startTime < it.endTime }) {
            fail(422, "You already have a shift at this time")
        }
        val now = data.now()
        shift.apply { user = claim.user; open = false; claimed = true; claimedAt = now; updatedAt = now.toInt() }
        return render("shift", shift)
    }

    private fun acknowledge(c: Call): Any {
        val ids = c.json().getAsJsonArray("shifts")?.map { it.asInt } ?: fail(422, "shifts is required")
        val shifts = ids.map { ownShift(c, it) }
        shifts.forEach { it.acknowledged = true; it.acknowledgedAt = data.now() }
        return ok
    }

    private fun notify(userId: Int, text: String, type: String, key: String, id: Int) {
        data.notifications += StubNotification(userId, ServiceRequestNotification(data.now(), null, null, null, text, null, type,
            JsonObject().apply { addProperty(key, id) }))
    }

    private fun requestSwap(c: Call): Any {
        val request = c.body(ServiceSwapRequest::class.java)
        if (!settings.shiftSwapsEnabled) fail(403, "Shift swaps are turned off for this account")
        val shift = ownShift(c, request.shift)
        if (shift.startTime < data.now() + settings.shiftSwapsNoticeHours * 3600L) fail(422, "It's too late to swap this shift")
        val other = data.user(request.newUser)?.takeIf { it.id != c.user.id && it.deleted != true } ?: fail(422, "Choose someone else to swap with")
        request.swappedShift?.let { id -> data.shift(id)?.takeIf { it.user == other.id && it.deleted != true } ?: fail(422, "That shift isn't ${other.firstName}'s") }
        if (data.swaps.any { it.shift == shift.id && it.status == "requested" && it.deleted != true }) fail(422, "This shift already has a swap request")
        val swap = ServiceSwapReply(shift.id, other.id, request.swappedShift, data.nextId(), false, "requested", data.now(), c.user.id)
        data.swaps += swap
        val cover = request.swappedShift == null
        notify(other.id, "${c.user.firstName} ${c.user.lastName} asked you to ${if (cover) "cover" else "swap"} a shift",
            if (cover) "cover-requested" else "swap-requested", "swap_request", swap.id!!)
        return swap
    }

    private fun replyToSwap(c: Call): Any {
        val swap = data.swaps.find { it.id == c.id && it.deleted != true } ?: fail(404, "No such swap request")
        if (swap.newUser != c.user.id) fail(403, "This swap request isn't addressed to you")
        if (swap.status != "requested" || swap.userApproved != null) fail(422, "This swap request has already been answered")
        val approved = c.body(UserReply::class.java).userApproved
        swap.userApproved = approved
        swap.userRepliedAt = data.now()
        if (!approved) swap.status = "denied"
        else if (!settings.shiftSwapsRequireApproval) {
            swap.status = "approved"
            data.shift(swap.shift)?.user = swap.newUser
            data.shift(swap.swappedShift)?.user = swap.oldUser
        }
        val kind = if (swap.swappedShift == null) "cover" else "swap"
        notify(swap.oldUser!!, "${c.user.firstName} ${if (approved) "accepted" else "declined"} your $kind request",
            "$kind-${if (approved) "approved" else "denied"}-requester", "swap_request", swap.id!!)
        return swap
    }

    private fun requestUnavailability(c: Call): Any {
        val request = c.body(ServiceRequestForUnavailability::class.java)
        if (!settings.unavailabilityRequestsEnabled) fail(403, "Unavailability requests are turned off for this account")
        val shift = ownShift(c, request.shift)
        if (shift.startTime < data.now() + settings.unavailabilityNoticeHours * 3600L) fail(422, "It's too late to ask for this shift off")
        if (data.unavailability.any { it.shift == shift.id && it.status == "requested" && !it.deleted }) fail(422, "You've already asked for this shift off")
        return ServiceUnavailabilityRequest(data.nextId(), false, "requested", data.now().toInt(), shift.id, c.user.id, request.message ?: "")
            .also { data.unavailability += it }
    }

    // --- clocking and attendance

    /** The app reads each clocked-in shift as a ServiceShiftExpanded, so its user comes expanded too. */
    private fun clockedInList(c: Call): Any {
        val ids = c.ints("ids[]")
        val expands = if ("shift" in c.expands) c.expands + "shift.user" else c.expands
        return data.clockedIn.filter { ids.isEmpty() || it.user in ids }.map { render("clocked_in", it, expands) }
    }

    private fun clockedIn(c: Call): ServiceUserClockedIn {
        if (c.id != c.user.id && !c.manager) fail(403, "You can only clock yourself in and out")
        return data.clockedIn.find { it.user == c.id } ?: fail(422, "You aren't clocked in")
    }

    private fun clockIn(c: Call): Any {
        val request = c.body(ServiceClockUserIn::class.java)
        val user = c.user
        if (!settings.mobileClockingEnabled) fail(403, "Clocking in from the app is turned off")
        if (data.clockedIn.any { it.user == user.id }) fail(422, "You're already clocked in")
        val now = data.now()
        val shift = request.shift?.let { ownShift(c, it) }
        if (shift != null && now < shift.startTime - settings.earlyClockInMinutes * 60L) fail(422, "It's too early to clock in to this shift")
        val hasShiftToday = data.shifts.any { it.user == user.id && it.deleted != true && data.dayOf(it.startTime) == data.today() }
        if (shift == null && settings.clockInWithoutShiftAllowed != CLOCKIN_ALWAYS &&
            !(settings.clockInWithoutShiftAllowed == CLOCKIN_NO_SHIFT && !hasShiftToday)) fail(422, "You can't clock in without a shift")
        val location = request.location.let { ServiceUserClockedIn.Location(it?.lat, it?.lng, it?.accuracy) }
        val entry = ServiceUserClockedIn(user.id, shift?.location ?: user.locations?.firstOrNull(), shift?.role ?: user.defaultRole, now, null,
            shift?.let { maxOf(0L, now - it.startTime) / 60.0 }, request.method, c.header("Device-Name"), null, null, null, null, null,
            shift?.id, location, emptyList())
        data.clockedIn += entry
        return render("clocked_in", entry)
    }

    private fun startOrEndBreak(c: Call): Any {
        val entry = clockedIn(c)
        val body = c.json()
        val location = gson.fromJson(body["location"], ServiceUserClockedIn.Location::class.java)
        val breaks = entry.breaksClocked.orEmpty()
        val onBreak = breaks.lastOrNull()?.takeIf { it.endTime == null }
        when (body["action"]?.asString) {
            "start_break" -> {
                if (onBreak != null) fail(422, "You're already on a break")
                entry.breaksClocked = breaks + ServiceUserClockedIn.ClockedBreak(data.now(), null, location, null)
            }
            "end_break" -> (onBreak ?: fail(422, "You aren't on a break")).apply { endTime = data.now(); endLocation = location }
            else -> fail(422, "The action must be start_break or end_break")
        }
        return render("clocked_in", entry)
    }

    private fun clockOut(c: Call): Any {
        val entry = clockedIn(c)
        val request = c.body(ServiceClockUserIn::class.java)
        val now = data.now()
        val breaks = entry.breaksClocked.orEmpty().map { ServiceClockedBreak(it.startTime, it.endTime ?: now, null, null) }
        val minutesBreak = breaks.sumOf { (it.endTime!! - it.startTime) / 60 }.toInt()
        val hours = data.hours(entry.inTime, now, minutesBreak)
        val record = ServiceAttendanceRecord(data.nextId(), false, false, entry.inTime, entry.inTime, now, breaks, now, minutesBreak,
            entry.user, entry.location, entry.role, entry.minutesLate?.toInt(), hours, hours, true, null, entry.shift, entry.inMethod,
            request.method, null, null, entry.inDevice, c.header("Device-Name"), null, null)
        data.attendance += record
        data.clockedIn.remove(entry)
        return record
    }

    private fun attendance(c: Call): Any {
        val start = c.long("start") ?: fail(422, "start is required")
        val end = c.long("end") ?: fail(422, "end is required")
        val users = c.ints("users[]").ifEmpty { fail(422, "users[] is required") }
        return data.attendance.filter { it.deleted != true && users.any { id -> id == it.user } && it.inTime >= start && it.inTime < end }
            .sortedBy { it.inTime }
    }

    /** Employees may edit their own timesheet where the settings allow, outside locked pay periods. */
    private fun checkTimesheet(c: Call, userId: Int?, inTime: Long, outTime: Long?, minutesBreak: Int?) {
        if (!c.manager && (userId != c.user.id || !settings.employeesCanEditTimesheets)) fail(403, "You can't edit this timesheet")
        data.user(userId) ?: fail(422, "No such user")
        if (outTime != null && outTime <= inTime) fail(422, "The end time must be after the start time")
        if ((minutesBreak ?: 0) < 0 || outTime != null && (minutesBreak ?: 0) * 60L >= outTime - inTime) fail(422, "The break must be shorter than the time worked")
        val day = data.dayOf(inTime).toString()
        if (data.payPeriods.any { day >= it.startDate && day <= it.endDate && (it.locked || it.finalised) }) fail(422, "This pay period is locked")
    }

    private fun createAttendance(c: Call): Any {
        val request = c.body(ServiceCreateAttendance::class.java)
        checkTimesheet(c, request.user, request.inTime, request.outTime, request.minutesBreak)
        val user = data.user(request.user)!!
        val shift = data.shifts.find { it.user == user.id && it.deleted != true && it.startTime < request.outTime && request.inTime < it.endTime }
        val hours = data.hours(request.inTime, request.outTime, request.minutesBreak)
        return ServiceAttendanceRecord(data.nextId(), false, false, request.inTime, null, null, emptyList(), request.outTime, request.minutesBreak,
            user.id, shift?.location ?: user.locations?.firstOrNull(), shift?.role ?: user.defaultRole, null, hours, hours, true, null, shift?.id,
            "manual", "manual", null, null, null, null, null, null).also { data.attendance += it }
    }

    private fun updateAttendance(c: Call): Any {
        val record = data.attendance.find { it.id == c.id && it.deleted != true } ?: fail(404, "No such attendance record")
        val body = c.json()
        fun value(key: String) = body[key]?.takeUnless { it.isJsonNull }
        val inTime = value("in_time")?.asLong ?: fail(422, "in_time is required")
        val outTime = value("out_time")?.asLong
        val minutesBreak = value("minutes_break")?.asInt
        checkTimesheet(c, record.user, record.inTime, record.outTime, record.minutesBreak)
        checkTimesheet(c, record.user, inTime, outTime, minutesBreak)
        record.apply {
            this.inTime = inTime
            this.outTime = outTime
            this.minutesBreak = minutesBreak
            hours = data.hours(inTime, outTime, minutesBreak)
            hoursAuto = hours
        }
        return record
    }

    // --- availability, day notes, days off

    private fun days(c: Call): List<LocalDate> {
        val start = c.date("start")
        val end = c.date("end")
        if (end < start || end > start.plusDays(400)) fail(422, "start and end must make a range of at most 400 days")
        return generateSequence(start) { it.plusDays(1) }.takeWhile { it <= end }.toList()
    }

    private fun patternDay(pattern: ServiceAvailabilityPattern, day: LocalDate) = when (day.dayOfWeek!!) {
        DayOfWeek.MONDAY -> pattern.mon
        DayOfWeek.TUESDAY -> pattern.tue
        DayOfWeek.WEDNESDAY -> pattern.wed
        DayOfWeek.THURSDAY -> pattern.thu
        DayOfWeek.FRIDAY -> pattern.fri
        DayOfWeek.SATURDAY -> pattern.sat
        DayOfWeek.SUNDAY -> pattern.sun
    }

    /** Each day's times come from the latest-starting pattern of the user that covers the day. */
    private fun availability(c: Call): Any {
        val days = days(c)
        return c.ints("users[]").ifEmpty { listOf(c.user.id) }.map { user ->
            ServiceAvailability(user, days.map { day ->
                val times = data.patterns.filter { it.user == user && LocalDate.parse(it.startDate) <= day && (it.endDate == null || day <= LocalDate.parse(it.endDate)) }
                    .maxByOrNull { it.startDate }?.let { patternDay(it, day) }
                ServiceAvailability.ServiceAvailabilityDate(day.toString(), times?.available.orEmpty(), times?.unavailable.orEmpty())
            })
        }
    }

    private fun patterns(c: Call): Any {
        val start = c.url.queryParameter("start")?.let { LocalDate.parse(it) }
        val end = c.url.queryParameter("end")?.let { LocalDate.parse(it) }
        val users = c.ints("users[]").ifEmpty { listOf(c.user.id) }
        return data.patterns.filter {
            it.user in users && (end == null || LocalDate.parse(it.startDate) <= end) && (start == null || it.endDate == null || LocalDate.parse(it.endDate) >= start)
        }
    }

    private fun savePattern(c: Call): Any {
        val request = c.body(ServiceSendAvailabilityPattern::class.java)
        val existing = if (c.hasId) data.patterns.find { it.id == c.id } ?: fail(404, "No such availability pattern") else null
        val canEdit = if (c.manager) settings.availabilityManagersCanEdit else settings.availabilityEmployeesCanEdit && request.user == c.user.id && (existing == null || existing.user == c.user.id)
        if (!canEdit) fail(403, "You can't change this availability")
        if (request.name.isBlank()) fail(422, "Give the pattern a name")
        val start = LocalDate.parse(request.startDate)
        if (request.endDate?.let { LocalDate.parse(it) < start } == true) fail(422, "The end date must be after the start date")
        if (request.repeatWeeks < 1) fail(422, "A pattern repeats every week or more")
        val week = request.run { listOf(mon, tue, wed, thu, fri, sat, sun) }
        week.flatMap { it.available + it.unavailable }.forEach {
            // 00:00 as an end is midnight, as the app sends for a whole day
            if (!it.startTime.matches(TIME) || !it.endTime.matches(TIME) || (it.endTime <= it.startTime && it.endTime != "00:00")) {
                fail(422, "Times are HH:mm, each ending after it starts")
            }
        }
        val pattern = request.run { ServiceAvailabilityPattern(existing?.id ?: data.nextId(), user, name, startDate, endDate, repeatWeeks, mon, tue, wed, thu, fri, sat, sun) }
        if (existing != null) data.patterns[data.patterns.indexOf(existing)] = pattern else data.patterns += pattern
        return pattern
    }

    private fun deletePattern(c: Call): Any {
        val pattern = data.patterns.find { it.id == c.id } ?: fail(404, "No such availability pattern")
        if (pattern.user != c.user.id && !c.manager) fail(403, "You can't change this availability")
        data.patterns.remove(pattern)
        return ok
    }

    private fun dayNotes(c: Call): Any {
        val start = c.date("start")
        val end = c.date("end")
        return renderAll("day_note", data.dayNotes.filter { LocalDate.parse(it.startDate) <= end && LocalDate.parse(it.endDate) >= start }, c)
    }

    private fun daysOff(c: Call): Any {
        val days = days(c)
        val users = c.ints("users[]").ifEmpty { fail(422, "users[] is required") }
        return users.drop(c.long("offset")?.toInt() ?: 0).map { id ->
            data.user(id) ?: fail(422, "No such user: $id")
            ServiceUserDaysOff(id, days.map { ServiceDayOffDate(it.toString(), data.isDayOff(id, it)) })
        }.let { pick(gson.toJsonTree(it), c.fields) }
    }

    // --- leave

    /** Leave that uses up the allowance: approved, paid leave of a type employees ask for. */
    private fun holidayUsed(userId: Int, year: ClosedRange<LocalDate>) = data.leave
        .filter { it.user == userId && !it.deleted && it.status == "approved" && it.paid && it.type.canRequest }
        .flatMap { it.dates }.filter { !it.dayOff && LocalDate.parse(it.date) in year }.sumOf { it.days }

    private fun allowance(c: Call): Any {
        val user = data.user(c.param(1)) ?: fail(404, "No such user")
        if (user.id != c.user.id && !c.manager) fail(403, "You can only see your own allowance")
        val year = data.leaveYear(c.param(0))
        val full = (user.holidayAllowance ?: 0f).toDouble()
        // pro rata for a start or final working day inside the leave year
        val started = user.startDate?.let { LocalDate.parse(it) }?.takeIf { it in year && settings.leaveProrateAllowances }
        val finished = user.finalWorkingDate?.let { LocalDate.parse(it) }?.takeIf { it in year && settings.leaveProrateAllowances }
        val share = (ChronoUnit.DAYS.between(started ?: year.start, finished ?: year.endInclusive) + 1.0) /
            (ChronoUnit.DAYS.between(year.start, year.endInclusive) + 1.0)
        return ServiceHolidayAllowance(user.id, Math.round(full * share * 2) / 2.0, user.holidayAllowanceUnit ?: "days", full, "days",
            null, null, started != null, finished != null)
    }

    private fun overview(c: Call): Any {
        val year = data.leaveYear(c.param(0))
        val people = if (c.manager) data.users.filter { it.deleted != true } else listOf(c.user)
        return people.map { user ->
            val months = (0L..11L).map { year.start.plusMonths(it) }.map { month ->
                val days = generateSequence(month) { it.plusDays(1) }.takeWhile { it < month.plusMonths(1) }.toList()
                val off = days.count { data.isDayOff(user.id, it) }
                ServiceLeaveOverView.Month(month.toString().take(7), (days.size - off).toDouble(), off.toDouble(), 0)
            }
            ServiceLeaveOverView(ServiceLeaveOverView.User(user.id, user.firstName, user.lastName, user.deleted == true,
                holidayUsed(user.id, year), user.startDate, user.finalWorkingDate), months)
        }
    }

    private fun overlaps(leave: ServiceLeave, start: LocalDate, end: LocalDate) =
        LocalDate.parse(leave.startDate) <= end && LocalDate.parse(leave.endDate) >= start

    private fun leave(c: Call): Any {
        val start = c.date("start")
        val end = c.date("end")
        val everyone = c.manager || settings.employeesCanSeeEveryonesLeave
        val users = c.ints("users[]").ifEmpty { if (everyone) data.users.map { it.id } else listOf(c.user.id) }
        val includeDenied = c.flag("include_denied") ?: false
        val found = data.leave.filter {
            !it.deleted && it.user in users && (everyone || it.user == c.user.id) && (includeDenied || it.status != "denied") && overlaps(it, start, end)
        }.sortedBy { it.startDate }
        return renderAll("leave", found, c)
    }

    private fun leaveRequests(c: Call): Any {
        val includeDenied = c.flag("include_denied") ?: false
        val found = data.leave.filter { it.user == c.user.id && it.requested && !it.deleted && (includeDenied || it.status != "denied") }
            .sortedByDescending { it.requestedAt }
        return renderAll("leave", found, c)
    }

    private fun requestLeave(c: Call): Any {
        val request = c.body(ServiceRequestLeave::class.java)
        if (!settings.leaveRequestsEnabled) fail(403, "Leave requests are turned off for this account")
        val type = data.leaveTypes.find { it.id == request.type } ?: fail(422, "No such leave type")
        if (!type.canRequest) fail(422, "${type.name} can't be requested")
        val halves = listOf("am", "pm")
        if (request.startAmPm !in halves || request.endAmPm !in halves) fail(422, "start_am_pm and end_am_pm must be am or pm")
        val start = LocalDate.parse(request.startDate)
        val end = LocalDate.parse(request.endDate)
        if (end < start || end == start && request.startAmPm == "pm" && request.endAmPm == "am") fail(422, "The leave must end after it starts")
        if (start < data.today().plusDays(settings.leaveRequestsNoticeDays.toLong())) fail(422, "Leave must be asked for at least ${settings.leaveRequestsNoticeDays} days ahead")
        if (data.leave.any { it.user == c.user.id && !it.deleted && it.status != "denied" && overlaps(it, start, end) }) fail(422, "You already have leave on these dates")
        val leave = ServiceLeave(data.nextId(), false, data.now(), type, c.user.id, 0, null, null, "requested", true, request.userMessage, null,
            request.startDate, request.startAmPm, request.endDate, request.endAmPm, null,
            data.leaveDates(c.user.id, start, request.startAmPm, end, request.endAmPm), type.id !in data.unpaidLeaveTypes)
        data.leave += leave
        return render("leave", leave, c.expands)
    }

    private fun cancelLeave(c: Call): Any {
        val leave = data.leave.find { it.id == c.id && !it.deleted && (it.user == c.user.id || c.manager) } ?: fail(404, "No such leave request")
        if (leave.status == "approved" && LocalDate.parse(leave.startDate) <= data.today()) fail(422, "Leave that has begun can't be cancelled")
        leave.deleted = true
        return ok
    }
}
