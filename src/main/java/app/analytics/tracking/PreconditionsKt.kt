/*
 * Small inline helpers for null and emptiness tests, callbacks guarded by equality, validation
 * that calls a fallback on failure, and folding byte arrays into one encoded string. Every
 * fallback returns Nothing, so once a check returns, its value is known to be non-null and
 * passing. No state is shared between the helpers.
 */
package app.analytics.tracking

import rk.h_2

/**
 * Equality here uses equals, not identity.
 */
public inline fun <T, U : T> ifNotEqual(first: T, second: U, action: (T) -> Unit) {
   if (first != second) action(first)
}

public inline fun <T> singleList(value: T): Iterable<T> {
   return listOf(value)
}

/**
 * The predicate defaults to always true, so only null reaches fallback; because fallback never
 * returns, obj is smart-cast to non-null at the return.
 */
public inline fun <T : Any> ensureMatches(obj: T?, crossinline predicate: (T) -> Boolean = { true }, crossinline fallback: () -> Nothing): T {
   if (obj == null || !predicate(obj)) fallback()
   return obj
}

// A Boolean must be true; any other value must be an instance of T.
public inline fun <reified T> ensureTruthy(value: T, crossinline fallback: () -> Nothing): T {
   // The Boolean branch runs first, so false is rejected even when T is Boolean.
   if (value is Boolean) {
      if (!value) fallback()
      return value as T
   } else if (value !is T) {
      fallback()
   }
   return value
}

public inline fun <reified T> objectName(): String {
   return T::class.java.simpleName
}

public inline fun classNameOf(obj: Any): String {
   return obj.javaClass.simpleName
}

public inline fun requireTrue(value: Boolean, crossinline fallback: () -> Nothing): Boolean {
   if (!value) fallback()
   return value
}

public inline fun <T : Any> T?.ensureMatchesAlt(crossinline predicate: (T) -> Boolean = { true }, crossinline fallback: () -> Nothing): T {
   if (this == null || !predicate(this)) fallback()
   return this
}

public inline fun isNull(value: Any?): Boolean {
   return value == null
}

@Suppress("UNCHECKED_CAST")
public inline fun <T, U : T> ifEqual(first: T, second: U, action: (U) -> Unit) {
   // Inequality or equality is decided by equals, and the action receives first cast to U.
   if (first == second) action(first as U)
}

public inline fun <T> forEachSupplied(crossinline supplier: () -> T, crossinline action: (T) -> Unit) {
   // generateSequence stops at the first null from supplier, so a supplier that never yields null
   // keeps this loop running.
   generateSequence { supplier() }.forEach(action)
}

public inline fun <T> useResource(crossinline block: ResourceHandle.() -> T): T {
   val res = ResourceHandle()
   // use closes the handle after block, also when block throws.
   return res.use(block)
}

public inline fun <T : Any, U : Any> ensurePair(first: T?, second: U?, crossinline predicate: (T, U) -> Boolean = { a, b -> true }, crossinline fallback: () -> Nothing): Pair<T, U> {
   // Either value being null, or the predicate failing, reaches fallback.
   if (first == null || second == null || !predicate(first, second)) fallback()
   return Pair(first, second)
}

public inline fun <T> inArray(value: T, vararg array: T): Boolean {
   return value in array
}

public inline fun isNullOrEmpty(charSequence: CharSequence?): Boolean {
   // Only length is checked, so whitespace counts as non-empty.
   return charSequence == null || charSequence.length == 0
}

// Feeds every transformed item into the digest and encodes the final digest as a string.
public inline fun <T> combineBytes(items: Iterable<T>, crossinline transform: (T) -> ByteArray): String {
   val md = h_2()
   items.forEach { item ->
      val bytes = transform(item)
      // Items are fed in iteration order, so reordering them changes the result.
      md.b(bytes, 0, bytes.size)
   }
   // The output buffer is sized from md.f() before md.c fills it from offset 0.
   val output = ByteArray(md.f())
   md.c(output, 0)
   return kl.a_2.d(output)
}

public inline fun checkedBoolean(crossinline supplier: () -> Boolean, crossinline fallback: () -> Nothing): Boolean {
   val result = supplier()
   if (!result) fallback()
   return result
}

public inline fun isNotNull(value: Any?): Boolean {
   return value != null
}
