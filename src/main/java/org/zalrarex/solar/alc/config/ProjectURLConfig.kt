/*
 * Collects fixed app identity values, numeric IDs and the server addresses the app calls. All are
 * compile-time constants, so switching servers means editing these values and rebuilding.
 */
package org.zalrarex.solar.alc.config

object ProjectURLConfig {

    /**
     * App Related Constants
     */
    const val OS_TYPE = "ANDROID"
    const val DB_VERSION = 2
    /*       Solar-Rest URLs       */
    const val APP_ID = 14
    /**
     * APP_NAME and APP_NAME_DISPLAY hold the same text but are separate constants, so either can
     * be changed without affecting the other.
     */
    const val APP_NAME = "MS-CIT Refresh"
    const val APP_NAME_DISPLAY = "MS-CIT Refresh"
    const val AUTO_EXPIRE_DATE = "31/07/2020"
    const val KAPOT_URL = "https://main.example/kapot/file/"

    const val CDN_URL = "https://main.example/SolarAlc_v1/cdnServer/upload/org/g10/PicnicImages"
    const val REPORTS_URL = "https://support.example/#/Report/Report/"
    const val RECHARGE_URL = "https://main.example/EF/login/jwtHandler.jsp?targetPage=/EF/payment/prepaidPaymentStart.jsp"
    const val RE_REGISTRATION_LEARNER_URL = "https://main.example/EF/login/jwtHandler.jsp?targetPage=/EF/learner/viewLearnerProfile.jsp"
    const val RE_EXAM_LEARNER_URL = "https://main.example/EF/login/jwtHandler.jsp?targetPage=/EF/Reexam/InReExamAppSchedule.jsp"
    const val PAYMENT_URL = "https://main.example/EF/login/jwtHandler.jsp?targetPage=/EF/finance/payment/paymentUtilization.jsp"
    const val DASHBOARD_WEB_URL = "https://dashboard.example/#/dashboard/"
    const val DASHBOARD_BASE_URL = "https://dashboard.example/server/solar-rest/auth"
    const val COUNTRY_ID = 97
    const val COURSE_ID = 1054
    /*--------------------------------------------------------------------------------------------------------------------------------------------*/
    private const val SOLAR_EF_LANDING_URL = "https://main.example/EF/login/jwtHandler.jsp?targetPage="
    private const val CS_BASE_URL = "https://support.example/#/"

    const val SEEK_GIVE_HELF_URL = "https://support.example/#/SeekGiveHelp/HelpHome/"

    const val CERTIFICATE_URL = "https://main.example:8000/DownloadCertificateWebAPI/api/values"

    /*       C&S URLs              */
    const val CS_URL = "https://content.example/YOUR_APP_KEY/o/mql"
    /**
     * Ends with a slash, which STATE_URL relies on when it appends its path segment.
     */
    const val BASE_URL = "https://main.example/SolarAlc_v1/"
    /**
     * Built from BASE_URL at compile time, so it follows any change to BASE_URL and always points
     * at the common/ path beneath it.
     */
    const val STATE_URL = BASE_URL + "common/"
    /**
     * The two token addresses differ only in their final path segment, one ending in CS and the
     * other in EF.
     */
    const val AUTH_URL = "https://main.example/EF/nxg/wsm/jwtToken/CS"
    const val AUTH_URL_EF  = "https://main.example/EF/nxg/wsm/jwtToken/EF"

    const val AUTO_LOGOUT_DAYS = 7
}
