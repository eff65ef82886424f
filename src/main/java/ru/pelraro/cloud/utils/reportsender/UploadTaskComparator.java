package ru.pelraro.cloud.utils.reportsender;

import java.util.Comparator;

import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadEntity;

class UploadTaskComparator implements Comparator<UploadEntity> {
    final ReportSender.ReportSendTask sendTask;

    UploadTaskComparator(ReportSender.ReportSendTask sendTask) {
        this.sendTask = sendTask;
    }

    // Failed uploads go after others; equal states are ordered by name.
    @Override
    public int compare(UploadEntity lhs, UploadEntity rhs) {
        // An error on the right with no error on the left returns a fixed -1.
        if (lhs.getFileState() == FileState.UPLOADING_ERROR && rhs.getFileState() != FileState.UPLOADING_ERROR) {
            return 1;
        }
        if (rhs.getFileState() == FileState.UPLOADING_ERROR && lhs.getFileState() != FileState.UPLOADING_ERROR) {
            return -1;
        }

        // Names are compared directly, so a null name throws.
        if (lhs.getFileState() == rhs.getFileState()) {
            return lhs.getName().compareTo(rhs.getName());
        }

        return Integer.compare(lhs.getFileState().getId(), rhs.getFileState().getId());
    }
}
