package transform

/** Rounds a bitmap's corners to the given radius in pixels: Glide's own transformation. */
typealias CornerRoundingTransformation = com.bumptech.glide.load.resource.bitmap.RoundedCorners
