// Part of the firebase-database stand-in (the library is not served here): makes the keys of
// DatabaseReference.push(). A key is 20 characters: 8 for the time in milliseconds, then 12
// random ones; within one millisecond the random part is counted up, so keys sort in the order
// they were made.
package com.google.firebase.database

import java.security.SecureRandom

internal object PushIds {
    private const val ALPHABET = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz"
    private val random = SecureRandom()
    private var lastTime = 0L
    private val lastRandom = IntArray(12)

    @Synchronized
    fun next(): String {
        var time = System.currentTimeMillis()
        if (time <= lastTime) {
            time = lastTime
            var i = lastRandom.size - 1
            while (i >= 0 && lastRandom[i] == ALPHABET.length - 1) {
                lastRandom[i] = 0
                i--
            }
            if (i >= 0) lastRandom[i]++ else time = ++lastTime
        } else {
            lastTime = time
            for (i in lastRandom.indices) lastRandom[i] = random.nextInt(ALPHABET.length)
        }
        val key = CharArray(20)
        var t = time
        for (i in 7 downTo 0) {
            key[i] = ALPHABET[(t % ALPHABET.length).toInt()]
            t /= ALPHABET.length
        }
        for (i in lastRandom.indices) key[8 + i] = ALPHABET[lastRandom[i]]
        return String(key)
    }
}
