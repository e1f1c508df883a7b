/*
 * Declares the Retrofit interface the app uses to reach its scheduling backend, covering accounts,
 * attendance and clocking, availability, leave, shifts and swaps, users, sessions and auth.
 * Retrofit builds the implementation from the annotations. Each method returns a Deferred that is
 * awaited from a coroutine, so the Retrofit instance needs a call adapter that produces Deferred.
 * Results come wrapped in Response: an HTTP error status gives a Response whose isSuccessful is
 * false, whose body is null and whose details are in errorBody. Paths are relative, so they
 * resolve against the base URL, which must end in a slash.
 */
package com.garroto.services

import com.garroto.services.serviceapidatamodels.ServiceAccount
import com.garroto.services.serviceapidatamodels.ServiceAccountTimeZoneExpanded
import com.garroto.services.serviceapidatamodels.ServiceAttendanceRecord
import com.garroto.services.serviceapidatamodels.ServiceAttendanceUpdate
import com.garroto.services.serviceapidatamodels.ServiceAvailability
import com.garroto.services.serviceapidatamodels.ServiceAvailabilityPattern
import com.garroto.services.serviceapidatamodels.ServiceClockUserIn
import com.garroto.services.serviceapidatamodels.ServiceClockingBreak
import com.garroto.services.serviceapidatamodels.ServiceConfig
import com.garroto.services.serviceapidatamodels.ServiceCreateAttendance
import com.garroto.services.serviceapidatamodels.ServiceDayNote
import com.garroto.services.serviceapidatamodels.ServiceHolidayAllowance
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServiceLeaveExpandedUser
import com.garroto.services.serviceapidatamodels.ServiceLeaveOverView
import com.garroto.services.serviceapidatamodels.ServiceLeaveType
import com.garroto.services.serviceapidatamodels.ServiceLocation
import com.garroto.services.serviceapidatamodels.ServiceMyRotaShift
import com.garroto.services.serviceapidatamodels.ServiceMyRotaShiftTimes
import com.garroto.services.serviceapidatamodels.ServicePayRollPeriods
import com.garroto.services.serviceapidatamodels.ServiceRequestLeave
import com.garroto.services.serviceapidatamodels.ServiceRequestNotification
import com.garroto.services.serviceapidatamodels.ServiceRole
import com.garroto.services.serviceapidatamodels.ServiceSession
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.services.serviceapidatamodels.ServiceShiftSwapExpanded
import com.garroto.services.serviceapidatamodels.ServiceShiftSwapUserExpanded
import com.garroto.services.serviceapidatamodels.ServiceShiftUnexpanded
import com.garroto.services.serviceapidatamodels.ServiceSwapReply
import com.garroto.services.serviceapidatamodels.ServiceTimeZone
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.serviceapidatamodels.ServiceUserClockedInWithShift
import com.garroto.services.serviceapidatamodels.ServiceUserDaysOff
import com.garroto.services.serviceapidatamodels.ServiceUserTimeZoneExpanded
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

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@Suppress("unused")
interface GarroToApi {

    /**
     * Uses the same endpoint as getAccountAsync but decodes into the time-zone-expanded model.
     * When expands is null, no expand[] parameter is sent.
     */
    @GET("accounts/{id}")
    fun getAccountExpandedAsync(@Path("id") accountId: Int, @Query("expand[]") expands: List<String>? = null): Deferred<Response<ServiceAccountTimeZoneExpanded>>

    /**
     * The Int id goes into the path through toString, so 42 becomes accounts/42.
     */
    @GET("accounts/{id}")
    fun getAccountAsync(@Path("id") accountId: Int): Deferred<Response<ServiceAccount>>

    /**
     * offset is sent only when it is non-null.
     */
    @GET("accounts")
    fun getAccountsAsync(@Query("offset") offset : Int? = null) :Deferred<Response<List<ServiceAccount>>>

    /**
     * Unlike the availability and leave queries, start and end are Long here, and users is
     * required. An empty users list sends no users[] parameter at all.
     */
    @GET("attendance")
    fun getAttendanceAsync(
        @Query("start") start: Long,
        @Query("end") end: Long,
        @Query("users[]") users: List<Int>
    ): Deferred<Response<List<ServiceAttendanceRecord>>>

    /**
     * The configured converter serialises the body, and the reply is decoded as a single
     * ServiceAttendanceRecord.
     */
    @POST("attendance")
    fun createAttendanceAsync(
        @Body createAttendance: ServiceCreateAttendance
    ): Deferred<Response<ServiceAttendanceRecord>>

