/*
 * Formats dates for display and parses server date strings into Date values. timeAgo turns an
 * elapsed time into a relative label, or a full date once the date falls in a different month or
 * year. The shared formatters use the device's default time zone, while both parsers build a fresh
 * formatter fixed to UTC.
 */
package com.syrano.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateUtils {
    companion object {
        /**
         * A null date gives an empty string instead of throwing.
         */
        fun formatFullDate(date: Date?): String {
            return if ( date != null) {
                SimpleDateFormat("dd MMM yyyy 'at' h:mm a" ,  Locale.ENGLISH).format(date)
            } else ""
        }

        private val dateForLocalMessageFormat = SimpleDateFormat("dd/MM/yy", Locale.ENGLISH)
        private val timeOnlyFormat = SimpleDateFormat("h:mma", Locale.ENGLISH)
        private val yearAgoFormat = SimpleDateFormat("dd MMM yyyy 'at' h:mma", Locale.ENGLISH)
        private val monthAgoFormat = SimpleDateFormat("dd MMMM 'at' h:mma", Locale.ENGLISH)
        private val yearFormat = SimpleDateFormat("yyyy", Locale.ENGLISH)
        private val monthFormat = SimpleDateFormat("MM", Locale.ENGLISH)
        private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        private val dateFormatShort = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)



        /**
         * Returns "" for null. Elapsed time is split into days, hours, minutes and seconds with
         * remainders. For example, 3,725,000 ms gives 3725 s, which becomes 62 min 5 s and then 1
         * h 2 min, so the label is "1 hour ago".
         */
        fun timeAgo(date: Date?): String {
            var datePart: String = ""
            if (date == null) return datePart
            try {
                val currentCalendar = Calendar.getInstance()
                val currentMillis = currentCalendar.time.time
                val dateMillis = date.time

                // A date in the future makes diff negative, so every unit stays 0 and the label is
                // "just now" when the year and month match.
                val diff = currentMillis - dateMillis
                var diffMinutes: Long = 0
                var diffHours: Long = 0
                var diffDays: Long = 0
                var diffSeconds = diff / 1000
                if (diffSeconds >= 60) {
                    diffMinutes = diffSeconds / 60
                    diffSeconds %= 60

                    if (diffMinutes >= 60) {
                        diffHours = diffMinutes / 60
                        diffMinutes %= 60

                        if (diffHours >= 24) {
                            diffDays = diffHours / 24
                            diffHours %= 24
                        }
                    }
                }

                // Formatting the millisecond value works because DateFormat.format accepts a
                // Number as epoch milliseconds.
                val currentYear = yearFormat.format(currentMillis)
                val dateYear = yearFormat.format(date)
                // Any difference in calendar year, even between 31 Dec and 1 Jan, shows the full
                // date with the year.
                if (dateYear != currentYear) {
                    datePart = yearAgoFormat.format(date)
                }
                else {
                    val currentMonth = monthFormat.format(currentMillis)
                    val dateMonth = monthFormat.format(date)
                    if (dateMonth != currentMonth) {
                        datePart = monthAgoFormat.format(date)
                    }
                    else {

                        // Checks run from largest unit to smallest, so only the first match sets
                        // the label. Exactly one elapsed minute (60 to 119 s) falls through to
                        // "just now", because minutes must be above 1.
                        if (diffDays > 1) {
                            datePart = if (diffDays > 31) yearAgoFormat.format(date) else monthAgoFormat.format(date)
                        } else if (diffDays == 1L) {
                            datePart = "$diffDays day ago"
                        } else if (diffHours > 1) {
                            datePart = "$diffHours hours ago"
                        } else if (diffHours == 1L) {
                            datePart = "$diffHours hour ago"
                        } else if (diffMinutes > 1) {
                            datePart =
                                "$diffMinutes minutes ago"
                        } else {
                            datePart = "just now"
                        }
                    }
                }
            } catch(err: NullPointerException)
            {
                err.message
            }
            return datePart+ ""

        }

        /**
         * The 'Z' is matched as literal text, so the zone is set to UTC explicitly; otherwise the
         * time would be read in the device zone. Null, empty or unparseable input returns null.
         */
        fun parseIsoDate(dateInString: String?): Date? {
            var date: Date? = null
            if (!dateInString.isNullOrEmpty()) {
                val utc = TimeZone.getTimeZone("UTC")
                val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)

                formatter.timeZone = utc

                try {
                    date = formatter.parse(dateInString)
                } catch (npe: NullPointerException) {
                    npe.printStackTrace()
                } catch (ex: ParseException) {
                    ex.printStackTrace()
                }

            }
            return date
        }

        /**
         * Expects a space between date and time, as in 2000-01-01 12:00:00, read as UTC. It
         * returns null under the same conditions as parseIsoDate.
         */
        fun parseDateTime(dateInString: String?): Date? {
            var date: Date? = null
            if (!dateInString.isNullOrEmpty()) {
                val utc = TimeZone.getTimeZone("UTC")
                val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

                formatter.timeZone = utc

                try {
                    date = formatter.parse(dateInString)
                } catch (npe: NullPointerException) {
                    npe.printStackTrace()
                } catch (ex: ParseException) {
                    ex.printStackTrace()
                }

            }
            return date
        }

    }
}
