package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.service.longrunning.downloading.DownloadingInfo;

public class DownloadSuccessEvent {
    public final DownloadingInfo file;
    public final String realFullLocalFileName;

    public DownloadSuccessEvent(DownloadingInfo file, String realFullLocalFileName) {
        this.file = file;
        this.realFullLocalFileName = realFullLocalFileName;
    }
}
