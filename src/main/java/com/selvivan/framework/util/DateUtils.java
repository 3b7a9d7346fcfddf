package com.selvivan.framework.util;

import androidx.annotation.NonNull;

import com.selvivan.MyApplication;
import com.selvivan.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * 日期时间工具类。
 */
public final class DateUtils {
    /** 默认时间格式 */
    public static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /** 年月日格式 */
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /** 精确到毫秒的东八区格式 */
    public static final DateFormat chineseDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.SIMPLIFIED_CHINESE);

    static {
        // Only this format is pinned to GMT+08:00; the other shared formats use the device default
        // zone. These instances are shared, and SimpleDateFormat keeps state while formatting, so
        // use each one from one thread at a time.
        chineseDateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
    }

    /** 生肖名称（从猴开始） */
    public static final String[] zodiacAnimals = {"猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊"};

    /** 星座名称（从水瓶座开始） */
    public static final String[] zodiacSigns = {
            "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座"
    };

    /** 各月中星座交替的日期 */
    public static final int[] zodiacStartDays = {20, 19, 21, 21, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * 获取当前时间的 epoch 时间戳（毫秒）。
     *
     * @return 当前时间戳字符串。
     */
    public static String getCurrentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 获取当前时间的秒部分。
     *
     * @return 当前秒字符串。
     */
    public static String getCurrentSecondString() {
        DateFormat format = new SimpleDateFormat("ss", Locale.getDefault());
        return formatMillis(System.currentTimeMillis(), format);
    }

    /**
     * 判断距上次调用是否已过 1 秒，并记录本次调用时间。
     *
     * @return {@code true} 表示已过 1 秒；否则返回 {@code false}。
     */
    public static boolean isOneSecondPassed() {
        long currentTime = System.currentTimeMillis();
        // lastCheckTime starts at 0, so the first call returns true. Every call resets the
        // reference, so calls at 0.0 s, 0.6 s and 1.2 s return true, false, false. The gap is
        // measured from the previous call, not from the last true result.
        boolean passed = currentTime - lastCheckTime >= 1000;
        lastCheckTime = currentTime;
        return passed;
    }

    /** 最近一次检查的时间戳 */
    public static long lastCheckTime;

    /**
     * 获取当前时间，格式为 {@code yyyy-MM-dd HH:mm:ss}。
     *
     * @return 当前时间文本。
     */
    public static String getCurrentDateTimeString() {
        return formatMillis(System.currentTimeMillis(), dateTimeFormat);
    }

    /**
     * 获取当前时间的大写文本。
     *
     * @param dateFormat 目标时间格式。
     * @return 大写时间文本。
     */
    public static String formatNowUpper(DateFormat dateFormat) {
        return formatMillis(System.currentTimeMillis(), dateFormat).toUpperCase();
    }

    /**
     * 计算某个日期距当前多少年以前的天数差。
     *
     * @param date 目标日期。
     * @param years 向前推算的年数。
     * @return 日期差（天）。
     */
    public static long getDaysFromYearsAgo(String date, int years) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -years);
        Date historicalDate = cal.getTime();

        // Formatting and reparsing as yyyy-MM-dd drops the time of day, so both sides sit at local
        // midnight. The result is positive when date is before the cutoff: a date five days before
        // it gives 5.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long historicalTimestamp = parseMillis(formatDate(historicalDate, format), format);
        long targetTimestamp = parseMillis(date, format);
        // 24 * 60 * 60 * 1000 = 86,400,000, which still fits in an int. The division rounds to
        // the nearest day, so a daylight-saving hour in the span does not lose a day.
        return Math.round((historicalTimestamp - targetTimestamp) / (double) (24 * 60 * 60 * 1000));
    }

    /**
     * 将指定时区的时间文本转换为默认时区的时间文本。
     *
     * @param time 原始时间。
     * @param timeZone 原始时间所在时区。
     * @return 转换后的时间文本。
     */
    public static String convertToTimeZone(String time, String timeZone) {
        if (!StringUtils.isBlank(timeZone)) {
            // Values that already start with GMT are used as given; bare offsets such as "+08:00"
            // get "GMT" prepended. TimeZone.getTimeZone falls back to GMT for IDs it cannot read.
            java.util.TimeZone tz = timeZone.startsWith("GMT") ? TimeZone.getTimeZone(timeZone) : TimeZone.getTimeZone("GMT" + timeZone);

            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(tz);

            Date date = null;
            try {
                date = format.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // On a parse failure the input comes back unchanged, just as it does for a blank zone.
            if (date == null) {
                return time;
            }

            DateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            defaultFormat.setTimeZone(TimeZone.getDefault());
            time = defaultFormat.format(date);
        }

        return time;
    }

    /**
     * 计算两个时间点之间的差值，并按指定单位转换。
     *
     * @param start 起始时间。
     * @param end 结束时间。
     * @param unit 目标单位（毫秒倍数），例如 {@link DateUtils#millisToUnit(long, int)} 的 {@code unit} 参数。
     * @return 转换后的时间差。
     */
    public static long getDiffInUnits(String start, String end, int unit) {
        return getDiffInUnitsWithFormat(start, end, dateTimeFormat, unit);
    }

    /**
     * 计算两个时间点之间的差值，并按指定单位转换
     *
     * @param start     起始时间
     * @param end       终止时间
     * @param format    时间格式
     * @param unitCount 目标单位（毫秒倍数）
     * @return 间隔
     */
    public static long getDiffInUnitsWithFormat(String start, String end, DateFormat format, int unitCount) {
        // Math.abs makes the argument order irrelevant. A text that fails to parse counts as -1
        // ms.
        return millisToUnit(Math.abs(parseMillis(start, format) - parseMillis(end, format)), unitCount);
    }

    public static long getDateDiffInUnits(Date start, Date end, int unitCount) {
        return Math.round(Math.abs(getMillis(start) - getMillis(end)) / (double) unitCount);
    }

    /**
     * 获取默认时区 ID。
     *
     * @return 时区 ID。
     */
    public static String getDefaultTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * 获取当前时区相对于 UTC 的偏移量（分钟）。
     *
     * @return UTC 时区偏移量（分钟）。
     */
    public static long getTimeZoneOffsetMinutes() {
        TimeZone mTimeZone = new GregorianCalendar().getTimeZone();
        int rawOffset = mTimeZone.getRawOffset();
        // getRawOffset ignores daylight saving. GMT+08:00 gives 480 all year, and a zone that
        // observes DST reports its standard offset.
        return TimeUnit.MINUTES.convert(rawOffset, TimeUnit.MILLISECONDS);
    }

    /**
     * 按指定格式格式化毫秒时间。
     *
     * @param millisTime 毫秒时间戳。
     * @param format 时间格式。
     * @return 格式化后的时间文本。
     */
    public static String formatMillis(long millisTime, DateFormat format) {
        return format.format(new Date(millisTime));
    }

    /**
     * 将毫秒时间转换为指定单位。
     *
     * @param millisTime 毫秒时间。
     * @param unitCount 目标单位（毫秒倍数）。
     * @return 转换后的数值。
     */
    public static long millisToUnit(long millisTime, int unitCount) {
        // Integer division truncates: 90,000 ms with unitCount 60,000 gives 1. A unitCount of 0
        // throws ArithmeticException.
        return millisTime / unitCount;
    }

    /**
     * 按默认格式解析时间文本。
     *
     * @param time 时间文本。
     * @return 解析后的日期；为空时返回 null。
     */
    public static Date parseDefaultDate(String time) {
        if (StringUtils.isBlank(time)) {
            return null;
        }
        return parseDate(time, dateTimeFormat);
    }

    /**
     * 按指定格式解析时间文本。
     *
     * @param time 时间文本。
     * @param format 时间格式。
     * @return 解析后的日期。
     */
    public static Date parseDate(String time, DateFormat format) {
        try {
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 若时间文本非空，则按指定格式解析。
     *
     * @param time 时间文本。
     * @param format 时间格式。
     * @return 解析后的日期；为空时返回 null。
     */
    public static Date parseDateIfNotEmpty(String time, DateFormat format) {
        return StringUtils.isBlank(time) ? null : parseDate(time, format);
    }

    /**
     * 按默认格式解析时间并返回毫秒值。
     *
     * @param time 时间文本。
     * @return 毫秒时间戳；解析失败返回 -1。
     */
    public static long parseDefaultMillis(String time) {
        return parseMillis(time, dateTimeFormat);
    }

    /**
     * 按指定格式解析时间并返回毫秒值。
     *
     * @param time 时间文本。
     * @param dateFormat 时间格式。
     * @return 毫秒时间戳；解析失败返回 -1。
     */
    public static long parseMillis(String time, DateFormat dateFormat) {
        try {
            // -1 signals failure, but it is also the instant one millisecond before the epoch.
            return dateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 将时间文本格式化为 {@code yyyy-MM-dd}。
     *
     * @param time 原始时间文本。
     * @return 日期文本；为空时返回空字符串。
     */
    public static String formatDateOnly(String time) {
        if (StringUtils.isBlank(time)) {
            return "";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // An unparsable time gives null, which formatDate turns into "".
        return formatDate(DateUtils.parseDefaultDate(time), dateFormat);
    }

    /**
     * 将时间文本格式化为本地化日期加时分的展示格式。
     *
     * @param value 原始时间文本。
     * @return 展示用时间文本。
     */
    public static String formatDateTimeDisplay(String value) {
        if (StringUtils.isBlank(value)) {
            return "";
        }

        Date date = DateUtils.parseDefaultDate(value);

        // The leading space separates the time from the date part built by formatDayMonthYear.
        SimpleDateFormat formatHourAndMinute = new SimpleDateFormat(" HH:mm");

        String displayResult = DateUtils.formatDayMonthYear(value) + DateUtils.formatDate(date, formatHourAndMinute);

        return displayResult;
    }

    /**
     * 将时间文本格式化为 {@code yyyy-MM-dd}。
     *
     * @param text 原始时间文本。
     * @return 日期文本。
     */
    public static String formatDateString(@NonNull String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return DateUtils.formatDate(DateUtils.parseDefaultDate(text), format);
    }

    /**
     * 获取日期的毫秒值。
     *
     * @param date 日期对象。
     * @return 毫秒时间戳。
     */
    public static long getMillis(Date date) {
        return date.getTime();
    }

    /**
     * 按默认格式将日期格式化为字符串。
     *
     * @param date 日期对象。
     * @return 格式化后的时间文本。
     */
    public static String formatDefaultDateTime(Date date) {
        return formatDate(date, dateTimeFormat);
    }

    /**
     * 按指定格式将日期格式化为大写字符串。
     *
     * @param date 日期对象。
     * @param format 时间格式。
     * @return 大写时间文本；日期为空时返回空字符串。
     */
    public static String formatDate(Date date, DateFormat format) {
        if (date == null) {
            return "";
        }
        // toUpperCase uses the default locale. It turns names such as "Mar" into "MAR" and leaves
        // digits unchanged.
        return format.format(date).toUpperCase();
    }

    /**
     * The date at the start of the text (such as "2025-03-01" or "2025-03-01 12:00:00"), read and
     * written in the given format; "" when the text is empty or not a date.
     */
    public static String formatDate(String time, DateFormat format) {
        return formatDate(parseDateIfNotEmpty(time, format), format);
    }

    /**
     * 日期转完整日期时间 yyyy-MM-dd 00:00:00 格式字符串
     */
    public static String formatDateStartOfDay(Date date) {
        if (date != null) {
            try {
                // 0 and : are not pattern letters, so "00:00:00" is emitted literally whatever the
                // time of date is.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
                return format.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 将时间文本格式化为 {@code HH:mm}。
     *
     * @param time 原始时间文本。
     * @return 小时分钟文本；为空时返回空字符串。
     */
    public static String formatHourMinute(String time) {
        if (StringUtils.isBlank(time)) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return formatDate(DateUtils.parseDefaultDate(time), dateFormat);
    }

    /**
     * 格式化成 yyyy-MM-dd
     */
    public static String formatDateYmd(Date date) {
        if (date != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return format.format(date);
        }
        return "";
    }

    /**
     * 格式化成"yyyy-MM"
     */
    public static String formatYearMonth(String source) {
        SimpleDateFormat format = null;
        Date time = null;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd hh:mm:ssZ").parse(source);
            format = new SimpleDateFormat("yyyy-MM");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time == null ? "" : format.format(time);
    }

    /**
     * 获取指定天数后的日期（从当前时间点开始）
     *
     * @param days 1 代表明天
     */
    public static Date getDateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        // This keeps the current time of day; negative days move backwards.
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    /**
     * 获取指定天数的日期
     *
     * @param date 基准日期
     * @param days 增加天数
     */
    public static Date addDays(Date date, int days) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    public static Date addYears(Date date, int years) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar clamps to the last day of the month, so 29 February plus one year gives 28
        // February.
        calendar.add(Calendar.YEAR, years);
        return calendar.getTime();
    }

    /**
     * 获取当前日期。
     */
    public static Date now() {
        return new Date();
    }

    /**
     * 获取当前毫秒时间戳。
     */
    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 将时间转换为大写字符串。
     *
     * @param date 日期对象。
     * @param dateFormat 时间格式。
     * @return 大写时间文本。
     */
    public static String formatDateUpper(Date date, DateFormat dateFormat) {
        return dateFormat.format(date).toUpperCase();
    }

    /**
     * 按本地化规则格式化日期字符串。
     *
     * @param text 原始时间文本。
     * @return 本地化后的日期文本。
     */
    public static String formatLocalizedDate(String text) {
        return formatLocalizedDate(parseDefaultDate(text));
    }

    /**
     * 按本地化规则格式化日期。
     *
     * @param date 日期对象。
     * @return 本地化后的日期文本。
     */
    public static String formatLocalizedDate(Date date) {
        return formatLocalizedDateOptionalYear(date, false);
    }

    /**
     * 按本地化规则格式化日期，并可选是否包含年份。
     *
     * @param date 日期对象。
     * @param includeYear 是否包含年份。
     * @return 本地化后的日期文本。
     */
    public static String formatLocalizedDateOptionalYear(Date date, boolean includeYear) {
        if (date == null) {
            return "";
        }

        String currentLang = LocaleUtils.getCurrentLanguage();

        if (StringUtils.isBlank(currentLang)) {
            return "";
        }

        // Day and year use the device locale, while the month name follows the app language.
        SimpleDateFormat formatYear = new SimpleDateFormat("yyyy", Locale.getDefault());
        SimpleDateFormat formatDayOfMonth = new SimpleDateFormat("dd", Locale.getDefault());

        SimpleDateFormat formatMonth = new SimpleDateFormat("MMM", LocaleUtils.getLocale());

        String displayResult = "";

        switch (currentLang) {
            case "zh":
            case "zh-tw":
            case "ja":
                String yearString = MyApplication.getAppContext().getResources().getString(R.string.common_year);
                String dayString = MyApplication.getAppContext().getResources().getString(R.string.common_day);
                displayResult =
                        (includeYear ? DateUtils.formatDate(date, formatYear) + yearString : "")
                                + DateUtils.formatDate(date, formatMonth) + DateUtils.formatDate(date, formatDayOfMonth) + dayString;
                break;
            case "en":
            default:
                // When includeYear is false the text still ends with a space, as in "05 MAR ".
                displayResult = DateUtils.formatDate(date, formatDayOfMonth) + " " + DateUtils.formatDate(date, formatMonth).toUpperCase() + " " + (includeYear ? DateUtils.formatDate(date, formatYear) : "");
                break;
        }

        return displayResult;
    }

    /**
     * 将时间文本格式化为本地化的年月日展示格式。
     *
     * @param time 原始时间文本。
     * @return 展示用日期文本。
     */
    public static String formatDayMonthYear(String time) {
        return formatDayMonthYear(DateUtils.parseDefaultDate(time));
    }

    /**
     * 将日期格式化为本地化的年月日展示格式。
     *
     * @param date 日期对象。
     * @return 展示用日期文本。
     */
    public static String formatDayMonthYear(Date date) {
        String currentLang = LocaleUtils.getCurrentLanguage();

        if (StringUtils.isBlank(currentLang)) {
            return "";
        }

        SimpleDateFormat formatDayOfMonth = new SimpleDateFormat("dd");

        Locale locale = LocaleUtils.getLocale();

        SimpleDateFormat formatMonth = new SimpleDateFormat("MMM", locale);
        SimpleDateFormat formatYear = new SimpleDateFormat("yyyy", locale);

        String displayResult = "";

        switch (currentLang) {
            case "zh":
            case "zh-tw":
            case "ja":
                String yearString = MyApplication.getAppContext().getResources().getString(R.string.common_year);
                String dayString = MyApplication.getAppContext().getResources().getString(R.string.common_day);
                displayResult = DateUtils.formatDate(date, formatYear) + yearString
                        + DateUtils.formatDate(date, formatMonth) + DateUtils.formatDate(date, formatDayOfMonth) + dayString;
                break;
            case "en":
            default:
                displayResult = DateUtils.formatDate(date, formatDayOfMonth) + " " + DateUtils.formatDate(date, formatMonth).toUpperCase() + " " + DateUtils.formatDate(date, formatYear);
                break;
        }

        return displayResult;
    }

    /**
     * 按当前语言格式化日期时间
     *
     * @param date 需要格式化日期
     */
    public static String formatDateTimeByLanguage(Date date) {
        if (date == null) {
            return "";
        }
        if (LocaleUtils.isEnglish()) {
            return new SimpleDateFormat("HH:mm, dd MMM yyyy", Locale.ENGLISH).format(date);
        } else {
            return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.SIMPLIFIED_CHINESE).format(date);
        }
    }

    /**
     * 获取时区 offset
     */
    public static String getTimeZoneGmtOffset() {
        // 例如 GMT+08:00
        SimpleDateFormat format = new SimpleDateFormat("Z");
        // Pattern Z yields an offset such as "+0800". Inserting a colon at index 3 gives "+08:00",
        // which is returned as "GMT+08:00"; "-0530" becomes "GMT-05:30".
        String gmtOffset = format.format(new Date());

        StringBuilder builder = new StringBuilder(gmtOffset);
        builder.insert(3, ":");

        return "GMT" + builder.toString();
    }

    /**
     * 格式化日期显示 日
     *
     * @param date 需要格式化日期
     */
    public static String formatDayOfMonth(Date date) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
        return dayFormat.format(date).toUpperCase();
    }

    /**
     * 获取月份描述
     *
     * @param date 需要格式化的月份。
     */
    public static String formatMonthAbbrev(Date date) {
        Locale locale = LocaleUtils.getLocale();
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", locale);
        return monthFormat.format(date).toUpperCase();
    }

    /**
     * 格式化时间到目标时区
     *
     * @param date     需要格式化的日期
     * @param timeZone 目标时区
     */
    public static String formatInTimeZone(Date date, TimeZone timeZone) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    /**
     * 获取两个日期之间相隔天数
     *
     * @param start     开始日期
     * @param endDate   截止日期
     */
    public static long getDaysBetween(Date start, Date endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // Both dates are reduced to local midnight before subtracting. The result is negative when
        // the second date is earlier.
        long startStamp = parseDefaultMillis(sdf.format(start) + " 00:00:00");
        long endStamp = parseDefaultMillis(sdf.format(endDate) + " 00:00:00");

        return Math.round((endStamp - startStamp) / (double) (1000 * 60 * 60 * 24));
    }

    public static boolean isSameDay(long timestamp) {
        return isSameDayWithPattern(timestamp, "yyyy-MM-dd");
    }

    public static boolean isSameDayWithPattern(long timestamp, String formatStr) {
        Date timestampDate = new Date(timestamp);
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        String timestampDateStr = format.format(timestampDate);
        // Both sides are formatted with the same pattern in the device zone, so the pattern sets
        // the granularity: "yyyy-MM" would match any day of the current month.
        String todayDateStr = format.format(new Date());

        return timestampDateStr.equals(todayDateStr);
    }

    public static boolean isVoucherCloseTimeToday() {
        long pref = ConfigManager.getInstance().getLong("voucherCenterFloatingCloseTime");
        // 0 is treated as no stored close time.
        if (pref == 0) {
            return false;
        }
        return isSameDay(pref);
    }

    /**
     * 转成城市时间
     *
     * @param date 需要转成城市时间的时间
     */
    public static Date toCityTime(Date date) {
        String cityTimeZone = ConfigManager.getInstance().getString("city_time_zone");

        return toTimeZone(date, cityTimeZone);
    }

    /**
     * 转为目标时区时间
     *
     * @param date         需要转的时间
     * @param targetZoneId 目标时区 ID
     */
    public static Date toTimeZone(Date date, String targetZoneId) {
        TimeZone cityTimeZone;
        if (!StringUtils.isBlank(targetZoneId)) {
            // This follows the same GMT prefix rule as convertToTimeZone; a blank ID falls back to
            // the device zone.
            cityTimeZone = targetZoneId.startsWith("GMT") ? TimeZone.getTimeZone(targetZoneId) : TimeZone.getTimeZone("GMT" + targetZoneId);
        } else {
            cityTimeZone = TimeZone.getDefault();
        }

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(cityTimeZone);

        // This shifts the wall clock, not the instant. The time is formatted in the target zone
        // and parsed back in the device zone. With the device at GMT+08:00 and a target of
        // "+09:00", 12:00 device time comes back as a Date that shows 13:00 on the device.
        return parseDefaultDate(format.format(date));
    }

    /** Parses {@code yyyy-MM-dd HH:mm:ss} text, as {@link #parseDefaultDate(String)}. */
    public static Date parseDate(String time) {
        return parseDefaultDate(time);
    }

    public static Date parseDefault(String time) {
        return parseDefaultDate(time);
    }

    /** Parses {@code yyyy-MM-dd} text; null when it is blank or not a date. */
    public static Date parseDateOnly(String time) {
        return parseDateIfNotEmpty(time, new SimpleDateFormat("yyyy-MM-dd"));
    }

    /** A yyyy-MM-dd date as the app shows dates: day, month and year in the app language ("" when it is not one). */
    public static String formatDate(String date) {
        return formatDayMonthYear(parseDateOnly(date));
    }

    public static String formatDay(Date date) {
        return date == null ? "" : formatDayOfMonth(date);
    }

    public static String formatMonth(Date date) {
        return date == null ? "" : formatMonthAbbrev(date);
    }

    /** The day of the month of {@code yyyy-MM-dd HH:mm:ss} text ("05"), as {@link #formatDay(Date)}. */
    public static String getDayOfMonth(String time) {
        return formatDay(parseDate(time));
    }

    /** The month of {@code yyyy-MM-dd HH:mm:ss} text ("JAN"), as {@link #formatMonth(Date)}. */
    public static String getMonthName(String time) {
        return formatMonth(parseDate(time));
    }

    /** The date of the time text in the app language, as {@link #formatLocalizedDate(String)}. */
    public static String formatDisplayDate(String time) {
        return formatLocalizedDate(time);
    }

    /** The time text as localized date and hours:minutes, as {@link #formatDateTimeDisplay(String)}. */
    public static String formatLocalTime(String time) {
        return formatDateTimeDisplay(time);
    }

    public static String getCurrentTimeZone() {
        return getDefaultTimeZoneId();
    }
}
