package com.elnovik;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elnovik.MainActivityTest.texts;

// Starts the app with MainActivityTest's topics and prints its screen: mvn -B test -Dtest=Launch
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        MainActivityTest screen = new MainActivityTest();
        screen.startWithTopics();
        System.out.println("Ads: " + texts(screen.activity.findViewById(R.id.ad_slot), R.id.ad_title));
        System.out.println("Topics: " + texts(screen.list, R.id.txtTopicName));
        System.out.println("Follow toggles: " + texts(screen.list, R.id.toggle_notification));
    }
}
