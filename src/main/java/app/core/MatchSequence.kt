/*
 * Splits a character sequence into the ranges that lie between matches, where a caller-supplied
 * function returns each match as an index and a length, or null. The lazy iterator computes one
 * range ahead on demand. hasNext and next call calculateNext only while nextState is unknown, and
 * next resets that state so that the following call computes again. The last range produced runs
 * from the end of the final match to the end of the input.
 */
package app.core

import java.util.NoSuchElementException

/**
 * Yields the ranges of [input] that lie between the matches found by [getNextMatch],
 * producing at most [limit] ranges when [limit] is positive.
 */
class MatchSequence(
    private val input: CharSequence,
    private val startIndex: Int,
    private val limit: Int,
    private val getNextMatch: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {

    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        var currentStartIndex: Int = startIndex.coerceIn(0, input.length)
        var nextSearchIndex: Int = currentStartIndex
        var nextItem: IntRange? = null
        var counter = 0

        private fun calculateNext() {
            // A nextSearchIndex of -1 marks that the last range has already been produced.
            if (nextSearchIndex < 0) {
                nextState = 0
                nextItem = null
            } else {
                // With limit 3, counter reaches 3 on the third computation, which returns the rest
                // of the input instead of searching, so at most three ranges come out.
                if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
                    nextItem = currentStartIndex..input.lastIndex
                    nextSearchIndex = -1
                } else {
                    val match = getNextMatch(input, nextSearchIndex)
                    if (match == null) {
                        nextItem = currentStartIndex..input.lastIndex
                        nextSearchIndex = -1
                    } else {
                        val (index, length) = match
                        nextItem = currentStartIndex until index
                        currentStartIndex = index + length
                        // After an empty match the search moves one character on so that the same
                        // empty match is not found again. currentStartIndex stays at the match
                        // position.
                        nextSearchIndex = currentStartIndex + (if (length == 0) 1 else 0)
                    }
                }
                nextState = 1
            }
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calculateNext()
            return nextState == 1
        }

        override fun next(): IntRange {
            if (nextState == -1)
                calculateNext()
            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem as IntRange
            nextItem = null
            nextState = -1
            return result
        }
    }
}
