/*
 * Counts consecutive blank pages separately for FRONT, END and ZERO paging, and reports when the
 * run for one position reaches maxBlank; checkEndOfData records each page, then defers to
 * finished.
 */
package com.garroto.ui.rotas

class BlankPageManager(private val maxBlank: Int = 10) {

    private var blankFront = 0
    private var blankEnd = 0
    private var blankZero = 0

    fun checkEndOfData(position: PagingPosition,
                       isBlank: Boolean): Boolean {

        // A non-blank page resets its position's counter, so only an unbroken run counts: with
        // maxBlank 10, the tenth blank FRONT page in a row returns true.
        when{
            isBlank && position == PagingPosition.FRONT ->
                blankFront++

            isBlank && position == PagingPosition.END ->
                blankEnd++

            isBlank && position == PagingPosition.ZERO ->
                blankZero ++

            (!isBlank && position == PagingPosition.FRONT) ->
                blankFront = 0

            (!isBlank && position == PagingPosition.END) ->
                blankEnd = 0

            (!isBlank && position == PagingPosition.ZERO) ->
                blankZero = 0
        }

        return finished(position)
    }

    fun finished(position: PagingPosition): Boolean {
        // Only the asked position's counter is compared; the other two are ignored.
        return  (position == PagingPosition.FRONT && blankFront >= maxBlank) ||
                (position == PagingPosition.END && blankEnd >= maxBlank) ||
                (position == PagingPosition.ZERO && blankZero >= maxBlank)
    }
}
