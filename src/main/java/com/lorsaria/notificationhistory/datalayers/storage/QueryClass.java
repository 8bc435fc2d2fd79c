package com.lorsaria.notificationhistory.datalayers.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lorsaria.notificationhistory.datalayers.model.NotificationModel;
import com.lorsaria.notificationhistory.utils.StaticData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * class that handle the database query
 */

public class QueryClass extends DBHelper {
    /**
     * Shared instance, so the app reuses one open database handle.
     */
    private static QueryClass sInstance;

    /**
     * method use to get singleton instance
     * @param context Application context
     * @return singleton instance
     */
    public static synchronized QueryClass getInstance(Context context) {

        if (sInstance == null) {
            // The application context is kept so the singleton does not hold on to an activity.
            sInstance = new QueryClass(context.getApplicationContext());
        }
        return sInstance;
    }

    public QueryClass(Context context) {
        super(context);
    }

    /**
     * method to insert package name string into favourite list
     * @return favourite id
     */
    public long insertInFavourite(String packageName ) {

        long favId;
        // Insert does not check for duplicates; both a failed insert and an exception give -1.
        sqLiteDatabase.beginTransaction();
        ContentValues initialValues = new ContentValues();
        try {
            initialValues.put(PackageName,packageName);
            favId = sqLiteDatabase.insert(StaticData.FAVOURITE_TABLE, null, initialValues);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            favId = -1;
        } finally {
            sqLiteDatabase.endTransaction();
        }
        return favId;

    }
    /**
     * method to delete package name from favourite table
     */
    public int deleteFromFavourite(String packageName) {
        String[] whereElement = {packageName};
        // Returns the number of rows removed, and removes every duplicate row for that package.
        return sqLiteDatabase.delete(StaticData.FAVOURITE_TABLE,PackageName+" = ?",whereElement);
    }

