/*
 * Registers this device for notifications in the background. It builds a form body from the
 * device's ANDROID_ID plus one topic parameter per followed topic, then POSTs it to the configured
 * server URL. Any I/O failure, including a non-200 answer, is only logged, and nothing is retried.
 */
package com.elnovik.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.elnovik.R;
import com.elnovik.database.TopicDBAdapter;
import com.elnovik.model.Topic;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class RegisterNotificationIdTaskV7 extends AsyncTask<Void, Void, Void> {
    private final Context context;

    public RegisterNotificationIdTaskV7(Context context) {
        // The application context keeps the task from holding an activity while it runs.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Example: device-1 following World and Sport gives
            // device_id=device-1&topic=World&topic=Sport, in getTopics order. Topics of type 2
            // never appear, because getTopics leaves them out.
            String body = "device_id=" + URLEncoder.encode(
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), "UTF-8");
            for (Topic topic : TopicDBAdapter.getInstance(context).getTopics()) {
                if (topic.isFollowed()) body += "&topic=" + URLEncoder.encode(topic.getTopicName(), "UTF-8");
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    context.getString(R.string.notification_server_url)).openConnection();
            // Enabling output turns the request into a POST.
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes("UTF-8"));
            // The refusal is thrown only so that it reaches the shared warning log below.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Registration refused: " + connection.getResponseCode());
            }
        } catch (IOException e) {
            Log.w("RegisterNotificationId", "Registration failed", e);
        }
        return null;
    }
}
