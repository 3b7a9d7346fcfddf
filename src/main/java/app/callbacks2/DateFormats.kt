package app.callbacks2

import com.selvivan.framework.util.LocaleUtils
import java.text.SimpleDateFormat

/**
 * Each read builds a new SimpleDateFormat with the current locale, so instances are never shared
 * between callers.
 */
val dayFormat: SimpleDateFormat
    get() = SimpleDateFormat("dd", LocaleUtils.getLocale())

val monthFormat: SimpleDateFormat
    get() = SimpleDateFormat("MMM", LocaleUtils.getLocale())

val dateTimeFormat: SimpleDateFormat
    get() = SimpleDateFormat(LocaleUtils.getWeekdayPattern(), LocaleUtils.getLocale())

val isoDateFormat: SimpleDateFormat
    get() = SimpleDateFormat("yyyy-MM-dd", LocaleUtils.getLocale())