    /**
     * Updates are a POST to the record's own path rather than a PUT or PATCH. The id goes in the
     * path and the changed fields go in the body.
     */
    @POST("attendance/{id}")
    fun updateAttendanceAsync(
        @Path("id") attendanceID: Int,
        @Body updateAttendance: ServiceAttendanceUpdate
    ): Deferred<Response<ServiceAttendanceRecord>>

    /**
     * start and end are Strings here, so the caller fixes their format. users[] is optional and is
     * omitted when null.
     */
    @GET("availability")
    fun getAvailabilityAsync(
        @Query("start") start: String,
        @Query("end") end: String,
        @Query("users[]") userIDs: List<Int>? = null
    ): Deferred<Response<List<ServiceAvailability>>>

    /**
     * Every filter is optional. With all three null, the request is a bare GET of
     * availability_patterns.
     */
    @GET("availability_patterns")
    fun getAvailabilityPatternsAsync(
        @Query("start") start: String? = null,
        @Query("end") end: String? = null,
        @Query("users[]") userIDs: List<Int>? = null
    ): Deferred<Response<List<ServiceAvailabilityPattern>>>

    /**
     * Uses the same ServiceSendAvailabilityPattern body as updateAvailabilityPatternAsync, so
     * create and update send one shape.
     */
    @POST("availability_patterns")
    fun createAvailabilityPatternAsync(
        @Body availabilityPattern: ServiceSendAvailabilityPattern
    ): Deferred<Response<ServiceAvailabilityPattern>>

    /**
     * Returns the raw ResponseBody. The caller should close it, or read it fully, so OkHttp can
     * release the connection.
     */
    @DELETE("availability_patterns/{id}")
    fun deleteAvailabilityPatternAsync(
        @Path("id") patternId: Int
    ): Deferred<Response<ResponseBody>>

    /**
     * An update is a POST to the pattern's id path, and the pattern comes back decoded.
     */
    @POST("availability_patterns/{id}")
    fun updateAvailabilityPatternAsync(
        @Path("id") patternId: Int,
        @Body availabilityPattern: ServiceSendAvailabilityPattern
    ): Deferred<Response<ServiceAvailabilityPattern>>

    @POST("users_clocked_in")
    fun clockUserInAsync(
        @Body clockIn: ServiceClockUserIn
    ): Deferred<Response<ResponseBody>>

    /**
     * Starting and ending a break both go through this one POST. The ServiceClockingBreak body
     * carries which action is wanted, not the URL.
     */
    @POST("users_clocked_in/{id}")
    fun startAndEndBreakAsync(
        @Path("id") userId: Int,
        @Body breakAction: ServiceClockingBreak
    ): Deferred<Response<ResponseBody>>

    // Clock out of the system
    @HTTP(method = "DELETE", path = "users_clocked_in/{id}", hasBody = true)
    fun clockUserOutAsync(
        @Path("id") userId: Int,
        @Body clockIn: ServiceClockUserIn
    ): Deferred<Response<ResponseBody>>

    /**
     * Takes no parameters and decodes one ServiceConfig object.
     */
    @GET("config")
    fun getConfigAsync(): Deferred<Response<ServiceConfig>>

    // Fetch day notes with their locations expanded
    @GET("day_notes?expand[]=locations")
    fun getDayNotesAsync(
        @Query("start") start: String,
        @Query("end") end: String,
        @Query("fields[]") fields: List<String>? = null
    ): Deferred<Response<List<ServiceDayNote>>>

    /**
     * users is required, while offset and fields are optional. Each fields[] name repeats the key,
     * and a null list sends none.
     */
    @GET("days_off")
    fun getDaysOffAsync(
        @Query("start") start: String,
        @Query("end") end: String,
        @Query("users[]") users: List<Int>,
        @Query("offset") offset: Int? = null,
        @Query("fields[]") fields: List<String>? = null
    ): Deferred<Response<List<ServiceUserDaysOff>>>

    /**
     * Both values go into the path, year first and then the user id, as
     * holiday_allowances/{year}/{user}.
     */
    @GET("holiday_allowances/{year}/{user}")
    fun getHolidayAllowanceAsync(
        @Path("year") year: Int,
        @Path("user") user: Int
    ): Deferred<Response<ServiceHolidayAllowance>>

    /**
     * The path already asks for expand[]=type, and any extra expands are appended as more expand[]
     * parameters. include_denied defaults to false and is always sent, so a caller must pass true
     * to get denied requests.
     */
    @GET("leave_requests?expand[]=type")
    fun getLeaveRequestsAsync(
        @Query("include_denied") includeDenied: Boolean = false,
        @Query("expand[]") expands: List<String>? = null
    ): Deferred<Response<List<ServiceLeave>>>

