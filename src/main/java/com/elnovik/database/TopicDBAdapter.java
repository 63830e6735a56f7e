/*
 * Keeps topics in one SQLite table keyed by topic name, reached through a single shared helper so
 * every caller uses the same database. Reads map rows to Topic objects by column position. Updates
 * and deletes find their row by name only.
 */
package com.elnovik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnovik.model.Topic;

import java.util.ArrayList;
import java.util.List;

// The reader's topics. A topic of type 2 stays in the table but is off the reader's list.
public class TopicDBAdapter extends SQLiteOpenHelper {
    /**
     * This is the only instance. MainActivityTest clears it by reflection after each test, so the
     * next test opens a new database.
     */
    private static TopicDBAdapter instance;

    private TopicDBAdapter(Context context) {
        super(context, "topics.db", null, 1);
    }

    public static synchronized TopicDBAdapter getInstance(Context context) {
        // The application context keeps an activity passed in from being held for the life of the
        // process.
        if (instance == null) instance = new TopicDBAdapter(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: getTopics reads name, type and followed at positions 0, 1 and 2 of
        // SELECT *.
        db.execSQL("CREATE TABLE topics (topic_name TEXT PRIMARY KEY, topic_type INTEGER, followed INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Topic> getTopics() {
        List<Topic> topics = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT * FROM topics WHERE topic_type != ?", new String[]{"2"});
        while (cursor.moveToNext()) {
            // followed is an integer column; only 1 reads as true, and any other value means not
            // followed.
            topics.add(new Topic(cursor.getString(0), cursor.getInt(1), cursor.getInt(2) == 1));
        }
        cursor.close();
        return topics;
    }

    public void updateTopic(Topic topic) {
        ContentValues values = new ContentValues();
        values.put("topic_type", topic.getTopicType());
        // The boolean is stored as 1 or 0, which matches the == 1 test in getTopics.
        values.put("followed", topic.isFollowed());
        // A name with no row updates nothing and raises no error; the name itself is never
        // changed.
        getWritableDatabase().update("topics", values, "topic_name = ?", new String[]{topic.getTopicName()});
    }

    public void deleteByTopicName(String topicName) {
        getWritableDatabase().delete("topics", "topic_name = ?", new String[]{topicName});
    }
}
