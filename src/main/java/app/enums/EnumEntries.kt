package app.enums

/**
 * A read-only list of the constants of the enum type [E].
 */
interface EnumEntries<E : Enum<E>> : List<E>