    // Excludes denied leave
    @GET("leave?expand[]=type&include_denied=false")
    fun getLeavesAsync(
        @Query("start") startDate: String,
        @Query("end") endDate: String,
        @Query("users[]") users: List<Int>? = null,
        @Query("expand[]") expands: List<String>? = null,
        @Query("fields[]") fields: List<String>? = null
    ): Deferred<Response<List<ServiceLeave>>>

    /**
     * The fixed query string expands user instead of type and excludes denied leave, so results
     * decode as ServiceLeaveExpandedUser. Only the date range and fields vary.
     */
    @GET("leave?expand[]=user&include_denied=false")
    fun getLeaveExpandUsersAsync(
        @Query("start") startDate: String,
        @Query("end") endDate: String,
        @Query("fields[]") fields: List<String>? = null
    ): Deferred<Response<List<ServiceLeaveExpandedUser>>>

    /**
     * The fixed expand[]=type returns the created request with its type expanded, the same shape
     * getLeaveRequestsAsync yields.
     */
    @POST("leave_requests?expand[]=type")
    fun leaveRequestAsync(
        @Body request: ServiceRequestLeave
    ): Deferred<Response<ServiceLeave>>

    /**
     * The year is the only input and goes in the path.
     */
    @GET("leave_overview/{year}")
    fun getLeaveOverviewAsync(
        @Path("year") year: Int
    ): Deferred<Response<List<ServiceLeaveOverView>>>

    @GET("leave_types")
    fun getLeaveTypesAsync(): Deferred<Response<List<ServiceLeaveType>>>

    /**
     * Deletes through leave_requests/{id}, the resource leaveRequestAsync posts to, not the leave
     * path that getLeavesAsync reads.
     */
    @DELETE("leave_requests/{id}")
    fun deleteLeaveAsync(@Path("id") leaveId: Int): Deferred<Response<ResponseBody>>

    /**
     * onlyVisible defaults to true and is always sent, so hidden locations come back only when a
     * caller passes false. ids[] and fields[] are omitted when null.
     */
    @GET("locations")
    fun getLocationsAsync(
        @Query("ids[]") locationIds: List<Int>? = null,
        @Query("fields[]") fields: List<String>? = null,
        @Query("only_visible") onlyVisible: Boolean = true
    ): Deferred<Response<List<ServiceLocation>>>

    /**
     * Both this method and getMeTimeZoneExpandedAsync request me?extended=true. They differ only
     * in the decoding model and the optional expand[] values.
     */
    @GET("me?extended=true")
    fun getMeAsync(): Deferred<Response<ServiceUser>>

    /**
     * With expands null, the request is the same as getMeAsync, and only the model the body is
     * decoded into differs.
     */
    @GET("me?extended=true")
    fun getMeTimeZoneExpandedAsync(
        @Query("expand[]") expands: List<String>? = null
    ): Deferred<Response<ServiceUserTimeZoneExpanded>>

    /**
     * The body is a plain map from string keys to lists of ids, serialised by the configured
     * converter.
     */
    @POST("shifts_acknowledged")
    fun acknowledgeShiftsAsync(
        @Body shiftAcknowledgeRequest: HashMap<String, List<Int>>
    ): Deferred<Response<ResponseBody>>

    /**
     * The name has no Async suffix, but it still returns a Deferred that must be awaited.
     */
    @POST("swap_requests")
    fun swapRequest(
        @Body swapRequestDetail: ServiceSwapRequest
    ): Deferred<Response<ResponseBody>>

    /**
     * The swap request id goes in the path, and the UserReply body is posted to it. The reply
     * decodes as ServiceSwapReply.
     */
    @POST("swap_requests/{id}")
    fun swapRequestUserReplyAsync(
        @Path("id") swapRequest: Int,
        @Body userReply: UserReply
    ): Deferred<Response<ServiceSwapReply>>

    /**
     * Claiming is a POST to the shift itself. The result decodes without expansions as
     * ServiceShiftUnexpanded.
     */
    @POST("shifts/{shiftId}")
    fun claimOpenShiftAsync(
        @Path("shiftId") shiftId: Int,
        @Body openShiftClaim: ServiceSendOpenShiftClaim
    ): Deferred<Response<ServiceShiftUnexpanded>>

