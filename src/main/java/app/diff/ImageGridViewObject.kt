package app.diff

/**
 * An image cell of the grid layout: the fields of [ImageLinearViewObject] and the colour of the
 * info panel under the image.
 */
data class ImageGridViewObject(
  val path: String,
  val title: String,
  val firstSubtitle: String?,
  val secondSubtitle: String,
  val actionIcon: Int,
  val actionColor: Int,
  val backgroundColor: Int,
  val bottomBackgroundColor: Int,
  val isNew: Boolean,
)
