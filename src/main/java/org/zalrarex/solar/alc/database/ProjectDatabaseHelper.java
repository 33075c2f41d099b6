/*
 * Keeps a local SQLite store for self-study topics, learner registrations, learning-status logs,
 * and the state, district and taluka lookup lists. Every public method opens its own database
 * handle, does one job and closes that handle before returning. Topic and master rows are only
 * ever appended by the save methods, so the matching truncate method empties a table before it is
 * reloaded. A log row starts with isUploaded at 0 when updateLog inserts it. fetchAllLog returns
 * the rows still at 0, and updateLogUpload sets the listed rows to 1 so they drop out of the next
 * fetchAllLog.
 */
package org.zalrarex.solar.alc.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.zalrarex.solar.alc.config.ProjectURLConfig;
import org.zalrarex.solar.alc.rest.models.AtHomeLearner;
import org.zalrarex.solar.alc.rest.models.AtHomeLearningLog;
import org.zalrarex.solar.alc.rest.models.AtHomeTopic;
import org.zalrarex.solar.alc.rest.models.District;
import org.zalrarex.solar.alc.rest.models.State;
import org.zalrarex.solar.alc.rest.models.Taluka;
import org.zalrarex.solar.alc.utils.ProjectDateTimePicker;

/**
 * Schema creation and upgrade are handled by the SQLiteOpenHelper callbacks. Reads go through
 * rawQuery cursors mapped field by field into model objects. Writes bind values into compiled
 * statements inside a non-exclusive transaction.
 */
