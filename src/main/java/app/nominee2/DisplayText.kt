package app.nominee2

/**
 * Two spaces follow the colon, e.g. ("Tier", "Gold") gives "Tier:  Gold".
 */
fun formatLabel(title: String, desc: String): String =
    String.format("%s:  %s", title, desc)

// Replaces the last four characters with asterisks; null or shorter input yields an empty string.
fun maskLastFour(value: String?): String =
    if (value != null && value.length >= 4) {
        // e.g. "12345678" becomes "1234****".
        value.replaceRange(value.length - 4, value.length, "****")
    } else {
        ""
    }
