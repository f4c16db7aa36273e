/*
 * Stores and loads one Trivias object as a JSON string in a single SQLite row, addressed by a
 * fixed id. A process-wide singleton from getInstance shares one Gson instance, while each save or
 * load opens its own database helper on the application context. Saving serializes with Gson and
 * inserts with replace-on-conflict, so a second save with the same id takes the place of the
 * first. Loading reads that row back, deserializes it and reports through the callback's success
 * or failure method.
 */
package com.dalnenia.nunchee.fx.trivias.data.manager

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.google.gson.Gson
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.database.FXConfigurationDBHelper
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Trivias

/**
 * This class represent trivias data.
 *
 */
class DataManagerDataBase {

    /**
     * Static object to get the instance of DataBase
     */
    companion object {
        private var instance: DataManagerDataBase? = null
        /**
         * Set only on the first getInstance call, so later calls keep the first context they were
         * given.
         */
        private var context: Context? = null

        var DB_NAME = "fxnuncheetrivias"
        var DB_COLUMN_TRIVIAS_LIST = "TriviasList"
        /**
         * Both save and load use this id, which keeps every read and write on the same row.
         */
        var DB_COLUMN_TRIVIAS_LIST_ID = 1000

        var gson: Gson = Gson()

        /**
         * Get instance of this class
         */
        fun getInstance(context: Context): DataManagerDataBase {
            if (instance == null) {
                instance = DataManagerDataBase()
            }
            if (this.context == null) {
                this.context = context
            }
            if (gson == null) {
                gson = Gson()
            }
            return instance!!
        }

        /**
         * Destroy instance of this class
         */
        fun destroyInstance() {
            // The next getInstance call builds a fresh object, but the stored context is not
            // cleared.
            instance = null
        }

        /**
         * Tag used for logging
         */
        var TAG = "javaClass"
    }

    ///////////////////////////////////////////////////////////////
    ///////// Trivias Methods Calls //////////////////////////////
    /////////////////////////////////////////////////////////////

    /**
     * This method save Trivias list data
     * @param[triviasList] Object type Trivias with the trivias streams data
     * @param[callBack] Object type CallBack format
     */
    fun saveTriviasListData(triviasList: Trivias, callBack: DataManagerCallBack<Trivias>) {

        val myDBHelper = FXConfigurationDBHelper(FXCoreApplication.getAppContext())

        val db = myDBHelper.writableDatabase

        db.let{
            val newValue = ContentValues()
            val triviasListJson = gson.toJson(triviasList, Trivias::class.java)

            newValue.put("TRIVIAS_ID", DB_COLUMN_TRIVIAS_LIST_ID)
            newValue.put("TRIVIAS", triviasListJson)
            // With CONFLICT_REPLACE, a row that clashes on a constraint is deleted and this one is
            // inserted in its place.
            db.insertWithOnConflict("TABLE_TRIVIAS", null, newValue, SQLiteDatabase.CONFLICT_REPLACE)
            Log.e(TAG,"new triviasList data saved")

            db.close()
            // The callback gets back the same object that was passed in, after the connection is
            // closed.
            callBack.onSucces(triviasList)
        }
    }

    /**
     * This method get Trivias list data. Perform a database query and get the object associated to trivias
     * @param[callBack] Object type CallBack format
     */
    fun getTriviasListData(callBack: DataManagerCallBack<Trivias>) {

        var cursor: Cursor? = null
        var triviasListJsonStrong : String? = null
        var listTrivias : Trivias? = null

        val myDBHelper = FXConfigurationDBHelper(FXCoreApplication.getAppContext())

        val db = myDBHelper.readableDatabase

        db.let {
            try {
                cursor = db.rawQuery("SELECT * FROM TABLE_TRIVIAS WHERE TRIVIAS_ID = $DB_COLUMN_TRIVIAS_LIST_ID", arrayOf())
                if (cursor != null) {
                    // An empty result leaves the JSON string null, and that leads to the failure
                    // callback below.
                    if (cursor!!.count > 0) {
                        cursor!!.moveToFirst()
                        triviasListJsonStrong = cursor!!.getString(cursor!!.getColumnIndex("TRIVIAS"))
                    }
                    cursor!!.close()
                } else {
                    // This exception leaves the method directly and does not go through the
                    // callback.
                    throw NullPointerException()
                }

                println(triviasListJsonStrong)

                // Gson returns null for a null input string, which sends control to onFailure.
                listTrivias = gson.fromJson(triviasListJsonStrong, Trivias::class.java)

                if (listTrivias != null) {
                    callBack.onSucces(listTrivias!!)
                } else {
                    callBack.onFailure(NullPointerException("no trivias list saved"))
                }
            } finally {
                // The database and helper are closed only when a cursor was obtained.
                if (cursor != null) {
                    cursor!!.close()
                    db.close()
                    myDBHelper.close()
                }
            }
        }
    }
}
