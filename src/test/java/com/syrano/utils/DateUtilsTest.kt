/*
 * Tests DateUtils.timeAgo against dates a few minutes to a day before the current clock, and its
 * two parsers against fixed strings. ago() builds the dates. sameMonth() skips any case that lands
 * in the previous calendar month, because the relative text is only expected within the month.
 */
package com.syrano.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.Date

class DateUtilsTest {
    private fun ago(minutes: Long) = Date(System.currentTimeMillis() - minutes * 60_000)

    private fun sameMonth(date: Date): Boolean {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { time = date }
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.MONTH) == then.get(Calendar.MONTH)
    }

    @Test
    fun timeAgoReadsRelativeTimeWithinTheMonth() {
        assertEquals("", DateUtils.timeAgo(null))
        assertEquals("just now", DateUtils.timeAgo(ago(1)))
        // 70 minutes reads as 1 hour, so hours are truncated; 1500 minutes is 25 hours, which
        // reads as 1 day.
        for ((minutes, text) in listOf(5L to "5 minutes ago", 70L to "1 hour ago", 180L to "3 hours ago", 1500L to "1 day ago")) {
            val date = ago(minutes)
            if (sameMonth(date)) assertEquals(text, DateUtils.timeAgo(date))
        }
    }

    @Test
    fun timeAgoShowsTheDateForAnotherYear() {
        val date = DateUtils.parseDateTime("2001-03-04 10:20:00")!!
        assertTrue(DateUtils.timeAgo(date).startsWith("04 Mar 2001 at "))
    }

    @Test
    fun parsersNeedTheirExactFormInUtc() {
        // 1_000_000_123 ms is 11 days, 13:46:40 and 123 ms after the epoch in UTC, which gives day
        // 12.
        assertEquals(1_000_000_123L, DateUtils.parseIsoDate("1970-01-12T13:46:40.123Z")!!.time)
        // The same instant without milliseconds does not parse, and neither does an empty string.
        assertNull(DateUtils.parseIsoDate("1970-01-12T13:46:40Z"))
        assertNull(DateUtils.parseIsoDate(""))
        assertEquals(1_000_000_000L, DateUtils.parseDateTime("1970-01-12 13:46:40")!!.time)
        // parseDateTime reads its text as UTC and returns null for any other layout.
        assertNull(DateUtils.parseDateTime("12/01/1970"))
    }
}
