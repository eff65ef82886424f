package ru.pelraro.cloud.csat.data.api

import org.junit.Assert.assertEquals
import org.junit.Test
import testsupport.retrofit
import testsupport.serverTest

/** Job 35: the satisfaction survey is loaded (its repository does not compile yet, so the API itself). */
class CSATApiTest {
    @Test
    fun getSurveyAsksFirstQuestionOfSurveyAndParsesQuestions() = serverTest(
        """{"body":{"survey_id":"5","questions":[{"id":1,"type":"rate","text":"How was it?"}]}}"""
    ) {
        val api = retrofit(gson = true, path = "/survey-api/").create(CSATApi::class.java)

        val survey = api.getSurveyById(surveyID = 5).getOrThrow().body

        assertEquals(listOf("How was it?"), survey.questions.map { it.text })
        assertEquals("/survey-api/survey/info?question_id=1&survey_id=5", takeRequest().path)
    }
}
