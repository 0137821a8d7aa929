package n5

/**
 * A customer the records are made out to (table Party).
 */
data class Party(
    val id: Long? = null,
    @get:JvmName("getPartyName") val name: String,
    val city: String
)
