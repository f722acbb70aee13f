package viewobject

/** The line between two rows of the quality list. */
object QualityDivider