    /**
     * Reads the requests endpoint and decodes each entry as a ServiceRequestNotification.
     */
    @GET("requests")
    fun getNotificationsAsync(): Deferred<Response<List<ServiceRequestNotification>>>

    @GET("pay_periods")
    fun getPayPeriodsAsync(): Deferred<Response<List<ServicePayRollPeriods>>>

    /**
     * Also lacks the Async suffix. The raw ResponseBody result should be closed by the caller.
     */
    @POST("unavailability_requests")
    fun requestUnavailability(
        @Body requestForUnavailability: ServiceRequestForUnavailability
    ): Deferred<Response<ResponseBody>>

    /**
     * A null roleIds list fetches roles without the ids[] filter.
     */
    @GET("roles")
    fun getRolesAsync(
        @Query("ids[]") roleIds: List<Int>? = null
    ): Deferred<Response<List<ServiceRole>>>

    /**
     * The fixed query string always expands location, role and user. Each optional filter is
     * dropped when null, so start=100, end=200, users=[4] gives
     * shifts?expand[]=location&expand[]=role&expand[]=user&start=100&end=200&users[]=4. Booleans
     * are sent as true or false.
     */
    @GET("shifts?expand[]=location&expand[]=role&expand[]=user")
    fun getShiftsAsync(
        @Query("start") start: Long? = null,
        @Query("end") end: Long? = null,
        @Query("users[]") users: List<Int>? = null,
        @Query("locations[]") locations: List<Int>? = null,
        @Query("roles[]") roles: List<Int>? = null,
        @Query("published") published: Boolean? = null,
        @Query("deleted") deleted: Boolean? = null,
        @Query("offset") offset: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("acknowledged") acknowledged: Boolean? = null,
        @Query("fields[]") fields: List<String>? = null,
        @Query("sort") sort: String? = null,
        @Query("order") order: String? = null,
        @Query("open") open: Boolean? = null
    ): Deferred<Response<List<ServiceShiftExpanded>>>

    // Returns multiple active swaps/unavailabilities
    @GET("shifts")
    fun getShiftsWithAvailabilitySwapAsync(
        @Query("expand[]") expands: List<String> = listOf(
            "location",
            "role",
            "user",
            "unavailability_requests",
            "swap_requests",
            "swap_requests.new_user",
            "swap_requests.old_user",
            "swap_requests.swapped_shift",
            "swap_requests.swapped_shift.role"
        ),
        @Query("start") start: Long? = null,
        @Query("end") end: Long? = null,
        @Query("users[]") users: List<Int>? = null
    ): Deferred<Response<List<ServiceMyRotaShift>>>

    /**
     * Takes the same filters as getShiftsAsync. Its fixed query string also expands swap requests,
     * their old and new users and the swapped shift with its role, and a caller cannot switch any
     * of these expansions off.
     */
    @GET("shifts?expand[]=location&expand[]=role&expand[]=user&expand[]=swap_requests&expand[]=swap_requests.new_user&expand[]=swap_requests.swapped_shift&expand[]=swap_requests.swapped_shift.role&expand[]=swap_requests.old_user")
    fun getShiftsWithSwapsAsync(
        @Query("start") start: Long? = null,
        @Query("end") end: Long? = null,
        @Query("users[]") users: List<Int>? = null,
        @Query("locations[]") locations: List<Int>? = null,
        @Query("roles[]") roles: List<Int>? = null,
        @Query("published") published: Boolean? = null,
        @Query("deleted") deleted: Boolean? = null,
        @Query("offset") offset: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("acknowledged") acknowledged: Boolean? = null,
        @Query("fields[]") fields: List<String>? = null,
        @Query("sort") sort: String? = null,
        @Query("order") order: String? = null,
        @Query("open") open: Boolean? = null
    ): Deferred<Response<List<ServiceShiftSwapExpanded>>>

    /**
     * expands has a non-null default. Passing a list replaces the whole default rather than adding
     * to it, and passing an empty list sends no expand[] at all.
     */
    @GET("shifts/{id}")
    fun getShiftDetailsWithSwapsAsync(
        @Path("id") id: Int,
        @Query("expand[]") expands: List<String> = listOf(
            "location",
            "role",
            "user",
            "swap_requests",
            "swap_requests.new_user",
            "swap_requests.old_user",
            "swap_requests.swapped_shift",
            "swap_requests.swapped_shift.role"
        )
    ): Deferred<Response<ServiceShiftSwapUserExpanded>>

