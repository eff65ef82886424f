/*
 * Maps an int code to the name of the public constant in this interface holding that value, by
 * reflection over its fields; unreadable fields are logged and skipped, and no match gives
 * unknown.
 */
package ru.pelraro.cloud.models.treedb;

import java.lang.reflect.Field;

import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

public interface ErrorCodeNames {
    static String getConstantName(int code) {
        for (Field field : ErrorCodeNames.class.getFields()) {
            try {

                if (!field.isSynthetic()) {
                    if (field.getInt(null) == code) {
                        return field.getName();
                    }
                }
            } catch (IllegalAccessException e) {
                cLogT("FileUploadingErrors", () -> e.toString());
            }
        }

        return "unknown";
    }
}
