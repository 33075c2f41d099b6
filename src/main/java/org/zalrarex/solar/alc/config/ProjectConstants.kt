/*
 * Holds the app's shared constants in one object: numeric product type codes, string keys,
 * user-facing messages and two language name lists. Keys and messages are plain strings with no
 * checks, so callers have to use these names rather than retype the values.
 */
package org.zalrarex.solar.alc.config

object ProjectConstants {

    /**
     * Arrays cannot be const, so this is a val whose elements stay writable, and any caller that
     * assigns into it changes the list for every other reader. It pairs index by index with
     * Languages below, which writes the second name in its own script.
     */
    val Languages_pr = arrayOf("English", "Marathi")

    /**
     * Project Product Type
     */
    const val TP : Int = 1
    /**
     * The codes are spread out rather than consecutive, so code must compare against these names
     * and cannot treat them as indexes or a range.
     */
    const val ALC : Int = 4
    const val  RLC : Int = 7
    const val  LLC : Int = 8
    const val  ADMIN : Int = 15
    const val  LEARNER : Int = 34
    const val  RM : Int = 42
    const val  SATEELITE_ALC : Int = 49
    const val  SBU : Int = 59

    /**
     * Plain string keys and labels start here. If one of their values is changed, anything saved
     * or sent earlier under the old string is no longer matched by code using the new one.
     */
    const val MOBILE = "MOBILE"
    const val WIFI = "WIFI"
    const val GCM_ID = "gcm_id"
    const val FCM_ID = "fcm_id"
    const val IS_LOGIN = "ISLOGIN"
    const val IS_LOGIN_NEW = "IS_LOGIN_NEW"
    const val LOG = "solar.alc.info.log"
    const val USERNAME = "username"
    const val PASSWORD = "password"
    const val ENQUIRY = "ENQUIRY"

    const val MY_SHARED_PREFERENCE = "SharedPreference"

    const val SYNC_DATE = "SYNC_DATE"
    const val LAST_UPDATED_TIME_MY_BUSINESS = "LAST_UPDATED_TIME_MY_BUSINESS"
    const val LAST_UPDATED_TIME_MARKETING_MATERIAL = "LAST_UPDATED_TIME_MARKETING_MATERIAL"
    const val LAST_UPDATED_TIME_TARGET = "LAST_UPDATED_TIME_TARGET"
    const val LAST_UPDATED_TIME_RM_STATS = "LAST_UPDATED_TIME_RM_STATS"
    const val LAST_UPDATED_TIME_WHAT_NEXT = "LAST_UPDATED_TIME_WHAT_NEXT"
    const val LAST_UPDATED_TIME_MIRROR = "LAST_UPDATED_TIME_MIRROR"

    const val IS_FCM_SEND = "is_fcm_send"

    const val TOOLTIPS = "tooltips"
    const val DASHBOARD_TOOLTIPS = "dashboard_tooltips"
    const val SUBMIT_BUTTON_TOOLTIPS = "submit_button_tooltips"
    const val LANGUAGE = "language"
    const val LANGUAGE_SELECTION = "language_selection"

    const val LAST_LOGIN_DATE_TIME = "LAST_LOGIN_DATE_TIME"
    /**
     * Ends with a separator so a value can be appended: SUCCESSFUL_LOGIN + "u1" gives "Login
     * successful for loginId : u1".
     */
    const val SUCCESSFUL_LOGIN = "Login successful for loginId : "
    const val FAILED_LOGIN = "Login failed. Inconst valid username or password."
    const val RESPONSE_FROM_SOLAR = "Response from SOLAR-"
    const val FAIL = "fail"
    const val SUCCESS = "success"
    const val NO_ACTION_TAKEN = "No action taken"

    const val USER_FULL_NAME = "userFullName"
    const val ROLE_ID = "roleId"
    const val FILE_NAME = "url.properties"

    const val DEVICE_CONFIG_ID = "DEVICE_CONFIG_ID"

    const val PHOTO_NOT_UPLOADED_STATUS = "Photo is attached but not uploaded. Please click on upload icon."
    const val MARKETING_MATERIAL = "MARKETING_MATERIAL"
    const val MY_MIRROR = "MY_MIRROR"
    /**
     * Ends with "as on ", so the text reads as complete only when a value is appended after it.
     */
    const val SUCCESSFUL_SYNC = "Notices synchronized successfully as on "
    const val SORRY_FILE_PATH_IS_MISSING = "Sorry, file path is missing!"
    const val LEARNER_ENQUIRY_SAVED_SUCCESSFULLY = "Learner enquiry saved successfully!"
    const val FAILED_TO_SAVE_LEARNER_ENQUIRY = "Failed to save learner enquiry!"
    const val LEARNER_NOT_FOUND = "Learner not found!"
    const val SELECT_ITEM = "Please select at least one enquiry!"
    const val NOT_AVAILABLE = "-"
    const val RM_STATS = "RM_STATS"
    const val STUDENT_PROFILE = "STUDENT_PROFILE"
    const val MY_BUSINESS = "MyBusiness"
    const val SUCCESSFUL_MYBUSINESS_SYNC = "MyBusiness data synchronized successfully as on : "
    const val SORRY_COULD_NOT_SYNC_BUSINESS_STATISTICS_PLEASE_TRY_AGAIN_LATER = "Sorry! Could not sync business statistics! Please try again later!"
    const val SORRY_COULD_NOT_SYNC_YOUR_PROFILE_DETAILS_PLEASE_TRY_AFTER_SOME_TIME = "Sorry! Could not sync your profile details! Please try after some time!"
    const val ACTIVITIES = "activities"
    const val ADVANCEPAYMENT = "advancepayment"
    const val TODAYS_ADMISSION = "TODAYS_ADMISSION"
    const val AUTHORIZEDCOURSES = "authorizedCourses"
    const val USER_ALERT_IDS = "userAlertIdList"
    /**
     * USERID here and USER_ID below hold the same string, so either name reads or writes the same
     * entry.
     */
    const val USERID = "userId"
    const val CHECKUPDATE_COMPLETE = "checkUpdateComplete"

