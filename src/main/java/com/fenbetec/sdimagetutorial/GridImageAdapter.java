/*
 * Supplies grid cells for a set of image files: two parallel arrays give each cell's caption and
 * the path whose decoded picture fills it, and each cell gets a fixed height of 400 pixels.
 */
package com.fenbetec.sdimagetutorial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolin.photos.R;

public class GridImageAdapter extends BaseAdapter {

    private Activity activity;
    private String[] fileNames;
    private String[] filePaths;
    private LayoutInflater inflater = null;

    /**
     * Paths come before names here, the reverse of the field order. The arrays are stored by
     * reference, and fileNames must be at least as long as filePaths because getCount uses
     * filePaths.length.
     */
    public GridImageAdapter(Activity a, String[] fp, String[] fn) {
        activity = a;
        fileNames = fn;
        filePaths = fp;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return filePaths.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as the item, not the file.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        // A recycled view is reused as it is, and only a null convertView is inflated. Because it
        // is inflated with a null parent, layout params are set on it explicitly further down.
        if (convertView == null)
            vi = inflater.inflate(R.layout.gridview_item, null);

        TextView text = vi.findViewById(R.id.text);
        ImageView image = vi.findViewById(R.id.image);
        text.setText(fileNames[position]);
        // Decodes the whole file at full size on every bind. decodeFile returns null for an
        // unreadable file, which leaves the image empty.
        Bitmap bitmap = BitmapFactory.decodeFile(filePaths[position]);
        image.setImageBitmap(bitmap);

        vi.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 400));
        return vi;
    }
}
