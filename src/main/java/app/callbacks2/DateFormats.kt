/*
 * Factory for date formatters. Each call builds a new SimpleDateFormat, so callers never share one
 * mutable instance that is not thread-safe. All but the English weekday format use LocaleUtils'
 * locale.
 */
package app.callbacks2

import com.selvivan.framework.util.LocaleUtils
import java.text.SimpleDateFormat
import java.util.Locale

object DateFormats {

    /**
     * Two-digit day of month, so day 5 gives "05".
     */
    fun dayFormat(): SimpleDateFormat = SimpleDateFormat("dd", LocaleUtils.getLocale())

    fun monthFormat(): SimpleDateFormat = SimpleDateFormat("MMM", LocaleUtils.getLocale())

    fun dateTimeFormat(): SimpleDateFormat = SimpleDateFormat(LocaleUtils.getWeekdayPattern(), LocaleUtils.getLocale())

    fun isoDateFormat(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", LocaleUtils.getLocale())

    /** Short English weekday names (Mon, Tue, ...), whatever the app language. */
    fun weekFormatEn(): SimpleDateFormat = SimpleDateFormat("EEE", Locale.ENGLISH)
}
