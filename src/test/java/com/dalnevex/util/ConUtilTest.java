package com.dalnevex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConUtilTest {

    @Test
    public void minutePeriodShowsDateAndHourMinute() {
        assertEquals("2024-05-02 09:30", ConUtil.timeToStringByType("2024-05-02T09:30:00", "1"));
    }

    @Test
    public void dayPeriodShowsDateOnly() {
        assertEquals("2024-05-02", ConUtil.timeToStringByType("2024-05-02T09:30:00", "6"));
    }

    @Test
    public void wifiOnButNotJoinedIsNoWifiConnection() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(new ConUtil().isWifiConnection(app));
    }

    @Test
    public void timeToTimeGivesEmptyForNoTime() {
        assertEquals("", ConUtil.timeToTime(null));
        assertEquals("", ConUtil.timeToTime(""));
    }
}
