package com.cybelio.scratchtowincash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    private static String startedClass(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void nextOpensSecondActivityAfterTheAdReportsNoFill() {
        FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
        first.findViewById(R.id.nextBtn).performClick();
        assertNull(startedClass(first));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SecondActivity.class.getName(), startedClass(first));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedClass(first));
    }

    @Test
    public void nextOpensSecondActivityAtOnceWhenOffline() {
        TestSupport.offline();
        FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
        first.findViewById(R.id.nextBtn).performClick();
        assertEquals(SecondActivity.class.getName(), startedClass(first));
    }

    @Test
    public void withoutStoredSettingsFirstAndExitScreensOpenWithoutAList() {
        FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
        BackActivity back = Robolectric.setupActivity(BackActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) first.findViewById(R.id.gridView1)).getAdapter());
        assertNull(((RecyclerView) back.findViewById(R.id.gridView1)).getAdapter());
    }
}
