/*
 * Four editor kinds, each paired with a lowercase string value.
 */
package quatevex

enum class EditorType(val value: String) {
    VIDEO_EDITOR("video_editor"),
    AUDIO_EDITOR("audio_editor"),
    IMAGE_EDITOR("image_editor"),
    ENOUGH("enough")
}
