/*
 * Two static helpers copy array contents into new ArrayLists, each sized in advance from the
 * input.
 */
package kotlin.collections

import java.util.ArrayList

import kotlin.Pair

internal open class c : b() {

    companion object {
        @JvmStatic
        public fun <T, R> unzip(pairs: Array<out Pair<T, R>>): Pair<List<T>, List<R>> {
            // Both lists keep the input order; an empty array yields two empty lists.
            val listT = ArrayList<T>(pairs.size)
            val listR = ArrayList<R>(pairs.size)
            for (pair in pairs) {
                listT.add(pair.first)
                listR.add(pair.second)
            }
            return Pair(listT, listR)
        }

        /**
         * Returns a single list of all elements from all arrays in the given array.
         */
        @JvmStatic
        public fun <T> flatten(arrays: Array<out Array<out T>>): List<T> {
            // Capacity is the sum of the inner array sizes, so adding the elements never grows the
            // list.
            val result = ArrayList<T>(arrays.sumBy { it.size })
            for (array in arrays) {
                result.addAll(array)
            }
            return result

        }
    }
}
