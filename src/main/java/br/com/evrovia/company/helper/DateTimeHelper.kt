/*
 * Turns ISO 8601 strings (parsed by Joda DateTime) or Date values into day/month/year text,
 * optionally with the time. Output is always rendered at a fixed −03:00 offset, whatever the
 * device zone, and null strings give "-".
 */
package br.com.evrovia.company.helper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTime

object DateTimeHelper {

    private const val DATE_TIME_PATTERN = "dd/MM/yyyy"
    /**
     * The quoted 'às' is literal text placed between the date and the time.
     */
    private const val DATE_TIME_PATTERN_HOURS = "dd/MM/yyyy 'às' HH:mm"

    fun formatISO8601ToDateDescription(date: String?): String? {
        if(date == null) return "-"

        val formatter = SimpleDateFormat(
            DATE_TIME_PATTERN_HOURS,
            Locale("pt", "BR"))
        formatter.timeZone = TimeZone.getTimeZone("GMT-03:00")

        // Joda keeps the input offset, so an input ending in Z at 15:00 is shown as 12:00.
        return formatter.format(DateTime(date).toDate())
    }

    fun formatISO8601ToDatePattern(date: String?) : String? {
        if(date == null) return "-"

        val formatter = SimpleDateFormat(
            DATE_TIME_PATTERN,
            Locale("pt", "BR"))
        formatter.timeZone = TimeZone.getTimeZone("GMT-03:00")

        return formatter.format(DateTime(date).toDate())
    }

    fun formatToShortDate(date: Date): String {
        val formatter = SimpleDateFormat(
            DATE_TIME_PATTERN,
            Locale("pt", "BR")
        )

        formatter.timeZone = TimeZone.getTimeZone("GMT-03:00")
        return formatter.format(date)
    }
}
