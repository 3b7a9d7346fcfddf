package booking

/**
 * Which page a voucher list is shown on: the booking form or the hotel detail page.
 */
enum class BookingType {
    HOTEL_BOOKING,
    HOTEL_DETAIL
}
