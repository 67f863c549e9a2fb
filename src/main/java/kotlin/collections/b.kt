package kotlin.collections

/** The base that c.kt extends; it adds nothing of its own. */
internal open class b
