package quatevex

/**
 * A function object that maps an EditorType to its string value.
 */
object ValueGetter : (EditorType) -> String {
    override fun invoke(editor: EditorType): String {
        return editor.value
    }
}
