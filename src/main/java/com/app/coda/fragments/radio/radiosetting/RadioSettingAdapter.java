/*
 * Backs an expandable list of radio genre sliders: each group is a main genre with a percentage
 * seek bar, and each child is a sub-genre with a weight seek bar. An integer mode picks what is
 * shown. Mode 0 uses the full genre list with its main percentage and sub-genre weight. Modes 1
 * and 2 use filtered lists built by setGenreType and show the deep-track or artist-discovery
 * values. When the user releases a slider, the listener writes the new value to the model, mirrors
 * it into the full list when a filtered list was edited, flags the fragment as changed and hands
 * the value to the fragment's API calls.
 */
package com.app.coda.fragments.radio.radiosetting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.MainGenre;
import com.app.coda.Models.SubGenre;
import com.app.coda.R;
import com.app.coda.customui.SmoothSeekBar;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import java.util.ArrayList;

public class RadioSettingAdapter extends AbstractExpandableItemAdapter<RadioSettingAdapter.HeaderViewHolder, RadioSettingAdapter.ChildViewHolder> {

    /**
     * Full genre list passed in by the caller and held by reference; mode 0 edits it directly, and
     * modes 1 and 2 mirror their edits into it by genre id.
     */
    private ArrayList<MainGenre> mainGenres;
    private MainActivity mainActivity;
    private RadioSettingsFragment radioSettingsFragment;
    /**
     * 0 shows mainGenres, 1 the deep-track list and 2 the artist-discovery list; any other value
     * yields no groups.
     */
    private int dataSelectedType = 0;
    /**
     * Null until setGenreType first runs, so modes 1 and 2 show zero groups before that. Both
     * lists hold the same MainGenre copies.
     */
    private ArrayList<MainGenre> mainGenresDeepTrack, mainGenresArtistDiscovery;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;


    public RadioSettingAdapter(MainActivity mainActivity, ArrayList<MainGenre> mainGenres, RadioSettingsFragment radioSettings) {
        this.mainActivity = mainActivity;
        this.mainGenres = mainGenres;
        setHasStableIds(true);
        radioSettingsFragment = radioSettings;
    }

