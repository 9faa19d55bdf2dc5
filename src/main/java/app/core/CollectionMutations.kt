/*
 * Extension functions that add elements to, remove them from or retain them in mutable
 * collections, taking arrays, iterables, sequences or predicates, and that back the += and -=
 * operators. The operator overloads only delegate to the named helpers. Those helpers turn the
 * source into a Collection where they can, so that one bulk addAll, removeAll or retainAll call
 * does the work, and otherwise add one element at a time. Removal by predicate goes through
 * removeMatching, an iterator pass, or through filterInPlace, which compacts random-access lists
 * by index and hands any other list to removeMatching.
 */
package app.core

import java.util.RandomAccess

fun <T> MutableCollection<in T>.addAllArray(elements: Array<out T>): Boolean {
    // asList wraps the array as a fixed-size list view without copying, so the receiver gets a
    // Collection for its bulk addAll.
    return addAll(elements.asList())
}

fun <T> MutableCollection<in T>.addAllIterable(elements: Iterable<T>): Boolean {
    // Collections go straight to the bulk call. Other iterables are walked one item at a time, and
    // result becomes true once any add reports a change, so a set that already holds every item
    // returns false.
    if (elements is Collection<T>) {
        return addAll(elements)
    }
    var result = false
    val iterator = elements.iterator()
    while (iterator.hasNext()) {
        val item = iterator.next()
        if (add(item)) {
            result = true
        }
    }
    return result
}

fun <T> MutableCollection<in T>.addAllSequence(elements: Sequence<T>): Boolean {
    // A sequence may be usable only once, so it is consumed in this single pass and never sized or
    // copied first.
    var result = false
    val iterator = elements.iterator()
    while (iterator.hasNext()) {
        val item = iterator.next()
        if (add(item)) {
            result = true
        }
    }
    return result
}

operator fun <T> MutableCollection<in T>.minusAssign(elements: Array<out T>) {
    removeAllArray(elements)
}

/**
 * MutableCollection.remove drops at most one occurrence, so `c -= x` leaves any other copies of x
 * in place.
 */
operator fun <T> MutableCollection<in T>.minusAssign(element: T) {
    remove(element)
}

operator fun <T> MutableCollection<in T>.minusAssign(elements: Iterable<T>) {
    removeAllIterable(elements)
}

operator fun <T> MutableCollection<in T>.minusAssign(elements: Sequence<T>) {
    removeAllSequence(elements)
}

operator fun <T> MutableCollection<in T>.plusAssign(elements: Array<out T>) {
    addAllArray(elements)
}

operator fun <T> MutableCollection<in T>.plusAssign(element: T) {
    add(element)
}

operator fun <T> MutableCollection<in T>.plusAssign(elements: Iterable<T>) {
    addAllIterable(elements)
}

operator fun <T> MutableCollection<in T>.plusAssign(elements: Sequence<T>) {
    addAllSequence(elements)
}

