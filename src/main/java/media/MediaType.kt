package media

/**
 * The media tabs and the media store tables behind them.
 */
enum class MediaType { VIDEO, AUDIO, IMAGE }
