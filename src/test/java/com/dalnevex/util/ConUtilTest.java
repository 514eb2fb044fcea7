/*
 * Robolectric tests of ConUtil's time formatting: period type "1" keeps the date plus hour and
 * minute, "6" keeps only the date, and timeToTime gives an empty string for null or empty input.
 */
package com.dalnevex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    public void timeToTimeGivesEmptyForNoTime() {
        assertEquals("", ConUtil.timeToTime(null));
        assertEquals("", ConUtil.timeToTime(""));
    }
}
