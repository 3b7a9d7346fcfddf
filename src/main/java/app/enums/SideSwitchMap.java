package app.enums;

/**
 * Declares a final class with no fields, methods or constructors.
 */
public final class SideSwitchMap {
}