/**
 * The unchecked cast lets a receiver typed `out T` accept a T argument. Generic erasure means the
 * cast is not checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
fun <T> MutableCollection<out T>.removeElement(element: T): Boolean {
    return (this as MutableCollection<T>).remove(element)
}

fun <T> MutableCollection<in T>.removeAllArray(elements: Array<out T>): Boolean {
    // An empty array returns false without calling removeAll, because nothing can be removed.
    return if (!(elements.isEmpty())) {
        removeAll(elements.asList())
    } else {
        false
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> MutableCollection<out T>.removeAllCollection(elements: Collection<T>): Boolean {
    return (this as MutableCollection<T>).removeAll(elements)
}

fun <T> MutableCollection<in T>.removeAllIterable(elements: Iterable<T>): Boolean {
    // Non-collection iterables are copied into a list so that removeAll receives a Collection it
    // can query more than once.
    return removeAll(elements.asCollectionOrList())
}

fun <T> MutableIterable<T>.removeAllMatching(predicate: (T) -> Boolean): Boolean {
    return removeMatching(predicate, true)
}

fun <T> MutableList<T>.removeAllMatchingInList(predicate: (T) -> Boolean): Boolean {
    return filterInPlace(predicate, true)
}

fun <T> MutableCollection<in T>.removeAllSequence(elements: Sequence<T>): Boolean {
    // The sequence is drained into a list first so that it is iterated only once, and an empty
    // result skips removeAll.
    val list = elements.toList()
    return if (!list.isEmpty()) {
        removeAll(list)
    } else {
        false
    }
}

fun <T> MutableCollection<in T>.retainAllArray(elements: Array<out T>): Boolean {
    // Retaining nothing means removing everything. For example, an empty array clears [1, 2] and
    // returns true, and it clears [] and returns false.
    return if (!(elements.isEmpty())) {
        retainAll(elements.asList())
    } else {
        clearIfNotEmpty()
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> MutableCollection<out T>.retainAllCollection(elements: Collection<T>): Boolean {
    return (this as MutableCollection<T>).retainAll(elements)
}

fun <T> MutableCollection<in T>.retainAllIterable(elements: Iterable<T>): Boolean {
    return retainAll(elements.asCollectionOrList())
}

fun <T> MutableCollection<in T>.retainAllSequence(elements: Sequence<T>): Boolean {
    // This follows the same rule as retainAllArray: an empty sequence clears the receiver through
    // clearIfNotEmpty.
    val list = elements.toList()
    return if (!list.isEmpty()) {
        retainAll(list)
    } else {
        list.let { clearIfNotEmpty() }
    }
}

// Clears the collection and reports whether it held anything before.
fun MutableCollection<*>.clearIfNotEmpty(): Boolean {
    val result = isNotEmpty()
    clear()
    return result
}

// Moves the kept elements to the front, then trims the tail.
fun <T> MutableList<T>.filterInPlace(predicate: (T) -> Boolean, predicateResultToRemove: Boolean): Boolean {
    // Lists without RandomAccess can make indexed get and set slow, so they use the iterator path
    // instead.
    if (this !is RandomAccess) {
        return removeMatching(predicate, predicateResultToRemove)
    }
    // writeIndex counts the kept elements, and each kept element is copied down into the next free
    // slot.
    var writeIndex = 0
    for (readIndex in 0..lastIndex) {
        val element = this[readIndex]
        // Example with [1, 2, 3, 4], an isEven predicate and true to remove: 1 stays at 0, 3 is
        // copied to 1, and writeIndex ends at 2.
        if (predicate(element) == predicateResultToRemove) {
            continue
        }
        if (writeIndex != readIndex) {
            this[writeIndex] = element
        }
        writeIndex++
    }
    if (writeIndex < size) {
        // The tail is removed from the end backwards, so no removeAt shifts any later elements. In
        // the example, indexes 3 and then 2 go, which leaves [1, 3].
        for (removeIndex in lastIndex downTo writeIndex) {
            removeAt(removeIndex)
        }
        return true
    }
    return false
}

fun <T> Iterable<T>.asCollectionOrList(): Collection<T> {
    // A Collection is returned as it is, and any other iterable is copied via toList.
    return if (this is Collection) this else toList()
}

@Deprecated(level = DeprecationLevel.ERROR, message = "Use removeAt(index) instead.", replaceWith = ReplaceWith("removeAt(index)"))
fun <T> MutableList<T>.remove(index: Int): T {
    return removeAt(index)
}

@SinceKotlin("1.4")
fun <T> MutableList<T>.removeFirst(): T {
    // The explicit check throws NoSuchElementException instead of the index error that removeAt(0)
    // would raise on an empty list.
    if (isEmpty()) {
        throw NoSuchElementException("List is empty.")
    }
    return removeAt(0)
}

@SinceKotlin("1.4")
fun <T> MutableList<T>.removeFirstOrNull(): T? {
    return if (isEmpty()) null else removeAt(0)
}

@SinceKotlin("1.4")
fun <T> MutableList<T>.removeLast(): T {
    if (isEmpty()) {
        throw NoSuchElementException("List is empty.")
    }
    return removeAt(lastIndex)
}

@SinceKotlin("1.4")
fun <T> MutableList<T>.removeLastOrNull(): T? {
    return if (isEmpty()) null else removeAt(lastIndex)
}

fun <T> MutableIterable<T>.removeMatching(predicate: (T) -> Boolean, predicateResultToRemove: Boolean): Boolean {
    val iterator = iterator()
    var result = false
    while (iterator.hasNext()) {
        // Removing through the iterator rather than the collection keeps the iteration valid. The
        // predicate runs exactly once per element.
        if (predicate(iterator.next()) == predicateResultToRemove) {
            iterator.remove()
            result = true
        }
    }
    return result
}

fun <T> MutableIterable<T>.removeAllNotMatching(predicate: (T) -> Boolean): Boolean {
    // Passing false removes the elements for which the predicate returns false, so only the
    // matching ones are kept.
    return removeMatching(predicate, false)
}

fun <T> MutableList<T>.removeAllNotMatchingInList(predicate: (T) -> Boolean): Boolean {
    return filterInPlace(predicate, false)
}
