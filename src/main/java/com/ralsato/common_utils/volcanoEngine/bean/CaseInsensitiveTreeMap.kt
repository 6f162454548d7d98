/*
 * A string-to-string TreeMap whose keys sort and match without regard to case, with a helper that
 * joins its entries in sorted order.
 */
package com.ralsato.common_utils.volcanoEngine.bean

import java.util.TreeMap

open class CaseInsensitiveTreeMap : TreeMap<String, String>(Comparator { a: String, b: String ->
    // Java ：  a 大 正数，  一样 0，  a 小 负数（---- 逻辑按照 s1 -s2）
    return@Comparator compareIgnoreCase(a, b)
}) {

    companion object {
        /**
         * Lowercases each pair of chars, and the first difference decides. Otherwise the shorter
         * string sorts first, so "ab" comes before "AbC" and "Key" equals "key".
         */
        private fun compareIgnoreCase(s1: String, s2: String): Int {
            val minLen = minOf(s1.length, s2.length)
            for (idx in 0 until minLen) {
                val s1Char = s1[idx].lowercaseChar()
                val s2Char = s2[idx].lowercaseChar()

                if (s1Char.compareTo(s2Char) < 0) {
                    return -1;
                } else if (s1Char.compareTo(s2Char) > 0) {
                    return 1;
                }
            }
            if (s1.length < s2.length) {
                return -1;
            } else if (s1.length > s2.length) {
                return 1;
            }
            return 0;
        }
    }

    // Writes key, joiner and value for each entry, with the delimiter only between entries. For
    // example, "=" and "&" give "a=1&B=2", and an empty map gives "".
    fun joinEntries(joiner: String, delimiter: String): String {
        if (isEmpty()) {
            return ""
        }
        val buf = StringBuilder()
        for ((index, entry) in entries.withIndex()) {
            buf.append(entry.key)
                .append(joiner)
                .append(entry.value)
            if (index != size - 1) {
                buf.append(delimiter)
            }
        }
        return buf.toString()
    }

}
