/*
 * Lists stored image records as thumbnails for choosing the camera mission's image. Each bind
 * decodes the record's bytes into a Bitmap and shows a badge on the row whose position equals
 * SetCameraMissionActivity.selectedImageIndex. A click selects that image, and a long click offers
 * to delete it. Both of those listeners call notifyDataSetChanged, which rebinds every row and so
 * gives the listeners up-to-date positions.
 */
package app.alarm.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ImageRecord;

import com.lorvirio.clock.mission.R;
import com.lorvirio.clock.mission.SetCameraMissionActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter {

    /**
     * Null until setImages is called; getItemCount reports 0 in that case.
     */
    public List<ImageRecord> images;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder)
                holder;
        Context context =
                imageViewHolder.itemView.getContext();
        byte[] imageData = images.get(position).imageData;
        InputStream bis = new ByteArrayInputStream(imageData);
        // The image is decoded again on every bind, with nothing cached. decodeStream returns null
        // for bytes it can't decode, which leaves the view without an image.
        Bitmap bmp = BitmapFactory.decodeStream(bis);
        // Only the row whose position matches the static index shows the badge; an index of -1
        // means no row shows it.
        imageViewHolder.selectedBadge.setVisibility(position == SetCameraMissionActivity.selectedImageIndex ? View.VISIBLE :
                View.GONE);
        imageViewHolder.imageView.setImageBitmap(bmp);
        // The listeners capture this position, which stays correct only because every change to
        // the list rebinds all rows.
        imageViewHolder.imageView.setOnClickListener(new CameraItemClickListener(this, position));
        imageViewHolder.imageView.setOnLongClickListener(new ImageDeleteListener(this, context, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_image, parent, false);

        return new ImageViewHolder(v);
    }

    public void setImages(List<ImageRecord> images) {
        images.size();
        // The list is kept by reference, so ImageDeleteListener's removals change the same list
        // this adapter reads.
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    public static final class ImageViewHolder extends
            RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView selectedBadge;

        public ImageViewHolder(View v) {
            super(v);
            this.imageView =
                    v.findViewById(R.id.iv_image);
            this.selectedBadge =
                    v.findViewById(R.id.iv_selected);
        }
    }
}