    /**
     * Switching mode rebuilds both filtered lists from mainGenres before the full redraw, so a
     * mode change also picks up edits made in mode 0; the list then scrolls back to the top.
     */
    public void setGenreType(int dataSelectedType, RecyclerView recyclerView) {
        this.dataSelectedType = dataSelectedType;
        filterdata();
        notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Builds one new MainGenre for each main genre whose percentage parses to nonzero, copying its
     * fields and keeping only sub-genres whose weight parses to nonzero. The same copy goes into
     * both filtered lists, and the kept SubGenre objects are the originals. For example, genre A
     * at "30" with subs weighted "0" and "5", plus genre B at "0", yields one copy of A holding
     * only the "5" sub. A non-numeric string makes parseInt throw. Always returns true.
     */
    private boolean filterdata() {
        mainGenresDeepTrack = new ArrayList<>();
        mainGenresArtistDiscovery = new ArrayList<>();
        if (mainGenres != null) {
            for (MainGenre object : mainGenres) {

                MainGenre mainGenre = new MainGenre();
                ArrayList<SubGenre> subGenresList = new ArrayList<>();
                if(Integer.parseInt(object.getMainGenrePct())!=0) {
                    if (object.getSubGenres() != null) {
                        for (SubGenre subGenre : object.getSubGenres()) {
                            if (Integer.parseInt(subGenre.getSubGenreWeight()) != 0) {
                                subGenresList.add(subGenre);
                            }
                        }
                    }

                    // A copy always gets a non-null, possibly empty, sub-genre list, so the
                    // sub-genre null checks in setData pass for every filtered group.
                    mainGenre.setSubGenres(subGenresList);
                    mainGenre.setVisible(object.isVisible());
                    mainGenre.setMainGenrePct(object.getMainGenrePct());
                    mainGenre.setMainGenreName(object.getMainGenreName());
                    mainGenre.setMainGenreId(object.getMainGenreId());
                    mainGenre.setMainDiscoveryPct(object.getMainDiscoveryPct());
                    mainGenre.setMainDeepTrackPct(object.getMainDeepTrackPct());
                    mainGenresArtistDiscovery.add(mainGenre);
                    mainGenresDeepTrack.add(mainGenre);
                }

            }
        }
        return true;
    }


    @Override
    public int getGroupCount() {

        // The group count follows the list of the current mode and is 0 when that list is null.
        if (dataSelectedType == 0) {
            if (mainGenres != null) {
                return mainGenres.size();
            } else {
                return 0;
            }
        } else if (dataSelectedType == 1) {
            if (mainGenresDeepTrack != null) {
                return mainGenresDeepTrack.size();
            } else {
                return 0;
            }
        } else if (dataSelectedType == 2) {
            if (mainGenresArtistDiscovery != null) {
                return mainGenresArtistDiscovery.size();
            }
            return 0;
        }
        return 0;
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Falls through to 0 when the list or the group's sub-genre list is null; a group position
        // past the end of the list would throw.
        if (dataSelectedType == 0) {
            if (mainGenres != null) {
                if (mainGenres.get(groupPosition).getSubGenres() != null) {
                    return mainGenres.get(groupPosition).getSubGenres().size();
                }
            }
        } else if (dataSelectedType == 1) {
            if (mainGenresDeepTrack != null) {
                if (mainGenresDeepTrack.get(groupPosition).getSubGenres() != null) {
                    return mainGenresDeepTrack.get(groupPosition).getSubGenres().size();
                }
            }
        } else if (dataSelectedType == 2) {
            if (mainGenresArtistDiscovery != null) {
                if (mainGenresArtistDiscovery.get(groupPosition).getSubGenres() != null) {
                    return mainGenresArtistDiscovery.get(groupPosition).getSubGenres().size();
                }
            }
        }
        return 0;
    }

    @Override
    public HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the activity's inflater and a null parent, so the row's full width is set
        // through LayoutParams here; the transparent background lets the list's own background
        // show through.
        View v = LayoutInflater.from(mainActivity).inflate(R.layout.raw_radio_setting_header, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        v.setBackgroundColor(v.getContext().getResources().getColor(R.color.transparent));
        HeaderViewHolder vh = new HeaderViewHolder(v);
        return vh;
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mainActivity).inflate(R.layout.raw_radio_setting, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        v.setBackgroundColor(v.getContext().getResources().getColor(R.color.transparent));
        ChildViewHolder vh = new ChildViewHolder(v);
        return vh;
    }

    @Override
    public void onBindGroupViewHolder(HeaderViewHolder holder, int groupPosition, int viewType) {

        // The Less and More captions act as a column legend shown only on the first header; every
        // other header hides them.
        if (groupPosition == 0) {
            holder.tvLess.setVisibility(View.VISIBLE);
            holder.tvMore.setVisibility(View.VISIBLE);
        } else {
            holder.tvLess.setVisibility(View.GONE);
            holder.tvMore.setVisibility(View.GONE);
        }

        // Mode 0 reads the main percentage, mode 1 the deep-track percentage and mode 2 the
        // discovery percentage; only mode 1 labels its ends Popular and Deep Tracks.
        if (dataSelectedType == 0) {

            holder.smoothSeekBar.setProgress(Integer.parseInt(mainGenres.get(groupPosition).getMainGenrePct()));
            holder.tvHeaderName.setText(mainGenres.get(groupPosition).getMainGenreName());
            if (groupPosition == 0) {
                holder.tvLess.setText("Less");
                holder.tvMore.setText("More");
            }
        } else if (dataSelectedType == 1) {
            if (groupPosition == 0) {
                holder.tvLess.setText("Popular");
                holder.tvMore.setText("Deep Tracks");
            }
            holder.tvHeaderName.setText(mainGenresDeepTrack.get(groupPosition).getMainGenreName());
            holder.smoothSeekBar.setProgress(Integer.parseInt(mainGenresDeepTrack.get(groupPosition).getMainDeepTrackPct()));
        } else if (dataSelectedType == 2) {
            if (groupPosition == 0) {
                holder.tvLess.setText("Less");
                holder.tvMore.setText("More");
            }
            holder.tvHeaderName.setText(mainGenresArtistDiscovery.get(groupPosition).getMainGenreName());
            holder.smoothSeekBar.setProgress(Integer.parseInt(mainGenresArtistDiscovery.get(groupPosition).getMainDiscoveryPct()));
        }

        // A new listener replaces the old one on every bind, so a recycled header reports the
        // group it was last bound to; only the release of the thumb acts, not each progress step.
        holder.smoothSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {

                setData(seekBar.getProgress(), groupPosition);
                radioSettingsFragment.isDataChanged = true;

            }


            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


            }
        });

    }

    /**
     * Applies a released header value for the current mode. Mode 0 stores the main percentage and
     * calls the fragment's main-genre API. Modes 1 and 2 store the mode's percentage on the
     * filtered copy, overwrite the mode's weight on each of its kept sub-genres, mirror the value
     * into mainGenres and send it with true for deep tracks or false for discovery. Example:
     * releasing at 40 in mode 1 sets the copy's deep-track percentage and each shown child's
     * deep-track weight to "40".
     */
    private void setData(int progress, int groupPosition) {

        if (dataSelectedType == 0) {

            if (mainGenres != null) {
                if (mainGenres.get(groupPosition).getSubGenres() != null) {
                    mainGenres.get(groupPosition).setMainGenrePct(progress + "");
                    radioSettingsFragment.callAPIforMaingenreChange();
                    notifyDataSetChanged();
                }
            }
        } else if (dataSelectedType == 1) {
            if (mainGenresDeepTrack != null) {
                if (mainGenresDeepTrack.get(groupPosition).getSubGenres() != null) {
                    mainGenresDeepTrack.get(groupPosition).setMainDeepTrackPct(progress + "");
                    for (SubGenre subGenre : mainGenresDeepTrack.get(groupPosition).getSubGenres()) {
                        subGenre.setSubGenreDeepTrackWeight(progress + "");
                    }
                    setDataInMainList(mainGenresDeepTrack.get(groupPosition).getMainGenreId(), progress);
                    radioSettingsFragment.callApiDeepandArtistMainGenres(mainGenresDeepTrack.get(groupPosition).getMainGenreId(), progress + "", true);
                    notifyDataSetChanged();
                }
            }
        } else if (dataSelectedType == 2) {
            if (mainGenresArtistDiscovery != null) {
                if (mainGenresArtistDiscovery.get(groupPosition).getSubGenres() != null) {

                    mainGenresArtistDiscovery.get(groupPosition).setMainDiscoveryPct(progress + "");
                    for (SubGenre subGenre : mainGenresArtistDiscovery.get(groupPosition).getSubGenres()) {
                        subGenre.setSubGenreArtistDiscoveryWeight(progress + "");
                    }
                    radioSettingsFragment.callApiDeepandArtistMainGenres(mainGenresArtistDiscovery.get(groupPosition).getMainGenreId(), progress + "", false);
                    setDataInMainList(mainGenresDeepTrack.get(groupPosition).getMainGenreId(), progress);
                    notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Matches on main genre id and overwrites the mode's percentage on the genre and the mode's
     * weight on all its sub-genres. Mode 0 changes nothing; null genres or ids are skipped.
     */
    private synchronized void setDataInMainList(String mainGenreId, int prog) {
        if (mainGenres != null) {
            for (MainGenre object : mainGenres) {
                if (object != null && object.getMainGenreId() != null && object.getMainGenreId().equals(mainGenreId)) {
                    if (dataSelectedType == 1) {
                        object.setMainDeepTrackPct(prog + "");
                    } else if (dataSelectedType == 2) {
                        object.setMainDiscoveryPct(prog + "");
                    }
                    // This reaches every sub-genre of the original genre, including those with
                    // zero weight that the filtered copy left out, so those also take the new
                    // value.
                    if (object.getSubGenres() != null) {
                        for (SubGenre subGenre : object.getSubGenres()) {
                            if (dataSelectedType == 1) {
                                subGenre.setSubGenreDeepTrackWeight(prog + "");
                            } else if (dataSelectedType == 2) {
                                subGenre.setSubGenreArtistDiscoveryWeight(prog + "");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the sub-genre in mainGenres by main genre id and sub-genre id and sets the current
     * mode's weight on it. The break stops at the first matching sub-genre inside a genre, and
     * mode 0 changes nothing. Requires mainGenres to be non-null.
     */
    private synchronized void setDataInSubgenre(String mainGenreId, String subGenreId, int prog) {
        for (MainGenre object : mainGenres) {
            if (object != null && object.getMainGenreId() != null && object.getMainGenreId().equals(mainGenreId)) {
                if (object.getSubGenres() != null) {
                    for (SubGenre subGenre : object.getSubGenres()) {
                        if (subGenre.getSubGenreId().equals(subGenreId)) {
                            if (dataSelectedType == 1) {
                                subGenre.setSubGenreDeepTrackWeight(prog + "");
                            } else if (dataSelectedType == 2) {
                                subGenre.setSubGenreArtistDiscoveryWeight(prog + "");
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {

        // Each mode reads a different weight field of the same SubGenre: the plain weight, the
        // deep-track weight or the artist-discovery weight.
        if (dataSelectedType == 0) {
            SubGenre subGenre = mainGenres.get(groupPosition).getSubGenres().get(childPosition);
            holder.name.setText(subGenre.getSubGenreName());
            holder.smoothSeekBar.setProgress(Integer.parseInt(subGenre.getSubGenreWeight()));
        } else if (dataSelectedType == 1) {
            SubGenre subGenre = mainGenresDeepTrack.get(groupPosition).getSubGenres().get(childPosition);
            holder.name.setText(subGenre.getSubGenreName());
            holder.smoothSeekBar.setProgress(Integer.parseInt(subGenre.getSubGenreDeepTrackWeight()));
        } else if (dataSelectedType == 2) {
            SubGenre subGenre = mainGenresArtistDiscovery.get(groupPosition).getSubGenres().get(childPosition);
            holder.name.setText(subGenre.getSubGenreName());
            holder.smoothSeekBar.setProgress(Integer.parseInt(subGenre.getSubGenreArtistDiscoveryWeight()));
        }

        // As with headers, a fresh listener is set on each bind and only the thumb release writes.
        // Mode 0 stores the plain weight and calls the sub-genre API. Modes 1 and 2 store the
        // mode's weight, mirror it into mainGenres and call the fragment with true for deep tracks
        // or false for discovery.
        holder.smoothSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar)

            {
                if (dataSelectedType == 0) {
                    mainGenres.get(groupPosition).getSubGenres().get(childPosition).setSubGenreWeight(seekBar.getProgress() + "");
                    radioSettingsFragment.callApiforSubGenre(mainGenres.get(groupPosition).getSubGenres().get(childPosition).getSubGenreId(), seekBar.getProgress() + "");
                } else if (dataSelectedType == 1) {
                    // In modes 1 and 2 the mode-specific weight is written to the filtered child,
                    // and setDataInSubgenre writes the same weight; the child is shared, so both
                    // end up on the same object.
                    mainGenresDeepTrack.get(groupPosition).getSubGenres().get(childPosition).setSubGenreDeepTrackWeight(seekBar.getProgress() + "");
                    setDataInSubgenre(mainGenresDeepTrack.get(groupPosition).getMainGenreId(),mainGenresDeepTrack.get(groupPosition).getSubGenres().get(childPosition).getSubGenreId(),seekBar.getProgress());
                    radioSettingsFragment.callApiforDeepandArtistWeightSubGenre(mainGenresDeepTrack.get(groupPosition).getSubGenres().get(childPosition).getSubGenreId(), seekBar.getProgress() + "", true);
                } else if (dataSelectedType == 2) {
                    mainGenresArtistDiscovery.get(groupPosition).getSubGenres().get(childPosition).setSubGenreArtistDiscoveryWeight(seekBar.getProgress() + "");
                    radioSettingsFragment.callApiforDeepandArtistWeightSubGenre(mainGenresArtistDiscovery.get(groupPosition).getSubGenres().get(childPosition).getSubGenreId(), seekBar.getProgress() + "", false);
    setDataInSubgenre(mainGenresArtistDiscovery.get(groupPosition).getMainGenreId(),mainGenresArtistDiscovery.get(groupPosition).getSubGenres().get(childPosition).getSubGenreId(),seekBar.getProgress());
                }
                // Set after the mode-specific branch, so the fragment sees the change flag in
                // every mode, including values outside 0 to 2 that write nothing.
                radioSettingsFragment.isDataChanged = true;

            }

            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Ids are plain positions, so with stable ids on, an id names a slot rather than a genre;
     * after a mode switch the same id can refer to a different genre.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Every header can expand or collapse, wherever the touch lands.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(HeaderViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return true;
    }


    /**
     * Header row holding the genre name, the two legend captions and the main-genre slider.
     */
    class HeaderViewHolder extends MyBaseViewHolder {

        private TextView tvHeaderName, tvLess, tvMore;
        private SmoothSeekBar smoothSeekBar;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvHeaderName = itemView.findViewById(R.id.tvHeaderName);
            tvLess = itemView.findViewById(R.id.tvLess);
            tvMore = itemView.findViewById(R.id.tvMore);
            smoothSeekBar = itemView.findViewById(R.id.sbMainGenres);
        }
    }

    /**
     * Child row holding the sub-genre name and its weight slider.
     */
    class ChildViewHolder extends MyBaseViewHolder {

        private TextView name;
        private SmoothSeekBar smoothSeekBar;

        public ChildViewHolder(View itemView) {
            super(itemView);
            smoothSeekBar = itemView.findViewById(R.id.sbSubGenre);
            name = itemView.findViewById(R.id.tvSubGenreName);
        }
    }

    /**
     * Base holder that keeps the per-row expand state object the expandable list library reads
     * through ExpandableItemViewHolder.
     */
    public static abstract class MyBaseViewHolder extends RecyclerView.ViewHolder implements ExpandableItemViewHolder {
        private final ExpandableItemState mExpandState = new ExpandableItemState();
        public FrameLayout mContainer;
        public TextView mTextView;

        public MyBaseViewHolder(View v) {
            super(v);
            mContainer = (FrameLayout) v.findViewById(R.id.container);
            mTextView = (TextView) v.findViewById(android.R.id.text1);
        }

        // The expand state flags are fixed at 4, whatever is passed in.
        @Override
        public void setExpandStateFlags(int flags) {
            mExpandState.setFlags(4);
        }

        @Override
        public ExpandableItemState getExpandState() {
            return mExpandState;
        }

        /**
         * Reports the fixed value 4 rather than reading mExpandState.
         */
        @Override
        public int getExpandStateFlags() {
            return 4;
        }
    }
}