    const val PHOTO_COULD_NOT_BE_UPLOADED_PLEASE_TRY_AGAIN = "Photo could not be uploaded! Please try again later!"
    const val API_KEY_NAME = "Authorization"
    const val REQUEST_HEADEER = ""


    const val INCORRECT_COMMON = "Please fill all the fields."
    const val VERIFY_MESSAGE = "Verifying credentials..."
    const val WAIT_MESSAGE = "Please wait..."
    const val NETWORK_CONN_FAIL = "Not connected to any network. Please check network connection."
    const val REMOTE_SERVER_DISCONNECTED = "Could not connect to remote server. Please contact your local administrator."
    /**
     * File Sync Messages
     */
    const val SUCCESS_UPLOAD_STATUS = "Photo has been uploaded. Please crop the image by logging into solar through web."
    const val SUCCESSFUL_PHOTO_UPLOAD = "Photo uploaded successfully!"
    const val NO_CAMERA = "Your phone does not have a camera! You can upload the photos using SOLAR web application or BizClient."
    const val IMAGE_NOT_FOUND = "Image not attached. Please capture the image first by clicking on the camera icon or choose from gallery."
    const val BITMAP_ERROR_TITLE = "Image size is incorrect!"
    /**
     * The 80 x 107 size appears only in this text; nothing in this object checks an image against
     * it.
     */
    const val BITMAP_ERROR_MSG = "Rejected learner's image should be of size 80 x 107 pixels! The image you are trying to upload is of incorrect width and height. Please redo the image capture to overwrite the existing image."
    const val INCORRECT_PASSWORD = "Password is incorrect. Please retype password."
    const val YOUR_SOLAR_CREDENTIALS_HAVE_CHANGED = "Your Solar credentials have changed!"

    const val IT_SEEMS_YOU_HAVE_CHANGED_YOUR_PASSWORD_ON_SOLAR_PLEASE_LOGIN_TO_THE_APP_AGAIN = "It seems you have changed your password on Solar. Please login to the app again!"

    const val INCORRECT_URL = "Connection to SOLAR has failed! Please check again or contact your local administrator."
    const val LOGIN_FAIL_NOTIFY_ID_IN_SYNC = 1000
    const val FAIL_SYNC_USER = "It seems your credentials have changed! Please login again to use SOLAR!"

    const val FAIL_SYNC = "Notices could not be synchronized! Please try again later!"
    const val FAIL_SYNC_CAL = "Your activities could not be synchronized! Please try again later!"

    const val NO_INTERNET = "This feature requires internet connectivity! Please eneble internet!"
    const val FAIL_SYNC_ACCOUNT = "Account could not be synchronized! (Sync Adapter)"
    const val LEARNER_CODE = "LEARNER_CODE"

    /**
     * Same length and order as Languages_pr, so an index chosen in one names the same language in
     * the other. This copy shows the second language in its own script.
     */
    val Languages = arrayOf("English", "मराठी")
    const val IS_DEMO_USER = "IS_DEMO_USER"
    const val DEMO_LEARNER_PROFILE = "DEMO_LEARNER_PROFILE"
    const val DEFAULT_MOBILE = "defaultMobile"
    const val DEFAULT_EMAIL_ID = "defaultEmailId"

    const val USER_ID = "userId"
    const val CENTER_ID = "centerId"
    /**
     * CENTER_ID and CENTERID carry the same string, so they are interchangeable as keys.
     */
    const val CENTERID = "centerId"
    const val EMPLOYEE_CODE ="employeeCode"
    const val PROFILE = "profile"
    const val LEARNER_ENQUIRY_NOT_UPLOADED = "Failed to upload enquires! Please try again!"
    const val NO_ENQUIRES_TO_UPLOAD = "No enquires to upload!"
    const val LEARNER_UPLOADED_SUCCESSFULLY = "Learner uploaded successfully"
    const val REJECTED_LEARNERS_NOT_FOUND = "No rejected learners found! Please use synchronise option to download rejected learners!"
    const val REJECTED_LEARNERS_NOT_FOUND_ON_SYNC = "No rejected learners found with SOLAR!"
    const val IS_FINGER_MASTER_SAVE = "fingerMaster"
    const val NO_ALERTS = "No alerts to view! Please synchronise to view new alerts!"
    /**
     * Shares its name with ProjectURLConfig.AUTO_EXPIRE_DATE but holds a different value, and
     * which one an unqualified reference means depends on the import. The two must not be swapped.
     */
    const val AUTO_EXPIRE_DATE = "AUTO_EXPIRE_DATE"

    const val USER_UNIQUE_ID = "USER_UNIQUE_ID"
    /**
     * The stored string is spelled differently from the constant's name. Code that writes or reads
     * this entry must therefore use the constant, not a literal typed from the name.
     */
    const val WHICH_ACTIVITY = "WHITCH_ACTIVITY"
    const val PICNIC_DETAILS = "PicnicDetails"
    const val FAILED_TO_DELETE_NOTIFICATION = "Oops! There was a problem in removing the notification from tray! Please contact support and describe the problem!"
    const val PLEASE_SELECT_AT_LEAST_ONE_COURSE = "Please select at least one course!"


    const val OK = "OK"
    const val IMAGE_URL = "imageUrl"

}
