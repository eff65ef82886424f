/*
 * Shows a list of Face items in a RecyclerView, creating FaceViewHolder rows from the
 * faces_list_item layout. The adapter passes itself to every holder as its OnItemMovedListener, so
 * row events flow from the holder to adapter.onItemMoved and on to the listener given at
 * construction. The list can be replaced as a whole with setFaces, or changed one face at a time
 * with addOrUpdateFace.
 */
package ru.pelraro.cloud.imageviewer.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.ui.syncbar.SyncBarBaseViewHolder;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FaceAdapter extends RecyclerView.Adapter<FaceViewHolder> implements OnItemMovedListener {


    /**
     * Null until setFaces or addOrUpdateFace runs, and getItemCount treats null as empty. setFaces
     * stores the caller's list, which addOrUpdateFace later modifies, so that list must be
     * mutable.
     */
    private List<Face> faces;
    private OnItemMovedListener listener;
    private final ThumbBind thumbBind;

    public FaceAdapter(ThumbBind thumbBind, OnItemMovedListener onItemMovedListener) {
        this.thumbBind = thumbBind;
        this.listener = onItemMovedListener;
    }

    public Face getFace(int pos) {
        return faces.get(pos);
    }

    @Override
    public void onBindViewHolder(FaceViewHolder holder, int position) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1404 rec onBindViewHolder");
        holder.bind(faces.get(position));
    }

    @Override
    public FaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.faces_list_item, parent, false);
        FaceViewHolder holder = new FaceViewHolder(v, thumbBind, this);
        return holder;

    }

    @Override
    public void onViewRecycled(FaceViewHolder holder) {
        super.onViewRecycled(holder);
        SyncBarBaseViewHolder.callRecycle(holder);
    }

    public void setFaces(List<Face> faces) {
        this.faces = faces;
        notifyDataSetChanged();
    }

    /**
     * Matches faces by equal getFaceId. A match is replaced in place and notified at its index;
     * otherwise the face is appended. For example, size 3 becomes 4 and index 3 is reported as
     * inserted.
     */
    public void addOrUpdateFace(Face face) {
        if (faces == null) {
            faces = new ArrayList<>();
            faces.add(face);
            notifyDataSetChanged();
        }

        for (int i = 0; i < faces.size(); i++) {
            Face currentFace = faces.get(i);
            if (currentFace.getFaceId().equals(face.getFaceId())) {
                faces.set(i, face);
                notifyItemChanged(i);
                return;
            }
        }

        faces.add(face);
        notifyItemInserted(faces.size() - 1);
    }

    @Override
    public int getItemCount() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1404 rec getItemCount");
        return faces == null ? 0 : faces.size();
    }

    @Override
    public void onItemMoved(int to, int from) {
        // Drops the event when no listener was given at construction.
        if (listener == null) return;
        listener.onItemMoved(to, from);
    }
}
