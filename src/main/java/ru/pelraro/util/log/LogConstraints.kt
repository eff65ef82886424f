package ru.pelraro.util.log

import ru.pelraro.util.log.FilteringStrategy.Constraint

/**
 * Masking rules of the request and account classes, which LogFilterSettings applies to saved logs.
 */
interface LogConstraints {
    val captchaRequestConstraint: Constraint
    val httpAuthorizeCommandConstraint: Constraint
    val authorizeRequestCommandConstraint: Collection<Constraint>
    val mpopTokenRequestConstraint: Collection<Constraint>
    val oAuth2HelperConstraint: Collection<Constraint>
    val legacyMpopSessionConstraint: Collection<Constraint>
    val tokenParserConstraint: Collection<Constraint>
    val cachingAccountManagerConstraint: Collection<Constraint>
}