public class ProjectDatabaseHelper extends SQLiteOpenHelper {
    private static String TAG = ProjectDatabaseHelper.class.getSimpleName();
    private static final SimpleDateFormat dateFormatUpload = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.ENGLISH);
    /**
     * The schema version passed to SQLiteOpenHelper. Raising it makes the framework call onUpgrade
     * with the old and new numbers the next time the database is opened.
     */
    private static int DATABASE_VERSION = ProjectURLConfig.DB_VERSION;
    private static String DATABASE_NAME = "MSCIT_Classroom";
    private static String FILE_DIR = "DB_SOLAR_CENTER";

    /**
     * Topic rows have no primary key, so loading the same list twice leaves duplicate rows. That
     * is why the table is cleared with truncateTOCTable before it is refilled.
     */
    private static final String TABLE_AT_HOME_TOPIC = " CREATE TABLE efselfstudylearnertopicdtls ( " +
            "pklSelfStudyTopicDtlsId INTEGER, " +
            "vsTopicName TEXT, " +
            "vsSubTopicName TEXT, " +
            "vsCourseName TEXT, " +
            "vsUrlPath TEXT, " +
            "vsMedium TEXT, " +
            "enablingDate TEXT, " +
            "vsIconPath TEXT, " +
            "vsCDNUrlPath TEXT, " +
            "vsUUID TEXT, " +
            "useForDemo INTEGER" +
            " );";

    /**
     * pklLearnerSelfStudyAppRegId is the primary key, so inserting a learner whose id is already
     * stored raises a constraint error, which addLearner reports by returning false.
     */
    private static final String TABLE_SELF_STUDY_LEARNER = " CREATE TABLE eflearnerselfstudyappregiatration ( " +
            "pklLearnerSelfStudyAppRegId INTEGER PRIMARY KEY, " +
            "selfStudyLearnerCode TEXT, " +
            "selfStudyPartnerCode TEXT, " +
            "vsName TEXT, " +
            "vsMobileNo TEXT, " +
            "vsFCMKey TEXT, " +
            "dtCreatedOn DATETIME" +
            " );";

    /**
     * The log id is assigned by AUTOINCREMENT. isUploaded defaults to 0, so rows inserted without
     * it count as not yet uploaded.
     */
    private static final String TABLE_SELF_STUDY_LOG = " CREATE TABLE efselfstudylearningstatuslog ( " +
            "pklSelfStudyLearningStatusLogId INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "fklSelfStudyLearnerId INTEGER, " +
            "fklSelfStudyLearnerCode TEXT, " +
            "fklSelfStudyTopicDtlsId INTEGER, " +
            "vsUUID TEXT, " +
            "dtLearningDate DATETIME, " +
            "vsLearningTime INTEGER, " +
            "vsTotalTime INTEGER, " +
            "isUploaded INTEGER DEFAULT 0" +
            " );";

    /**
     * Prefix for a DELETE with no WHERE clause, used by the truncate methods to remove every row
     * while keeping the table itself.
     */
    private static String DEL_QUERY = "DELETE FROM ";

    //enquiry
    public static final int ALL_ENQUIRY = 1;
    public static final int PENDING_ENQUIRY = 2;
    public static final int OVERDUE_ENQUIRY = 3;
    public static final int READY_TO_UPLOAD_ENQUIRY = 4;
    public static final int TODAYS_FOLLO_UP_ENQUIRY = 5;

    private static String TABLE_EF_DISTRICT_MASTER = "efDistrictMaster";

    private static String COLUMN_ID = "id";
    private static String COLUMN_DIS = "dis";
    private static String COLUMN_FKL_STATE_ID = "fklStateId";
    private static String COLUMN_VS_REGION_CODE = "vsregioncode";

    private static String TABLE_EF_TALUKA_MASTER = "efTalukaMaster";

    private static String COLUMN_PKL_TALUKA_ID = "pklTalukaId";
    private static String COLUMN_FKL_DISTRICT_ID = "fklDistrictId";
    private static String COLUMN_VS_TALUKA = "vsTaluka";
    private static String COLUMN_ENABLED = "Enabled";

    private static String TABLE_EF_STATE_MASTER = "efstatemaster";

    private static String COLUMN_PKL_STATE_ID = "pklStateId";
    private static String COLUMN_VS_STATE_CODE = "vsStateCode";
    private static String COLUMN_VS_STATE_NAME = "vsStateName";
    private static String COLUMN_FKL_COUNTRY_ID = "fklCountryId";
    private static String COLUMN_VS_ENABLED = "vsEnable";



    /**
     * The district, taluka and state tables are created both by onCreate for new installs and by
     * onUpgrade when moving from version 1. Any change here therefore reaches both paths.
     */
    private static String createQueryDistrict = "CREATE TABLE " + TABLE_EF_DISTRICT_MASTER +
            "("
            + COLUMN_ID + " INTEGER,"
            + COLUMN_DIS + " TEXT,"
            + COLUMN_FKL_STATE_ID + " INTEGER,"
            + COLUMN_VS_REGION_CODE + " TEXT"
            + ")";
    private static String createQueryTaluka = "CREATE TABLE " + TABLE_EF_TALUKA_MASTER +
            "("
            + COLUMN_PKL_TALUKA_ID + " INTEGER,"
            + COLUMN_FKL_DISTRICT_ID + " INTEGER,"
            + COLUMN_VS_TALUKA + " TEXT,"
            + COLUMN_ENABLED + " TEXT"
            + ")";
    private static String createQueryState = "CREATE TABLE " + TABLE_EF_STATE_MASTER +
            "("
            + COLUMN_PKL_STATE_ID + " INTEGER,"
            + COLUMN_VS_STATE_CODE + " TEXT,"
            + COLUMN_VS_STATE_NAME + " TEXT,"
            + COLUMN_FKL_COUNTRY_ID + " INTEGER,"
            + COLUMN_VS_ENABLED + " TEXT"
            + ")";

    /**
     * Shared SQL fragments. ORDERBY builds the sort clause in getDistricts and getTalukas, where
     * it is followed by an extra space and the column name.
     */
    String DROP_STR = "DROP TABLE IF EXISTS ";
    String DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";
    String SELECT_QUERY = "SELECT * FROM ";
    String ORDER_BY_1_DESC_LIMIT_1 = " ORDER BY 1 DESC LIMIT 1 ";
    String COMPARE = " = ? ";
    String ORDERBY = " ORDER BY ";
    String DESC = " DESC";
    int ZERO = 0;
    int ONE = 1;
    String AND = " AND ";
    String EQUALS = " = ";
    String WHERE = " WHERE ";
    String INSERT = "INSERT INTO ";
    String DELETE = "DELETE FROM ";
    String LESS_THAN = " < ? ";

    /**
     * Builds a new helper on every call rather than handing back a shared one. Each caller
     * therefore gets its own helper over the same database file.
     */
    public static ProjectDatabaseHelper getInstance(Context context) {
        return new ProjectDatabaseHelper(context);
    }

    /**
     * Passing a null CursorFactory makes the framework use its default cursors for every query.
     */
    public ProjectDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * Runs once, when the database file does not exist yet, and creates all six tables. If any
     * statement throws, the statements after it are skipped and the error is only logged, so the
     * method still returns normally.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            /*---------------create table--------------------------*/
            db.execSQL(TABLE_AT_HOME_TOPIC);
            db.execSQL(TABLE_SELF_STUDY_LOG);
            db.execSQL(TABLE_SELF_STUDY_LEARNER);
            db.execSQL(createQueryDistrict);
            db.execSQL(createQueryTaluka);
            db.execSQL(createQueryState);
        } catch (Exception e) {
            Log.e(TAG, getClass() + e.getMessage() + e.toString());
        }
    }

    /**
     * For a database at version 1, adds the useForDemo column and creates the three master tables.
     * The column's DEFAULT 0 gives existing topic rows a value of 0, which fetchSubTopic then
     * reads as an int. Any other oldVersion leaves the schema unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (oldVersion == 1) {
            // ALTER TABLE ADD COLUMN keeps the existing topic rows in place, unlike dropping and
            // recreating the table.
            db.execSQL("ALTER TABLE  efselfstudylearnertopicdtls  ADD COLUMN useForDemo INTEGER DEFAULT 0;");
            db.execSQL(createQueryDistrict);
            db.execSQL(createQueryTaluka);
            db.execSQL(createQueryState);
        }
    }

    /*--------------------Table Drop------------------------------*/
    public void dropTablesForSync() {
        SQLiteDatabase mDb = getWritableDatabase();
        mDb.execSQL(DROP_STR + "efcentervisitpurposemaster");
        mDb.close();
    }

    /**
     * Inserts every topic in one transaction and returns true only when all of them were written.
     * setTransactionSuccessful comes after the loop, so an exception on any row skips it.
     * endTransaction in the finally block then rolls back the earlier rows too, and false is
     * returned. An empty list commits nothing and returns true.
     */
    public boolean addTopics(ArrayList<AtHomeTopic> list) {
        SQLiteDatabase mDb = getWritableDatabase();
        try {
            mDb.beginTransactionNonExclusive();
            String query = "INSERT INTO efselfstudylearnertopicdtls " +
                    "(pklSelfStudyTopicDtlsId, vsTopicName, vsSubTopicName, vsCourseName, " +
                    "vsUrlPath, vsMedium, enablingDate, vsIconPath, vsCDNUrlPath, " +
                    "vsUUID,useForDemo ) " +
                    "VALUES ( ?, ?, ?, ?,?,?, ?,?,?,?,? )";
            // The statement is compiled once and reused for each topic. Only the bound values
            // change between rows.
            SQLiteStatement stmt = mDb.compileStatement(query);
            for (AtHomeTopic topic : list) {
                // Bind positions follow the column list in the INSERT: 1 is the topic id and 11 is
                // useForDemo.
                stmt.bindLong(1, topic.getTopicId());
                // These five strings are bound as they are. SQLiteStatement.bindString rejects
                // null, so a topic missing any of them throws, and the whole batch is rolled back.
                stmt.bindString(2, topic.getVsTopic());
                stmt.bindString(3, topic.getVsSubTopic());
                stmt.bindString(4, topic.getVsCourseName());
                stmt.bindString(5, topic.getUrlPath());
                stmt.bindString(6, topic.getVsMedium());
                // The optional fields fall back to an empty string, so a null here is stored as ""
                // instead of failing the batch.
                stmt.bindString(7, topic.getEnablingDate() != null ? topic.getEnablingDate() : "");
                stmt.bindString(8, topic.getVsIconPath() != null ? topic.getVsIconPath() : "");
                stmt.bindString(9, topic.getVsCDNUrlPath() != null ? topic.getVsCDNUrlPath() : "");
                stmt.bindString(10, topic.getVsUUID() != null ? topic.getVsUUID() : "");
                stmt.bindLong(11, topic.getUseForDemo());

                stmt.execute();
                // Clears this row's values before the next topic is bound, so no value carries
                // over.
                stmt.clearBindings();
            }

            mDb.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e(TAG, getClass() + e.getMessage() + e.toString());
            return false;
        } finally {
            // Runs on success and on failure alike. Without the success mark it rolls back, and
            // the database is closed in both cases.
            mDb.endTransaction();
            mDb.close();
        }
        return true;
    }

    /**
     * Stores one learner registration in its own transaction and returns false if the insert
     * throws. A null in any bound string or a repeated primary key both end here.
     */
    public boolean addLearner(AtHomeLearner learner) {
        SQLiteDatabase mDb = getWritableDatabase();
        try {
            mDb.beginTransactionNonExclusive();
            // The column order here differs from the table definition. The bindings below follow
            // this list: 1 is vsName and 5 is the primary key.
            String query = "INSERT INTO eflearnerselfstudyappregiatration " +
                    "( vsName,  vsMobileNo,  vsFCMKey,  dtCreatedOn, pklLearnerSelfStudyAppRegId, selfStudyLearnerCode, selfStudyPartnerCode ) " +
                    "VALUES ( ?, ?, ?, ?,?,?,? )";
            SQLiteStatement stmt = mDb.compileStatement(query);

            stmt.bindString(1, learner.getName());
            stmt.bindString(2, learner.getMobileNo());
            stmt.bindString(3, learner.getFcmKey());
            // dtCreatedOn is not taken from the learner; it is always the current date string from
            // the shared date-time picker.
            stmt.bindString(4, ProjectDateTimePicker.INSTANCE.getTodaysDateForEnquiry());
            stmt.bindLong(5, learner.getAtHomeLearnerId());
            stmt.bindString(6, learner.getLearnerCode());
            stmt.bindString(7, learner.getPartnerCode());

            stmt.execute();
            stmt.clearBindings();

            mDb.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e(TAG, getClass() + e.getMessage() + e.toString());
            return false;
        } finally {
            mDb.endTransaction();
            mDb.close();
        }
        return true;
    }

    /**
     * Records a learning session as a new row rather than changing an existing one. isUploaded is
     * left out of the insert so it takes its default of 0, which puts the row in fetchAllLog's
     * pending set.
     */
    public boolean updateLog(AtHomeLearningLog log) {
        SQLiteDatabase mDb = getWritableDatabase();
        try {
            mDb.beginTransactionNonExclusive();
            String query = "INSERT INTO efselfstudylearningstatuslog " +
                    "(fklSelfStudyLearnerCode, fklSelfStudyTopicDtlsId, dtLearningDate,vsLearningTime,vsTotalTime,vsUUID,fklSelfStudyLearnerId ) " +
                    "VALUES ( ?, ?, ?,?,?,?,?)";
            SQLiteStatement stmt = mDb.compileStatement(query);

            stmt.bindString(1, log.getLearnerCode());
            stmt.bindLong(2, log.getTopicID());
            // The learning date is stamped with the current date string at the moment the row is
            // saved, not with any time carried by the log object.
            stmt.bindString(3, ProjectDateTimePicker.INSTANCE.getTodaysDateForEnquiry());
            stmt.bindLong(4, log.getLearningTime());
            stmt.bindLong(5, log.getTotalTime());
            stmt.bindString(6, log.getVsUUID());
            stmt.bindLong(7, log.getLearnerId());

            stmt.execute();
            stmt.clearBindings();

            mDb.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e(TAG, getClass() + e.getMessage() + e.toString());
            return false;
        } finally {
            mDb.endTransaction();
            mDb.close();
        }
        return true;
    }


    /**
     * Appends every state in one transaction. On an exception the batch is rolled back and only
     * logged. The method returns nothing, so the caller cannot tell that no row was saved.
     */
    public void saveState(ArrayList<State> stateArrayList) {
        SQLiteDatabase db = getWritableDatabase();

        String query = "INSERT INTO " + TABLE_EF_STATE_MASTER + " ( " + COLUMN_PKL_STATE_ID + ", "
                + COLUMN_VS_STATE_CODE + ", " + COLUMN_VS_STATE_NAME + ", "
                + COLUMN_FKL_COUNTRY_ID + ", " + COLUMN_VS_ENABLED + " ) VALUES ( ?, ?, ?, ?, ? )";
        try {
            db.beginTransactionNonExclusive();

            SQLiteStatement stmt = db.compileStatement(query);

            // A null code, name or enable flag makes bindString throw, which rolls back the whole
            // list.
            for (State state : stateArrayList) {
                stmt.bindLong(1, state.getStateId());
                stmt.bindString(2, state.getVsStateCode());
                stmt.bindString(3, state.getStateName());
                stmt.bindLong(4, state.getCountryId());
                stmt.bindString(5, state.getVsEnable());

                stmt.execute();
                stmt.clearBindings();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, getClass() + e.getMessage() + e.toString());
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Appends districts in one transaction, with the same rollback-and-log handling as saveState.
     * Positions 1 to 4 follow id, dis, fklStateId and vsregioncode.
     */
    public void saveDistrict(ArrayList<District> districtArrayList) {
        SQLiteDatabase db = getWritableDatabase();

        String query = "INSERT INTO " + TABLE_EF_DISTRICT_MASTER + " ( " + COLUMN_ID + ", "
                + COLUMN_DIS + ", " + COLUMN_FKL_STATE_ID + ", "
                + COLUMN_VS_REGION_CODE + " ) VALUES ( ?, ?, ?, ? )";
        try {
            db.beginTransactionNonExclusive();

            SQLiteStatement stmtDistrict = db.compileStatement(query);

            for (District district : districtArrayList) {
                stmtDistrict.bindLong(1, district.getDistrictId());
                stmtDistrict.bindString(2, district.getDistrictName());
                stmtDistrict.bindLong(3, district.getStateId());
                stmtDistrict.bindString(4, district.getVsregioncode());

                stmtDistrict.execute();
                stmtDistrict.clearBindings();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, getClass() + e.getMessage() + e.toString());
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Appends talukas in one transaction with the same failure handling. Position 2 is the parent
     * district id that getTalukas later filters on.
     */
    public void saveTaluka(ArrayList<Taluka> talukaArrayList) {
        SQLiteDatabase db = getWritableDatabase();

        String query = "INSERT INTO " + TABLE_EF_TALUKA_MASTER + " ( " + COLUMN_PKL_TALUKA_ID + ", "
                + COLUMN_FKL_DISTRICT_ID + ", " + COLUMN_VS_TALUKA + ", "
                + COLUMN_ENABLED + " ) VALUES ( ?, ?, ?, ? )";
        try {
            db.beginTransactionNonExclusive();

            SQLiteStatement stmtTaluka = db.compileStatement(query);

            for (Taluka taluka : talukaArrayList) {
                stmtTaluka.bindLong(1, taluka.getTalukaId());
                stmtTaluka.bindLong(2, taluka.getDistrictId());
                stmtTaluka.bindString(3, taluka.getTalukaName());
                stmtTaluka.bindString(4, taluka.getEnabled());

                stmtTaluka.execute();
                stmtTaluka.clearBindings();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, getClass() + e.getMessage() + e.toString());
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /*-----------------------Fetch-----------------------*/
    public ArrayList<AtHomeTopic> fetchTopic(String vsMedium) {
        // Returns each distinct topic name for one medium. The query selects only vsTopicName, so
        // the returned objects carry only their topic name. For example, five subtopic rows under
        // one topic give a single entry.
        ArrayList<AtHomeTopic> toCList = new ArrayList<AtHomeTopic>();
        String selectQuery = "SELECT DISTINCT vsTopicName " +
                "FROM efselfstudylearnertopicdtls " +
                "WHERE vsMedium=?";

        SQLiteDatabase db = getReadableDatabase();
        // String.valueOf turns a null medium into the text "null", so a null argument matches only
        // rows whose medium is literally that text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(vsMedium)});
        try {
            // moveToFirst is false for an empty result, which leaves the list empty rather than
            // null.
            if (cursor.moveToFirst()) {
                do {
                    AtHomeTopic mToC = new AtHomeTopic();

                    mToC.setVsTopic(cursor.getString(cursor.getColumnIndex("vsTopicName")));

                    toCList.add(mToC);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the cursor is wrapped so that a failure there cannot prevent db.close
                // from running.
                cursor.close();
            } catch (Exception e) {

            }
        }
        db.close();

        return toCList;
    }

    /**
     * Returns every full topic row whose topic name and medium both match exactly, in the order
     * SQLite returns them. Columns are found by name, so their position in the table does not
     * matter.
     */
    public ArrayList<AtHomeTopic> fetchSubTopic(String vsTopicName, String vsMedium) {
        ArrayList<AtHomeTopic> toCList = new ArrayList<AtHomeTopic>();
        String selectQuery = "SELECT * " +
                "FROM efselfstudylearnertopicdtls " +
                "WHERE vsTopicName=?" +
                " AND vsMedium=?";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,
                new String[]{String.valueOf(vsTopicName), String.valueOf(vsMedium)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    AtHomeTopic mToC = new AtHomeTopic();
                    mToC.setTopicId(cursor.getInt(cursor.getColumnIndex("pklSelfStudyTopicDtlsId")));
                    mToC.setVsTopic(cursor.getString(cursor.getColumnIndex("vsTopicName")));
                    mToC.setVsSubTopic(cursor.getString(cursor.getColumnIndex("vsSubTopicName")));
                    mToC.setVsCourseName(cursor.getString(cursor.getColumnIndex("vsCourseName")));
                    mToC.setUrlPath(cursor.getString(cursor.getColumnIndex("vsUrlPath")));
                    mToC.setVsMedium(cursor.getString(cursor.getColumnIndex("vsMedium")));
                    mToC.setVsUUID(cursor.getString(cursor.getColumnIndex("vsUUID")));
                    mToC.setEnablingDate(cursor.getString(cursor.getColumnIndex("enablingDate")));
                    mToC.setVsIconPath(cursor.getString(cursor.getColumnIndex("vsIconPath")));
                    mToC.setVsCDNUrlPath(cursor.getString(cursor.getColumnIndex("vsCDNUrlPath")));
                    // useForDemo is read as an int. Rows upgraded from version 1 hold the column
                    // default of 0.
                    mToC.setUseForDemo(cursor.getInt(cursor.getColumnIndex("useForDemo")));

                    toCList.add(mToC);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {

            }
        }
        db.close();

        return toCList;
    }

    /**
     * Finds topics for one medium whose subtopic name contains the search text. It maps each row
     * the same way as fetchSubTopic.
     */
    public ArrayList<AtHomeTopic> fetchSubTopicSearch(String searchText, String vsMedium) {
        ArrayList<AtHomeTopic> toCList = new ArrayList<AtHomeTopic>();
        String selectQuery = "SELECT * " +
                "FROM efselfstudylearnertopicdtls " +
                "WHERE vsSubTopicName LIKE ?" +
                " AND vsMedium=?";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,
                new String[]{"%" + searchText + "%", String.valueOf(vsMedium)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    AtHomeTopic mToC = new AtHomeTopic();
                    mToC.setTopicId(cursor.getInt(cursor.getColumnIndex("pklSelfStudyTopicDtlsId")));
                    mToC.setVsTopic(cursor.getString(cursor.getColumnIndex("vsTopicName")));
                    mToC.setVsSubTopic(cursor.getString(cursor.getColumnIndex("vsSubTopicName")));
                    mToC.setVsCourseName(cursor.getString(cursor.getColumnIndex("vsCourseName")));
                    mToC.setUrlPath(cursor.getString(cursor.getColumnIndex("vsUrlPath")));
                    mToC.setVsMedium(cursor.getString(cursor.getColumnIndex("vsMedium")));
                    mToC.setVsUUID(cursor.getString(cursor.getColumnIndex("vsUUID")));
                    mToC.setEnablingDate(cursor.getString(cursor.getColumnIndex("enablingDate")));
                    mToC.setVsIconPath(cursor.getString(cursor.getColumnIndex("vsIconPath")));
                    mToC.setVsCDNUrlPath(cursor.getString(cursor.getColumnIndex("vsCDNUrlPath")));
                    mToC.setUseForDemo(cursor.getInt(cursor.getColumnIndex("useForDemo")));

                    toCList.add(mToC);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {

            }
        }
        db.close();

        return toCList;
    }

    /**
     * Returns the newest log entry for one UUID. If no row matches, it returns a freshly built
     * AtHomeLearningLog with default field values rather than null, so callers cannot use null to
     * detect a missing log.
     */
    public AtHomeLearningLog fetchLog(String vsUUID) {
        String selectQuery = "SELECT * " +
                "FROM efselfstudylearningstatuslog " +
                "WHERE vsUUID=? ORDER BY dtLearningDate DESC LIMIT 1";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(vsUUID)});
        AtHomeLearningLog log = new AtHomeLearningLog();
        try {
            if (cursor.moveToFirst()) {
                log.setTopicID(cursor.getInt(cursor.getColumnIndex("fklSelfStudyTopicDtlsId")));
                log.setLearnerId(cursor.getInt(cursor.getColumnIndex("fklSelfStudyLearnerId")));
                log.setLearnerCode(cursor.getString(cursor.getColumnIndex("fklSelfStudyLearnerCode")));
                log.setLearningTime(cursor.getLong(cursor.getColumnIndex("vsLearningTime")));
                log.setTotalTime(cursor.getLong(cursor.getColumnIndex("vsTotalTime")));
                log.setLearningDatetime(cursor.getString(cursor.getColumnIndex("dtLearningDate")));
                log.setVsUUID(cursor.getString(cursor.getColumnIndex("vsUUID")));
                // isUploaded is stored as 0 or 1. Any value other than 0 maps to true.
                log.setUploaded(cursor.getInt(cursor.getColumnIndex("isUploaded")) == 0 ? false : true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {

            }
        }
        db.close();

        return log;
    }

    /**
     * Collects every log row not yet marked as uploaded. The log id is filled in here, which
     * updateLogUpload needs to mark the same rows afterwards.
     */
    public ArrayList<AtHomeLearningLog> fetchAllLog() {
        ArrayList<AtHomeLearningLog> nlList = new ArrayList<AtHomeLearningLog>();
        String selectQuery = "SELECT * " +
                "FROM efselfstudylearningstatuslog " +
                "WHERE isUploaded=0";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    AtHomeLearningLog nl = new AtHomeLearningLog();
                    nl.setLogId(cursor.getInt(cursor.getColumnIndex("pklSelfStudyLearningStatusLogId")));
                    nl.setTopicID(cursor.getInt(cursor.getColumnIndex("fklSelfStudyTopicDtlsId")));
                    nl.setLearnerId(cursor.getInt(cursor.getColumnIndex("fklSelfStudyLearnerId")));
                    nl.setLearnerCode(cursor.getString(cursor.getColumnIndex("fklSelfStudyLearnerCode")));
                    nl.setLearningTime(cursor.getLong(cursor.getColumnIndex("vsLearningTime")));
                    nl.setTotalTime(cursor.getLong(cursor.getColumnIndex("vsTotalTime")));
                    nl.setLearningDatetime(cursor.getString(cursor.getColumnIndex("dtLearningDate")));
                    nl.setVsUUID(cursor.getString(cursor.getColumnIndex("vsUUID")));
                    nl.setUploaded(cursor.getInt(cursor.getColumnIndex("isUploaded")) == 0 ? false : true);
                    // The send value is the stored learning time divided by 1000 with integer
                    // division, turned into text. For example, 65432 becomes "65", and any value
                    // below 1000 becomes "0".
                    nl.setSendLearningTime(cursor.getInt(cursor.getColumnIndex("vsLearningTime")) / 1000 + "");

                    nlList.add(nl);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {

            }
        }
        db.close();

        return nlList;
    }

    /**
     * Lists every state of one country, in no set order. countryId is an int, so only a number can
     * be placed into the WHERE clause.
     */
    public ArrayList<State> getAllStates(int countryId) {

        ArrayList<State> stateList = new ArrayList<State>();

        String selectQuery = "SELECT * FROM " + TABLE_EF_STATE_MASTER
                + " WHERE " + COLUMN_FKL_COUNTRY_ID + "=" + countryId;

        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                do {
                    State state = new State();

                    state.setStateId(cursor.getInt(cursor.getColumnIndex(COLUMN_PKL_STATE_ID)));

                    state.setStateName(cursor.getString(cursor.getColumnIndex(COLUMN_VS_STATE_NAME)));
                    state.setCountryId(cursor.getInt(cursor.getColumnIndex(COLUMN_FKL_COUNTRY_ID)));
                    state.setVsEnable(cursor.getString(cursor.getColumnIndex(COLUMN_VS_ENABLED)));
                    state.setVsStateCode(cursor.getString(cursor.getColumnIndex(COLUMN_VS_STATE_CODE)));

                    stateList.add(state);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {

            }
        }
        database.close();

        return stateList;


    }

    /**
     * Lists the districts of one state, sorted by district name. For a parentNodeId of 27 the
     * query ends "WHERE fklStateId=27 ORDER BY  dis". The doubled space comes from ORDERBY plus
     * the added space and does not change the result.
     */
    public ArrayList<District> getDistricts(int parentNodeId) {

        ArrayList<District> districtList = new ArrayList<District>();

        String selectQuery = "SELECT * FROM " + TABLE_EF_DISTRICT_MASTER
                + " WHERE " + COLUMN_FKL_STATE_ID + "=" + parentNodeId + ORDERBY + " " + COLUMN_DIS;

        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                do {
                    District district = new District();

                    district.setDistrictId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));

                    district.setDistrictName(cursor.getString(cursor.getColumnIndex(COLUMN_DIS)));
                    district.setStateId(cursor.getInt(cursor.getColumnIndex(COLUMN_FKL_STATE_ID)));
                    district.setVsregioncode(cursor.getString(cursor.getColumnIndex(COLUMN_VS_REGION_CODE)));

                    districtList.add(district);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {

            }
        }
        database.close();

        return districtList;

    }

    /**
     * Lists the talukas of one district, sorted by taluka name. The rows are mapped the same way
     * as in getDistricts.
     */
    public ArrayList<Taluka> getTalukas(int parentNodeId) {

        ArrayList<Taluka> talukaList = new ArrayList<Taluka>();


        String selectQuery = "SELECT * FROM " + TABLE_EF_TALUKA_MASTER + " WHERE "
                + COLUMN_FKL_DISTRICT_ID + "=" + parentNodeId + ORDERBY + " " + COLUMN_VS_TALUKA;

        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                do {
                    Taluka taluka = new Taluka();

                    taluka.setTalukaId(cursor.getInt(cursor.getColumnIndex(COLUMN_PKL_TALUKA_ID)));

                    taluka.setTalukaName(cursor.getString(cursor.getColumnIndex(COLUMN_VS_TALUKA)));
                    taluka.setDistrictId(cursor.getInt(cursor.getColumnIndex(COLUMN_FKL_DISTRICT_ID)));
                    taluka.setEnabled(cursor.getString(cursor.getColumnIndex(COLUMN_ENABLED)));

                    talukaList.add(taluka);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {

            }
        }
        database.close();

        return talukaList;

    }

    /*-----------------------Update-----------------------*/
    public boolean updateLogUpload(ArrayList<AtHomeLearningLog> logList) {
        // Marks each given log as uploaded, matching rows by the log id that fetchAllLog filled
        // in. The string "1" is stored as the integer 1 because the column has INTEGER affinity,
        // so these rows no longer match fetchAllLog's isUploaded=0 filter.
        ContentValues cv = new ContentValues();
        cv.put("isUploaded", "1");

        SQLiteDatabase db = getWritableDatabase();
        boolean isSuccess = false;
        for (AtHomeLearningLog log : logList) {
            // Each row is updated on its own, outside a transaction. An exception part way through
            // therefore leaves the earlier rows already marked, and it is not caught here.
            int id = db.update("efselfstudylearningstatuslog", cv, "pklSelfStudyLearningStatusLogId=" + log.getLogId(), null);
            Log.d(TAG, "updateLogUpload=" + id);
            if (id >= 0) {
                isSuccess = true;
            }
        }
        db.close();
        return isSuccess;
    }

     /*-----------------------Truncate Tables-----------------------*/


    public void truncateTOCTable() {
        // Removes all topic rows while keeping the table. addTopics only appends, so this is what
        // stops a reload from duplicating topics.
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(DEL_QUERY + "efselfstudylearnertopicdtls");
        db.close();
    }

    public void truncateStateTable() {
        // Empties the state table before saveState refills it, since state rows have no key to
        // stop duplicates.
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(DEL_QUERY + TABLE_EF_STATE_MASTER);
        db.close();
    }

    public void truncateDistrictTable() {
        // Empties the district table so that a fresh saveDistrict does not append copies of rows
        // already stored.
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(DEL_QUERY + TABLE_EF_DISTRICT_MASTER);
        db.close();
    }

    public void truncateTalukaTable() {
        // Empties the taluka table so that saveTaluka starts from zero rows and getTalukas returns
        // each taluka once.
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(DEL_QUERY + TABLE_EF_TALUKA_MASTER);
        db.close();
    }


}
