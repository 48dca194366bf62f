package airplay.support

class PlaybackEvent {

    @JvmField
    var name: String? = null

    @JvmField
    var category: String? = null

    @JvmField
    var target: String? = null

    @JvmField
    var amount: Double? = null

    @JvmField
    var flag: Boolean? = null

    @JvmField
    var detail: String? = null

    companion object {
        @JvmStatic
        fun create(name: String): PlaybackEvent {
            // Only name is set, so the other five fields stay null.
            val event = PlaybackEvent()
            event.name = name
            return event
        }

        @JvmStatic
        fun createWithDetails(
            name: String,
            category: String,
            target: String,
            amount: Double,
            flag: Boolean,
            detail: String
        ): PlaybackEvent {
            // Every field is set here, so amount and flag are never null on events built this way.
            val event = PlaybackEvent()
            event.name = name
            event.category = category
            event.target = target
            event.amount = amount
            event.flag = flag
            event.detail = detail
            return event
        }
    }

    /**
     * These getters return the fields as they are, including null for events made with create.
     */
    fun getName(): String? = name

    fun getCategory(): String? = category

    fun getTarget(): String? = target

    fun getAmount(): Double? = amount

    fun getFlag(): Boolean? = flag

    fun getDetail(): String? = detail
}
