/*
 * Survey answer choices with labels; their order sets the checkbox indices.
 */
package app.survey

enum class SurveyAnswer(val label: String) {
    EXPENSIVE("expensive"),
    FEATURES("free_features"),
    PREVIEW("need_preview")
}
