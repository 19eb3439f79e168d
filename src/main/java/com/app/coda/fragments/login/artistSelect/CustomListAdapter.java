/*
 * Adapts a list of LibraryUserTopArtist to dropdown rows that show each artist's name and a
 * rounded image loaded with Glide. Rows are recycled through a ViewHolder stored in the view's
 * tag, and the count and row data come straight from the list passed to the constructor.
 */
package com.app.coda.fragments.login.artistSelect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.coda.Models.LibraryUserTopArtist;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CustomListAdapter extends ArrayAdapter<LibraryUserTopArtist> {

    private Context context;
    private ArrayList<LibraryUserTopArtist> libraryArtists;

    public CustomListAdapter(Context context, int resource, ArrayList<LibraryUserTopArtist> artistListLib) {
        super(context, resource, artistListLib);
        this.libraryArtists=artistListLib;
        this.context=context;
    }

    @Override
    public int getCount() {
        // Reads the constructor's list directly, so the caller's changes to that list show up in
        // the count.
        return libraryArtists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views looked up only once; recycled rows reuse the holder
        // cached in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_artist_dropdown, parent, false);
            holder = new ViewHolder();
            holder.tvArtistName = (TextView) convertView.findViewById(R.id.ivHeadermessage);
            holder.ivArtstImage = (ImageView) convertView.findViewById(R.id.ivHeaderImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvArtistName.setText(libraryArtists.get(position).getArtistName());
        // The image request runs on every bind, using the round-image options from CommonUtils.
        Glide.with(context).setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                .load(libraryArtists.get(position).getArtistImage()).into(holder.ivArtstImage);

        return convertView;
    }
    @Override
    public Filter getFilter() {
        Filter myFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return null;
            }


            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {

            }
        };
        return myFilter;
    }

    /**
     * Caches a row's image and name views so getView skips findViewById on reuse.
     */
    public class ViewHolder {
        private ImageView ivArtstImage;
        private TextView tvArtistName;
    }
}
