/*
 * Opens the event cache's SQLite file through one shared helper per application context.
 * EventStore reads, inserts and deletes rows by handing this helper to EventCacheTable, which
 * holds the SQL. The table is created the first time the file is opened, and a version change
 * drops the table along with every cached event before creating it again.
 */
package com.selbelia;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * The SQLite file of the event cache (table EventCacheTable.tableName), one per application.
 */
public class EventDatabase extends SQLiteOpenHelper {
    public static final String dbName = "appflow_event.db";
    public static final int dbVersion = 1;
    /**
     * Replaced when a different application context arrives, for example from a new Application
     * instance.
     */
    private static EventDatabase instance;

    private final Context context;
    private final EventStore store = new EventStore();

    private EventDatabase(Context context) {
        super(context, dbName, null, dbVersion);
        this.context = context;
    }

    /**
     * Synchronized, so concurrent callers get the same helper. Only the application context is
     * kept, so no activity is held.
     */
    public static synchronized EventDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new EventDatabase(app);
        }
        return instance;
    }

    public EventStore getEventStore() {
        return store;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this on the first open of a new file, not when the helper is
        // constructed.
        db.execSQL(EventCacheTable.createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cached events are lost on an upgrade; nothing is migrated.
        db.execSQL(EventCacheTable.dropTableSql);
        onCreate(db);
    }

    /**
     * Reads and writes the cached events.
     */
    public class EventStore {
        public List<CachedEvent> getAll() {
            return EventCacheTable.queryAllEvents(EventDatabase.this);
        }

        public void insertEvent(CachedEvent event) {
            EventCacheTable.insertEvent(EventDatabase.this, event);
        }

        /**
         * Rows are matched by their timestamp, passed as text.
         */
        public void delete(String timestamp) {
            EventCacheTable.deleteEvent(EventDatabase.this, timestamp);
        }
    }
}