    /**
     * method use to get the info of package exist n DB or not
     * @param packageName package name to be check
     * @param tableName table to search in
     * @return true or false
     */
    public boolean CheckIsDataAlreadyInDBorNot(String packageName,String tableName) {
        // tableName is joined into the SQL text, so it must name a table with a PACKAGE_NAME
        // column; the package name itself is bound as an argument.
        String Query = "SELECT * FROM " + tableName + " WHERE "+PackageName+" = ?";
        Cursor cursor=sqLiteDatabase.rawQuery(Query,new String[]{packageName});
        // Any matching row, even a duplicate, counts as present.
        if(cursor.getCount() <= 0){
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * method to insert package name string into Block list
     * @return Block id
     */
    public long insertInBlockList(String packageName ) {

        long blockApp_id;
        sqLiteDatabase.beginTransaction();
        ContentValues initialValues = new ContentValues();
        try {
            initialValues.put(PackageName,packageName);
            blockApp_id = sqLiteDatabase.insert(StaticData.BLOCK_APPS_TABLE, null, initialValues);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            blockApp_id = -1;
        } finally {
            sqLiteDatabase.endTransaction();
        }
        return blockApp_id;

    }
    /**
     * method to delete package name from block table
     */
    public int deleteFromBlockList(String packageName) {
        String[] whereElement = {packageName};
        return sqLiteDatabase.delete(StaticData.BLOCK_APPS_TABLE,PackageName+" = ?",whereElement);
    }

    /**
     * method to insert new notification in DB
      * @param context app context
     * @param notificationModel notification model object to insert
     * @return insert id
     */
    public long insert(Context context,NotificationModel notificationModel) {
        return  save(context,notificationModel);
    }

    /**
     * method insert model data in db
     * @param notificationModel notification model that get data
     * @param context the application context
     * @return inserted id
     */
    private  long  save(Context context,NotificationModel notificationModel) {
        // The insert and the trim run in one transaction, so both are kept or neither is.
        long notificationId;
        sqLiteDatabase.beginTransaction();
        ContentValues initialValues = new ContentValues();
        try {
            initialValues.put(AppName,notificationModel.getApp_name());
            initialValues.put(PackageName, notificationModel.getPackage_name());
            initialValues.put(Title, notificationModel.getTitle());
            initialValues.put(Message, notificationModel.getMessage());
            initialValues.put(ReceivedTime, notificationModel.getReceived_time());
            initialValues.put(IsRead, (notificationModel.isRead() ) ? 1L : 0L);
            notificationId = sqLiteDatabase.insert(StaticData.NOTIFICATION_TABLE, null, initialValues);

            // The row count is taken after the insert. With the default limit of 25, the 26th row
            // makes the count 26, and the oldest rows are removed.
            long count = DatabaseUtils.queryNumEntries(sqLiteDatabase, StaticData.NOTIFICATION_TABLE);
            // The delete repeats until the count is within the limit, so a lowered limit takes
            // effect at the next store.
            while (count > AppPref.getInstance(context).getValue(StaticData.NOTIFICATION_LIMIT_KEY, 25)) { // drop the oldest notification once the stored limit is exceeded
                // Every row sharing the minimum RECEIVED_TIME is removed, which can be more than
                // one.
                String deleteQuery = "DELETE FROM " + StaticData.NOTIFICATION_TABLE + " WHERE RECEIVED_TIME = (SELECT MIN(RECEIVED_TIME) FROM " + StaticData.NOTIFICATION_TABLE + ")";

                Cursor c = sqLiteDatabase.rawQuery(deleteQuery, null);
                if (c != null) {
                    // reading the cursor makes the delete statement run
                    c.getCount();
                    c.close();
                }
                count = DatabaseUtils.queryNumEntries(sqLiteDatabase, StaticData.NOTIFICATION_TABLE);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception this returns 0, unlike the favourite and block inserts, which return
            // -1.
            notificationId = 0;
        } finally {
            sqLiteDatabase.endTransaction();
        }
        return notificationId;
    }


    /**
     * method to get all the notification stored db
     * @return notification model array list
     */
    public ArrayList<NotificationModel> getAllNotifications() {
        // With no ORDER BY, rows come back in whatever order SQLite returns them.
        String selectQuery = "SELECT * FROM " + StaticData.NOTIFICATION_TABLE;
        Cursor cursor=sqLiteDatabase.rawQuery(selectQuery,null);
        ArrayList<NotificationModel> notificationArrayList= new ArrayList<NotificationModel>();
        setDataInToModel(cursor, notificationArrayList);
        return notificationArrayList;
    }

    /**
     * method that reads the notification rows of the cursor into the Notification model list, then
     * closes the cursor
     * @param cursor cursor over notification rows
     * @param notificationArrayList list that receives the models
     */
    private void setDataInToModel(Cursor cursor, ArrayList<NotificationModel> notificationArrayList) {

        // An empty result leaves the list unchanged.
        if (cursor != null && cursor.moveToFirst()) {
            int index_Id = cursor.getColumnIndex(Id);
            int index_AppName = cursor.getColumnIndex(AppName);
            int index_PackageName = cursor.getColumnIndex(PackageName);
            int index_Title = cursor.getColumnIndex(Title);
            int index_Message = cursor.getColumnIndex(Message);
            int index_ReceivedTime = cursor.getColumnIndex(ReceivedTime);
            int index_IsRead = cursor.getColumnIndex(IsRead);

            while (!cursor.isAfterLast()) {
                NotificationModel notificationModel = new NotificationModel();
                notificationModel.set_id(cursor.getLong(index_Id));
                notificationModel.setApp_name(cursor.getString(index_AppName));
                notificationModel.setPackage_name(cursor.getString(index_PackageName));
                notificationModel.setTitle(cursor.getString(index_Title));
                notificationModel.setMessage(cursor.getString(index_Message));
                notificationModel.setReceived_time(cursor.getLong(index_ReceivedTime));
                // A NULL IS_READ maps to null.
                notificationModel.setRead(cursor.isNull(index_IsRead) ? null : cursor.getShort(index_IsRead) != 0);
                notificationArrayList.add(notificationModel);
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();

    }

    /**
     * method use to get the stored notification according to selected package name
     * @param packageName name of app package
     * @return the notification that belong to selected package
     */
    public ArrayList<NotificationModel> getNotificationsByPackageName(String packageName) {
        String selectQuery = "SELECT * FROM " + StaticData.NOTIFICATION_TABLE+" WHERE "+PackageName+" = ?";
        Cursor cursor=sqLiteDatabase.rawQuery(selectQuery,new String[]{packageName});
        ArrayList<NotificationModel> notificationArrayList= new ArrayList<NotificationModel>();
        setDataInToModel(cursor, notificationArrayList);
        return notificationArrayList;
    }



    /**
     * method to get unique package name from notification table / array list
     * @return package name array list
     */
    public ArrayList<String> getUniquePackageNames() {
        // Returns each package once, sorted by package name.
        String selectQuery = "SELECT DISTINCT "+PackageName+" FROM " + StaticData.NOTIFICATION_TABLE+" ORDER BY "+PackageName;
        Cursor cursor=sqLiteDatabase.rawQuery(selectQuery,null);
        ArrayList<String> packageNameArrayList= new ArrayList<String>();

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                packageNameArrayList.add(cursor.getString(0));
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        return packageNameArrayList;

    }
    /**
     * method to clear data from db
     */
    public int clearData() {
        // Only notifications are cleared; the favourite and block tables stay as they are.
        return sqLiteDatabase.delete(StaticData.NOTIFICATION_TABLE,null,null);

    }

    /**
     * method use to get the package name of each app and no of notification this app have
     * @return package name and no of notification as hmap array list
     */
    public ArrayList<HashMap<String, Integer>> getAppBasedNotificationCount() {

        // Produces one map per package, each holding a single entry from package name to its
        // notification count.
        String selectQuery = "SELECT "+PackageName+", COUNT(*) FROM " + StaticData.NOTIFICATION_TABLE+" GROUP BY "+PackageName;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        ArrayList<HashMap<String, Integer>> countArrayList = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                HashMap<String, Integer> packageCount = new HashMap<>();
                packageCount.put(cursor.getString(0),cursor.getInt(1));
                countArrayList.add(packageCount);
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        return countArrayList;
    }

    /**
     * method that delete the notification with the given id
     * @param notificationId id of the notification row
     * @return number of deleted rows
     */
    public int deleteFromNotification(long notificationId) {
        String[] whereElement = {String.valueOf(notificationId) };
        // "_ID" is the same column as the Id constant.
        return sqLiteDatabase.delete(StaticData.NOTIFICATION_TABLE,"_ID = ?",whereElement);

    }

}
