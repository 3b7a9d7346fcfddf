/*
 * Declares an empty final class with no members or behaviour.
 */
package com.selvivan.framework.htmlspanner.handlers;

public final class HandlerConstants {
}