    /**
     * No expansions are requested. fields[] lets a caller narrow the returned fields, and the body
     * decodes as ServiceMyRotaShiftTimes.
     */
    @GET("shifts")
    fun getShiftTimesAsync(
        @Query("start") start: Long? = null,
        @Query("end") end: Long? = null,
        @Query("users[]") users: List<Int>? = null,
        @Query("fields[]") fields: List<String>? = null
    ): Deferred<Response<List<ServiceMyRotaShiftTimes>>>

    /**
     * The single-shift form of getShiftsAsync, with the same three expansions fixed in the path.
     */
    @GET("shifts/{id}?expand[]=location&expand[]=role&expand[]=user")
    fun getShiftDetailsAsync(
        @Path("id") id: Int
    ): Deferred<Response<ServiceShiftExpanded>>

    // Show session information for the user
    @GET("sessions")
    fun getSessionsAsync() : Deferred<Response<List<ServiceSession>>>

    // Delete a session
    @DELETE("sessions/{id}")
    fun deleteSessionAsync(
        @Path("id") id: String
    ) : Deferred<Response<ResponseBody>>

    /**
     * only_values=true is fixed in the query, so the caller adds nothing.
     */
    @GET("settings?only_values=true")
    fun getSettingsAsync(): Deferred<Response<ServiceSettings>>

    @GET("timezones")
    fun getTimezonesAsync(): Deferred<Response<List<ServiceTimeZone>>>

    /**
     * Both filters repeat per id and are left out when null.
     */
    @GET("users")
    fun getUsersAsync(
        @Query("roles[]") roles: List<Int>? = null,
        @Query("locations[]") locations: List<Int>? = null
    ): Deferred<Response<List<ServiceUser>>>

    @GET("users/{id}")
    fun getUserAsync(
        @Path("id") id: Int
    ): Deferred<Response<ServiceUser>>

    /**
     * This method, updateUsersPINAsync, changePasswordAsync and updateUserNotificationPrefsAsync
     * all POST to users/{id}. They differ only in the body type, so the body alone decides what is
     * sent for the update.
     */
    @POST("users/{id}")
    fun updateUserDetailsAsync(
        @Path("id") id: Int,
        @Body updateUserDetails: ServiceSendUserDetailsUpdate
    ): Deferred<Response<ServiceUser>>

    // Collection of users clocked in
    @GET("users_clocked_in?expand[]=shift&expand[]=shift.role&expand[]=shift.location")
    fun userClockedInAsync(
        @Query("ids[]") users: List<Int>?
    ): Deferred<Response<List<ServiceUserClockedInWithShift>>>

    /**
     * No Async suffix, and it takes no parameters.
     */
    @GET("admin/view_as")
    fun viewAs(): Deferred<Response<List<ServiceViewAs>>>

    /**
     * Same endpoint as updateUserDetailsAsync, with the new PIN carried in the body.
     */
    @POST("users/{id}")
    fun updateUsersPINAsync(
        @Path("id") id: Int,
        @Body userWithNewPIN: ServiceSendUserPIN
    ): Deferred<Response<ServiceUser>>

    /**
     * Unlike the other users/{id} POSTs, this returns a raw ResponseBody rather than a decoded
     * ServiceUser.
     */
    @POST("users/{id}")
    fun changePasswordAsync(
        @Path("id") userId: Int,
        @Body changePassword: ServiceSendChangeUserPassword
    ): Deferred<Response<ResponseBody>>

    // Notification Preferences
    @POST("users/{id}")
    fun updateUserNotificationPrefsAsync(
        @Path("id") userId: Int,
        @Body notificationPrefs: ServiceSendUserNotificationPreferences
    ): Deferred<Response<ServiceUser>>

    /**
     * There is no user id in the path, so all request data travels in the body.
     */
    @POST("password_resets")
    fun requestPasswordResetAsync(
        @Body requestPasswordReset: ServiceSendUserResetPassword
    ): Deferred<Response<ResponseBody>>

    /**
     * ServiceAuth is both the request and the response type, so one model carries the credentials
     * out and the auth result back.
     */
    @POST("auth")
    fun loginAsync(
        @Body auth: ServiceAuth
    ): Deferred<Response<ServiceAuth>>

    /**
     * The Authorization header is set per call from the bearer string exactly as given. Any scheme
     * prefix must already be part of that string.
     */
    @DELETE("auth")
    fun logoutAsync(@Header("Authorization") bearer: String): Deferred<Response<ResponseBody>>

    /**
     * Posts with no body or parameters and decodes into the nested ServiceAuth.WebToken type.
     */
    @POST("auth/tokens")
    fun getWebAppTokenAsync(): Deferred<Response<ServiceAuth.WebToken>>
}
