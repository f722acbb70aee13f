/*
 * A function object that maps each SurveyAnswer to its label string.
 */
package app.survey

object SurveyAnswerLabel : (SurveyAnswer) -> String {
    override fun invoke(answer: SurveyAnswer): String {
        return answer.label
    }
}
