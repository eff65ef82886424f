/*
 * Builds the set of constraints used to mask personal data in logs: email patterns, per-tag field
 * rules, global field rules and constraints supplied by a LogConstraints object. init creates a
 * fresh instance and fills it through addConstraint and addConstraints. Field names are turned
 * into constraints by pairing each name with several formats (json, url, string-encoded json,
 * url-encoded json). The result is read back through getConstraints, whose set has no defined
 * iteration order.
 */
package ru.pelraro.util.log

import java.util.HashSet
import ru.pelraro.util.log.FilteringStrategy.Constraint

class LogFilterSettings {
    companion object {
        const val EMAIL_REPLACEMENT = "\$1\$2***\$4\$5"
        const val FIND_URL_REGEX =
            "(http(s)?:\\/\\/.)?(www\\.)?([-\\w@:%._\\+~#=]+)(\\.[a-z]{2,})([-\\w@:%_\\+.~#?&//=]*)"
        /**
         * Needs a boundary (the start, a non-word character or a %XX escape), then exactly three
         * local-part characters and at least one more. Then comes @, %40 or 40, then the domain.
         * So local parts shorter than four characters do not match.
         */
        const val FIND_EMAIL_REGEX =
            "(%\\w{2}|\\W|^)((?:[\\w\\-.]|%2[Dd]){3})([\\w\\-.]|%2[Dd])+(40|%40|@)([\\w\\-]+(?:(?:\\.?\\n)|(?:\\.[A-Za-z]+)+))"
        const val FIND_EMAIL_REGEX_LESS_THAN_THREE_SYM =
            "(%\\w{2}|\\W|^)((?:[\\w\\-.]|%2[Dd])?)([\\w\\-.]|%2[Dd]){1,2}(40|%40|@)([\\w\\-]+(?:(?:\\.?\\n)|(?:\\.[A-Za-z]+)+))"

        /**
         * Single constraints from LogConstraints go through addConstraint and collection-valued
         * ones through addConstraints. Because the backing set is a HashSet, the order of these
         * calls does not fix the order of iteration.
         */
        @JvmStatic
        fun init(logConstraints: LogConstraints): LogFilterSettings {
            val filterSettings = LogFilterSettings();

            filterSettings.addConstraint(
                Constraints.newRegexpConstraint(
                    FIND_EMAIL_REGEX,
                    EMAIL_REPLACEMENT
                )
            )

            filterSettings.addConstraint(
                Constraints.newRegexpConstraint(
                    FIND_EMAIL_REGEX_LESS_THAN_THREE_SYM,
                    EMAIL_REPLACEMENT
                )
            )

            filterSettings.addConstraints(getFullyHiddenTaggedFieldsConstraints())
            filterSettings.addConstraints(getTaggedFieldsConstraints())
            filterSettings.addConstraints(getGlobalConstraints())
            filterSettings.addConstraint(logConstraints.captchaRequestConstraint)
            filterSettings.addConstraint(logConstraints.httpAuthorizeCommandConstraint)
            filterSettings.addConstraints(logConstraints.authorizeRequestCommandConstraint)
            filterSettings.addConstraints(logConstraints.mpopTokenRequestConstraint)
            filterSettings.addConstraints(logConstraints.oAuth2HelperConstraint)
            filterSettings.addConstraints(logConstraints.oAuth2HelperConstraint)
            filterSettings.addConstraints(logConstraints.legacyMpopSessionConstraint)
            filterSettings.addConstraints(logConstraints.tokenParserConstraint)
            filterSettings.addConstraints(logConstraints.tokenParserConstraint)
            filterSettings.addConstraints(logConstraints.cachingAccountManagerConstraint)
            return filterSettings;
        }

        /**
         * @param fieldsToFilter [tag : [field_name]]
         */
        private fun convertFilterableValuesToConstraints(
            fieldsToFilter: Map<String, List<String>>,
            fullHide: Boolean = false
        ): List<Constraint> = fieldsToFilter.flatMap { (tag, fieldNames) ->
            val fieldConstraints = fieldNames.flatMap { fieldName ->
                listOf(
                    // json format
                    Formats.newJsonFormat(fieldName).let { Constraints.newConfigurableParamNamedConstraint(it, fullHide) },
                    // url format
                    Formats.newUrlFormat(fieldName).let { Constraints.newConfigurableParamNamedConstraint(it, fullHide) },
                    // string encoded json format
                    Formats.newStringEncodedJsonFormat(fieldName).let {
                        Constraints.newConfigurableParamNamedConstraint(
                            it,
                            fullHide
                        )
                    }
                )
            }
            // Each field name has yielded three constraints (json, url, string-encoded json) that
            // share fullHide. That list is wrapped twice per tag, once as tagged fields and once
            // as log-builder object fields, so MailBoxFolder with name gives two constraints
            // holding three each.
            listOf(
                Constraints.newTaggedFieldsConstraint(tag, fieldConstraints),
                Constraints.newLogBuilderObjectFieldsConstraint(tag, fieldConstraints)
            )
        }

        /**
         * Only folder_password under FolderLoginCommandImpl is built with fullHide set; the same
         * name also appears in the global list without it.
         */
        private fun getFullyHiddenTaggedFieldsConstraints(): List<Constraint> = convertFilterableValuesToConstraints(
            mapOf(
                "FolderLoginCommandImpl" to listOf("folder_password")
            ),
            fullHide = true
        )

        /**
         * These are not wrapped in a tag. Each of the 35 names, including the multi-word phrases
         * taken as they stand, gets four param-named constraints, 140 in all.
         */
        private fun getGlobalConstraints(): List<Constraint> {
            val constraints = mutableListOf<Constraint>()
            // create constraints for filter values
            //   * json_format
            //   * string_encoded_json_format
            //   * url_format
            //   * url_encoded_json_format
            // for all values
            listOf(
                "html", "text", "text_quoted",
                "mSubject", "subject",
                "mSnippet", "snippet",
                "sign", "sign_html",
                "Name", "name",
                "first", "last", "first_name", "last_name", "nick", "display_name",
                "download",
                "title", "description",
                "folder_password",
                "msg",
                "DeviceID", "deviceId", "device_id", "authToken", "login",
                "fullName", "birthdate", "month", "year", "avatars",
                "Device ID",
                "Device id is cached, value",
                "Device id is saved, value"
            ).forEach { param ->
                // json format
                constraints.add(Constraints.newParamNamedConstraint(Formats.newJsonFormat(param)))
                constraints.add(Constraints.newParamNamedConstraint(Formats.newStringEncodedJsonFormat(param)))
                // url format
                constraints.add(Constraints.newParamNamedConstraint(Formats.newUrlFormat(param)))
                // url encoded json format
                constraints.add(Constraints.newParamNamedConstraint(Formats.newUrlEncodedJsonFormat(param)))
            }
            return constraints;
        }

        /**
         * These field rules are passed to tag-bound constraints and keep the default fullHide of
         * false.
         */
        private fun getTaggedFieldsConstraints(): List<Constraint> = convertFilterableValuesToConstraints(
            fieldsToFilter = mapOf(
                ("MailMessage") to listOf("subject"),
                ("MailBoxFolder") to listOf("name"),
                ("SendMessagePersistParamsImpl") to listOf("messageBodyHtml", "messageBodyPlain", "subject"),
                ("MailApp:Portal:Calendar:CalendarJsBridge") to listOf("title", "name", "description"),
                ("MailApp:Portal:Cloud:AuthInterceptor") to listOf("url"),
                ("BaseFoldersListAdapter") to listOf("name"),
                ("RbPubNativeCommand") to listOf(
                    "title",
                    "description",
                    "icon",
                    "url",
                    "inject_fail",
                    "request_timeout_fail",
                    "external_provider_error",
                    "trackingLink"
                )
            )
        )

    }

    private val constraints: MutableSet<Constraint> = HashSet()

    /**
     * Returns the backing set itself, so constraints added later are visible to any holder of the
     * returned collection.
     */
    fun getConstraints(): Collection<Constraint> {
        return constraints
    }

    fun addConstraint(constraint: Constraint) {
        constraints.add(constraint)
    }

    fun addConstraints(constraints: Collection<Constraint>) {
        for (constraint in constraints) {
            addConstraint(constraint)
        }
    }
}
