/*
 * Carries one CreateFolderRequestData object in a final public field assigned by the only
 * constructor.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.models.folder.CreateFolderRequestData;

public class CreateFolderEvent {

    public final CreateFolderRequestData requestData;

    public CreateFolderEvent(CreateFolderRequestData requestData){
        this.requestData = requestData;
    }
}
