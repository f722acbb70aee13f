/*
 * Display data for one file row in the linear list layout.
 */
package app.diff

data class ImageLinearViewObject(
  val path: String,
  val title: String,
  val firstSubtitle: String?,
  val secondSubtitle: String,
  val actionIcon: Int,
  val actionColor: Int,
  val backgroundColor: Int,
  val isNew: Boolean,
)
