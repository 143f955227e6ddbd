/*
 * Process-wide key-value store plus two integer slots, index and count, all held in companion
 * fields. The instance properties only read and write those shared fields.
 */
package app.config2

class GlobalCache private constructor() {
    init {
        // Building the single instance is what creates the map. Until then data is null, and
        // getValue, put and remove would fail on the null assertion.
        data = HashMap()
    }

    var index: Int
        get() = indexValue
        set(value) {
            indexValue = value
        }

    var count: Int
        get() = countValue
        set(value) {
            countValue = value
        }

    /**
     * Returns null for a key that is not present.
     */
    fun getValue(key: String): Any? {
        return data!![key]
    }

    fun put(key: String, data: Any) {
        // Qualified with the class name because the parameter named data shadows the companion
        // map. Putting an existing key overwrites its value.
        GlobalCache.data!![key] = data
    }

    fun remove(key: String) {
        data!!.remove(key)
    }

    companion object {
        private var data: MutableMap<String, Any>? = null
        private var instance: GlobalCache? = null
        private var indexValue: Int = 0
        private var countValue: Int = 0
        fun getInstance(): GlobalCache {
            if (instance == null) {
                synchronized(GlobalCache::class.java) {
                    if (instance == null) {
                        instance =
                            GlobalCache()
                    }
                }
            }
            return instance!!
        }
    }
}
