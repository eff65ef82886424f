/*
 * Keeps a read-only copy of a Face and lets callers change a separate editable copy, which
 * replaces the read-only one on commit. beginEdit builds the editable copy from the current
 * read-only face, commitEdit wraps the edited face as the new read-only face, and discardEdit
 * drops it. The editing flag makes beginEdit a no-op while editing and commitEdit a no-op when not
 * editing. Calls should run beginEdit, then changes through getEditedFace, then commitEdit or
 * discardEdit.
 */
package ru.pelraro.cloud.faces.data.model;

import ru.pelraro.cloud.models.faces.Avatar;
import ru.pelraro.cloud.models.faces.Face;

public class FaceEditor {

    private Face editedFace;
    private FaceImmutable immutableFace;

    private boolean editing;

    public FaceEditor(Face immutableFace) {
        this.immutableFace = new FaceImmutable(immutableFace);
    }

    public void discardEdit() {
        editedFace = null;
        editing = false;
    }

    public void commitEdit() {
        if(!isEditing()) {
            return;
        }
        // The edited face is wrapped in a fresh read-only subclass, so the four setters overridden
        // below throw on the committed face.
        immutableFace = new FaceImmutable(editedFace);
        editedFace = null;
        editing = false;
    }

    public void beginEdit() {
        if(isEditing()) {
            return;
        }
        editing = true;
        editedFace = new Face(immutableFace);
    }

    /**
     * Null until beginEdit runs, and null again after commitEdit or discardEdit.
     */
    public Face getEditedFace() {
        return editedFace;
    }

    public String getFaceId() {
        return immutableFace.getFaceId();
    }

    public Face getFace() {
        return immutableFace;
    }

    public boolean isEditing() {
        return editing;
    }


    /**
     * Built from any Face through Face's constructor; only the avatar, photo count, face id and
     * name setters are blocked, each throwing UnsupportedOperationException.
     */
    private class FaceImmutable extends Face {

        public FaceImmutable(Face face) {
            super(face);
        }

        @Override
        public void setAvatar(Avatar avatar) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void setCountPhoto(int countPhoto) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void setFaceId(String faceId) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void setName(String name) {
            throw new UnsupportedOperationException();
        }
    }
}
