package app.survey

object SurveyAnswerLabel : (SurveyAnswer) -> String {
    override fun invoke(p: SurveyAnswer): String {
        return p.label
    }
}
