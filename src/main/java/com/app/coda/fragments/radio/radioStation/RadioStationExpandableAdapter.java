/*
 * Shows a map of radio station lists as an expandable RecyclerView with up to four sections. My
 * stations and community stations always come first, and genre and artist sections appear only
 * when their lists are non-empty. getGroupCount, getChildCount, onBindGroupViewHolder,
 * onBindChildViewHolder and getPosition each map a group index to a list in their own code, so all
 * five must make the same choice. Each child row is a swipe-reveal layout whose ViewBinderHelper
 * key is built by getPosition. A row flagged explore-more becomes an action row; any other row
 * shows a station with rename and delete actions behind the swipe. Taps go to OnRecyclerViewClick
 * with either a station or a screen code, and delete removes the station from the shared map list
 * before redrawing everything.
 */
package com.app.coda.fragments.radio.radioStation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.RadioStations;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.constants.Constants;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter class for display RadioStation list
 */
public class RadioStationExpandableAdapter extends AbstractExpandableItemAdapter<RadioStationExpandableAdapter.HeaderViewHolder, RadioStationExpandableAdapter.ChildViewHolder> {
    /**
     * Log tag used by the swipe listener that each ChildViewHolder installs.
     */
    private static final String TAG = "RadioStationAdapter";
     /**
      * Screen codes sent as the third argument of OnRecycleItemClick in place of a station, so the
      * listener can tell an action row from a station tap. The four values 1, 2, 3 and 4 are
      * distinct, and each is sent only by the explore-more row of its section.
      */
     public static Integer openCommunityScreen = 1;
     public static Integer openArtistScreen = 3;
     public static Integer openGENREScreen = 4;

    /**
     * Sent only by the Create New Station row in group 0. Unlike the other screen codes, it is
     * sent together with that row's real child position rather than 0.
     */
    public static Integer openCreateRadioStationScreen=2;
    //Click Listener
    private OnRecyclerViewClick onRecyclerViewClick;
    /**
     * Keeps the open, closed and locked swipe state for each string key from getPosition. A
     * recycled holder therefore takes the state of the row it now shows, not the row it showed
     * before.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    private MainActivity mainActivity;
    /**
     * Held by reference, not copied, so the delete handlers remove items from the caller's own
     * lists. Once the map is non-null, the genre and artist keys must map to non-null lists,
     * because getGroupCount reads their sizes without checks. Each list used by a visible group
     * must also be non-null.
     */
    private HashMap<String, ArrayList<RadioStations>> radioStationsHashMap = null;

    /**
     * Reassigned on every child bind to the list of the group being bound. The click listeners do
     * not read it; they look the station up in the map again when the tap happens.
     */
    ArrayList<RadioStations> tracks = null;

    /**
     * setHasStableIds tells RecyclerView to rely on the ids from getGroupId and getChildId.
     */
    public RadioStationExpandableAdapter(MainActivity mainActivity, HashMap<String, ArrayList<RadioStations>> radioStationsHashMap, OnRecyclerViewClick onRecyclerViewClick) {
        this.radioStationsHashMap = radioStationsHashMap;
        this.onRecyclerViewClick = onRecyclerViewClick;
        setHasStableIds(true);
        this.mainActivity = mainActivity;
    }

    @Override
    public int getGroupCount() {
        // Worked cases: a null map shows nothing. Genre size 5 with artist size 0 gives 3 groups,
        // and genre takes group 2. Genre 0 with artist 2 also gives 3 groups, and artist takes
        // group 2. Both non-empty gives 4 groups, and artist moves to group 3.
        if (radioStationsHashMap != null) {
            if (radioStationsHashMap.get(Constants.RadioStationGROUP.GENRE_STATIONS).size() > 0 && radioStationsHashMap.get(Constants.RadioStationGROUP.ARTIST_STATIONS).size() > 0) {
                return 4;
            } else if (radioStationsHashMap.get(Constants.RadioStationGROUP.GENRE_STATIONS).size() > 0 || radioStationsHashMap.get(Constants.RadioStationGROUP.ARTIST_STATIONS).size() > 0) {
                return 3;
            }else {
                // Groups 0 and 1 are counted even when their lists are empty; in that case they
                // show a header with no rows under it.
                return 2;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Groups 0 and 1 use fixed lists. Group 2 takes genre when that list is non-empty and
        // artist otherwise, which is the same order getGroupCount assumes.
        if (groupPosition == 0) {
            return radioStationsHashMap.get(Constants.RadioStationGROUP.MY_STATIONS).size();
        } else if (groupPosition == 1) {
            return radioStationsHashMap.get(Constants.RadioStationGROUP.COMMUNITY_STATIONS).size();
        } else if (groupPosition == 2) {
            if (radioStationsHashMap.get(Constants.RadioStationGROUP.GENRE_STATIONS).size() > 0) {
                return radioStationsHashMap.get(Constants.RadioStationGROUP.GENRE_STATIONS).size();
            } else if (radioStationsHashMap.get(Constants.RadioStationGROUP.ARTIST_STATIONS).size() > 0) {
                return radioStationsHashMap.get(Constants.RadioStationGROUP.ARTIST_STATIONS).size();
            }
        } else if (groupPosition == 3) {
            return radioStationsHashMap.get(Constants.RadioStationGROUP.ARTIST_STATIONS).size();
        }
        // Reached for group 2 when both genre and artist are empty, and for any index above 3;
        // such a group reports no children.
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, which drops the layout params of the XML root. Full-width,
        // wrap-content params are therefore set by hand so the header spans the list.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_header_radio_station, null);
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        HeaderViewHolder headerViewHolder = new HeaderViewHolder(v);
        return headerViewHolder;
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Here the parent is passed with attachToRoot false, so the XML params apply first. The
        // next line then replaces them with full-width, wrap-content params, the same as the
        // header.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_fragment_radio_station_layout, parent, false);
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ChildViewHolder viewHolder = new ChildViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindGroupViewHolder(HeaderViewHolder holder, int groupPosition, int viewType) {
        // The header title is the group key constant itself. For group 2 it uses the same
        // genre-then-artist choice as getChildCount, so the title matches the rows bound under it.
        if (groupPosition == 0) {
            holder.tvHeader.setText(Constants.RadioStationGROUP.MY_STATIONS);
        } else if (groupPosition == 1) {
            holder.tvHeader.setText(Constants.RadioStationGROUP.COMMUNITY_STATIONS);
        } else if (groupPosition == 2) {
            if (radioStationsHashMap.get(Constants.RadioStationGROUP.GENRE_STATIONS).size() > 0) {
                holder.tvHeader.setText(Constants.RadioStationGROUP.GENRE_STATIONS);
            } else if (radioStationsHashMap.get(Constants.RadioStationGROUP.ARTIST_STATIONS).size() > 0) {
                holder.tvHeader.setText(Constants.RadioStationGROUP.ARTIST_STATIONS);
            }
        } else if (groupPosition == 3) {
            holder.tvHeader.setText(Constants.RadioStationGROUP.ARTIST_STATIONS);
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(HeaderViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Returning false stops a tap on the header from expanding or collapsing its group.
        return false;
    }

    @Override
    public void onBindChildViewHolder(final ChildViewHolder holder, final int groupPosition, final int childPosition, int viewType) {
        // The swipe key is the row's number from getPosition, turned into a string. The row is
        // closed and then unlocked before binding, because a recycled holder may still be open, or
        // locked from an explore-more row it showed earlier.
        viewBinderHelper.bind(holder.swipeRevealLayout, "" + getPosition(groupPosition, childPosition));
        viewBinderHelper.setOpenOnlyOne(true);
        viewBinderHelper.closeLayout("" + getPosition(groupPosition, childPosition));
        viewBinderHelper.unlockSwipe("" + getPosition(groupPosition, childPosition));
        if (groupPosition == 0) {
            // Group 0 always binds from MY_STATIONS; childPosition must be below that list's size,
            // which getChildCount guarantees at bind time.
            tracks = radioStationsHashMap.get(Constants.RadioStationGROUP.MY_STATIONS);

            // An explore-more item is not shown as a station. It becomes an action row with fixed
            // text, a plus icon, no second line and a locked swipe, and a tap reports
            // openCreateRadioStationScreen.
            if (tracks.get(childPosition).isExploreMore()) {
                holder.tvTrackName.setText("Create New Station");
                holder.tvTrackName2.setVisibility(View.GONE);
                holder.ivTrackImage.setImageResource(R.drawable.plus);
                viewBinderHelper.lockSwipe("" + getPosition(groupPosition, childPosition));
                holder.container.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onRecyclerViewClick.OnRecycleItemClick(view, childPosition,openCreateRadioStationScreen);
                    }
                });
            } else {
                // The second line is shown only when it is non-null and non-empty. The else branch
                // must set it to GONE explicitly, or a recycled holder would keep a line from
                // another station.
                holder.tvTrackName.setText(tracks.get(childPosition).getRadioStationName());
                if (tracks.get(childPosition).getRadioStationNameLine2() != null && !tracks.get(childPosition).getRadioStationNameLine2().isEmpty()) {
                    holder.tvTrackName2.setVisibility(View.VISIBLE);
                    holder.tvTrackName2.setText(tracks.get(childPosition).getRadioStationNameLine2());
                } else {
                    holder.tvTrackName2.setVisibility(View.GONE);
                }
                // Glide loads the station image with the shared round-image options and a
                // crossfade. The request is tied to the image view's context, so it follows that
                // view's lifecycle.
                Glide.with(holder.ivTrackImage.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage()).load(tracks.get(childPosition).getRadioStationImage()).
                        transition(DrawableTransitionOptions.withCrossFade()).into(holder.ivTrackImage);

                // Stations of the user type get a visible rename action and a DELETE label. Any
                // other type hides rename and shows REMOVE on the same view. getRadioStationType
                // must be non-null, because equals is called on it.
                if (tracks.get(childPosition).getRadioStationType().equals(Constants.RadioStationType.USER_RADIO_STATION)) {
                    holder.tvRename.setVisibility(View.VISIBLE);
                    holder.tvDelete.setText("DELETE");
                } else {
                    holder.tvRename.setVisibility(View.GONE);
                    holder.tvDelete.setText("REMOVE");
                }

                // Each listener captures childPosition from this bind and reads the map when
                // tapped. Rename passes the current station to the listener, then animates the
                // swipe closed.
                holder.tvRename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRecyclerViewClick.OnRecycleItemClick(view, childPosition, radioStationsHashMap.get(Constants.RadioStationGROUP.MY_STATIONS).get(childPosition));
                        holder.swipeRevealLayout.close(true);
                    }
                });
                holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is called before remove, so it receives the station while
                        // it is still in the list. notifyDataSetChanged then rebinds every row,
                        // which rebuilds the captured positions and swipe keys. For example,
                        // deleting child 1 of three makes the old child 2 bind again as child 1.
                        onRecyclerViewClick.OnRecycleItemClick(view, childPosition, radioStationsHashMap.get(Constants.RadioStationGROUP.MY_STATIONS).get(childPosition));
                        radioStationsHashMap.get(Constants.RadioStationGROUP.MY_STATIONS).remove(childPosition);
                        notifyDataSetChanged();
                    }
                });

                // A tap on the row body passes the station itself. Unlike groups 1 to 3, this
                // group leaves the swipe state alone here.
                holder.container.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onRecyclerViewClick.OnRecycleItemClick(view, childPosition, radioStationsHashMap.get(Constants.RadioStationGROUP.MY_STATIONS).get(childPosition));
                    }
                });
            }
        } else if (groupPosition == 1) {
            // Same layout and actions as group 0, but over COMMUNITY_STATIONS.
            tracks = radioStationsHashMap.get(Constants.RadioStationGROUP.COMMUNITY_STATIONS);
            if (tracks.get(childPosition).isExploreMore()) {
                holder.tvTrackName.setText("Explore More Community Stations");
                holder.tvTrackName2.setVisibility(View.GONE);
                holder.ivTrackImage.setImageResource(R.drawable.plus);
                viewBinderHelper.lockSwipe("" + getPosition(groupPosition, childPosition));
                holder.container.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The community explore-more row reports openCommunityScreen with position
                        // 0, not its own child position.
                        onRecyclerViewClick.OnRecycleItemClick(view, 0, openCommunityScreen);
                    }
                });
            } else {
                holder.tvTrackName.setText(tracks.get(childPosition).getRadioStationName());
                if (tracks.get(childPosition).getRadioStationNameLine2() != null && !tracks.get(childPosition).getRadioStationNameLine2().isEmpty()) {
                    holder.tvTrackName2.setVisibility(View.VISIBLE);
                    holder.tvTrackName2.setText(tracks.get(childPosition).getRadioStationNameLine2());
                } else {
                    holder.tvTrackName2.setVisibility(View.GONE);
                }
                Glide.with(holder.ivTrackImage.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage()).load(tracks.get(childPosition).getRadioStationImage()).
                        transition(DrawableTransitionOptions.withCrossFade()).into(holder.ivTrackImage);

                if (tracks.get(childPosition).getRadioStationType().equals(Constants.RadioStationType.USER_RADIO_STATION)) {
                    holder.tvRename.setVisibility(View.VISIBLE);
                    holder.tvDelete.setText("DELETE");
                } else {
                    holder.tvRename.setVisibility(View.GONE);
                    holder.tvDelete.setText("REMOVE");
                }


                holder.tvRename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRecyclerViewClick.OnRecycleItemClick(view, childPosition, radioStationsHashMap.get(Constants.RadioStationGROUP.COMMUNITY_STATIONS).get(childPosition));
                        holder.swipeRevealLayout.close(true);
                    }
                });
                holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRecyclerViewClick.OnRecycleItemClick(view, childPosition, radioStationsHashMap.get(Constants.RadioStationGROUP.COMMUNITY_STATIONS).get(childPosition));
                        // The community list is also shared with the caller, so the station
                        // disappears from the caller's map as well. The full refresh that follows
                        // drops group 1 to zero rows if this was its last item.
                        radioStationsHashMap.get(Constants.RadioStationGROUP.COMMUNITY_STATIONS).remove(childPosition);
                        notifyDataSetChanged();
                    }
                });
                holder.container.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Compares against the community list as it stands when the click
                        // happens.
                        if(childPosition==radioStationsHashMap.get(Constants.RadioStationGROUP.COMMUNITY_STATIONS).size()) {
                            onRecyclerViewClick.OnRecycleItemClick(view, childPosition, openCommunityScreen);
                            holder.swipeRevealLayout.close(true);
                        }else{
                            // When childPosition is inside the list, the station at that index is
                            // passed and the swipe is closed with animation.
                            onRecyclerViewClick.OnRecycleItemClick(view, childPosition, radioStationsHashMap.get(Constants.RadioStationGROUP.COMMUNITY_STATIONS).get(childPosition));
                            holder.swipeRevealLayout.close(true);
                        }
                    }
                });
            }
        } else if (groupPosition == 2) {


            // Genre is checked before artist, in the same order as getChildCount and
            // onBindGroupViewHolder. If that order differed among them, rows would sit under the
            // wrong header or index past the end of a list.
            tracks = radioStationsHashMap.get(Constants.RadioStationGROUP.GENRE_STATIONS);
            if (tracks.size() > 0) {
                if (tracks.get(childPosition).isExploreMore()) {
                    holder.tvTrackName.setText("Explore More Genre Stations");
                    holder.tvTrackName2.setVisibility(View.GONE);
                    holder.ivTrackImage.setImageResource(R.drawable.plus);
                    viewBinderHelper.lockSwipe("" + getPosition(groupPosition, childPosition));
                    holder.container.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The genre explore-more row reports openGENREScreen with position 0.
                            onRecyclerViewClick.OnRecycleItemClick(view, 0, openGENREScreen);
                        }
                    });
                } else {
                    holder.tvTrackName.setText(tracks.get(childPosition).getRadioStationName());
                    if (tracks.get(childPosition).getRadioStationNameLine2() != null && !tracks.get(childPosition).getRadioStationNameLine2().isEmpty()) {
                        holder.tvTrackName2.setVisibility(View.VISIBLE);
                        holder.tvTrackName2.setText(tracks.get(childPosition).getRadioStationNameLine2());
                    } else {
                        holder.tvTrackName2.setVisibility(View.GONE);
                    }
                    Glide.with(holder.ivTrackImage.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage()).load(tracks.get(childPosition).getRadioStationImage()).
                            transition(DrawableTransitionOptions.withCrossFade()).into(holder.ivTrackImage);

                    if (tracks.get(childPosition).getRadioStationType().equals(Constants.RadioStationType.USER_RADIO_STATION)) {
                        holder.tvRename.setVisibility(View.VISIBLE);
                        holder.tvDelete.setText("DELETE");
                    } else {
                        holder.tvRename.setVisibility(View.GONE);
                        holder.tvDelete.setText("REMOVE");
                    }


                    holder.tvRename.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onRecyclerViewClick.OnRecycleItemClick(view, childPosition, radioStationsHashMap.get(Constants.RadioStationGROUP.GENRE_STATIONS).get(childPosition));
                            holder.swipeRevealLayout.close(true);
                        }
                    });
                    holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onRecyclerViewClick.OnRecycleItemClick(view, childPosition, radioStationsHashMap.get(Constants.RadioStationGROUP.GENRE_STATIONS).get(childPosition));
                            // Removing the last genre station means that on the rebind
                            // getGroupCount no longer counts genre. Artist stations, if any, then
                            // move from group 3 to group 2.
                            radioStationsHashMap.get(Constants.RadioStationGROUP.GENRE_STATIONS).remove(childPosition);
                            notifyDataSetChanged();
                        }
                    });
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onRecyclerViewClick.OnRecycleItemClick(view, childPosition, radioStationsHashMap.get(Constants.RadioStationGROUP.GENRE_STATIONS).get(childPosition));
                            holder.swipeRevealLayout.close(true);
                        }
                    });
                }
            } else if (radioStationsHashMap.get(Constants.RadioStationGROUP.ARTIST_STATIONS).size() > 0) {
                tracks = radioStationsHashMap.get(Constants.RadioStationGROUP.ARTIST_STATIONS);
                if (tracks.get(childPosition).isExploreMore()) {
                    holder.tvTrackName.setText("Explore More Artist Stations");
                    holder.tvTrackName2.setVisibility(View.GONE);
                    holder.ivTrackImage.setImageResource(R.drawable.plus);
                    viewBinderHelper.lockSwipe("" + getPosition(groupPosition, childPosition));
                    holder.container.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The artist explore-more row reports openArtistScreen with position
                            // 0, the same as in group 3.
                            onRecyclerViewClick.OnRecycleItemClick(view, 0, openArtistScreen);
                        }
                    });
                } else {
                    holder.tvTrackName.setText(tracks.get(childPosition).getRadioStationName());
                    if (tracks.get(childPosition).getRadioStationNameLine2() != null && !tracks.get(childPosition).getRadioStationNameLine2().isEmpty()) {
                        holder.tvTrackName2.setVisibility(View.VISIBLE);
                        holder.tvTrackName2.setText(tracks.get(childPosition).getRadioStationNameLine2());
                    } else {
                        holder.tvTrackName2.setVisibility(View.GONE);
                    }
                    Glide.with(holder.ivTrackImage.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage()).load(tracks.get(childPosition).getRadioStationImage()).
                            transition(DrawableTransitionOptions.withCrossFade()).into(holder.ivTrackImage);

                    if (tracks.get(childPosition).getRadioStationType().equals(Constants.RadioStationType.USER_RADIO_STATION)) {
                        holder.tvRename.setVisibility(View.VISIBLE);
                        holder.tvDelete.setText("DELETE");
                    } else {
                        holder.tvRename.setVisibility(View.GONE);
                        holder.tvDelete.setText("REMOVE");
                    }


                    holder.tvRename.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onRecyclerViewClick.OnRecycleItemClick(view, childPosition, radioStationsHashMap.get(Constants.RadioStationGROUP.ARTIST_STATIONS).get(childPosition));
                            holder.swipeRevealLayout.close(true);
                        }
                    });
                    holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onRecyclerViewClick.OnRecycleItemClick(view, childPosition, radioStationsHashMap.get(Constants.RadioStationGROUP.ARTIST_STATIONS).get(childPosition));
                            // Here the artist list is the only optional section. Emptying it
                            // brings the group count down to 2 on the next rebind.
                            radioStationsHashMap.get(Constants.RadioStationGROUP.ARTIST_STATIONS).remove(childPosition);
                            notifyDataSetChanged();
                        }
                    });
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onRecyclerViewClick.OnRecycleItemClick(view, childPosition, radioStationsHashMap.get(Constants.RadioStationGROUP.ARTIST_STATIONS).get(childPosition));
                            holder.swipeRevealLayout.close(true);
                        }
                    });
                }
            }
        } else if (groupPosition == 3) {
            // getGroupCount returns 4 only when both genre and artist are non-empty, so group 3
            // always binds artist stations.
            tracks = radioStationsHashMap.get(Constants.RadioStationGROUP.ARTIST_STATIONS);
            if (tracks.get(childPosition).isExploreMore()) {
                holder.tvTrackName.setText("Explore More Artist Stations");
                holder.tvTrackName2.setVisibility(View.GONE);
                holder.ivTrackImage.setImageResource(R.drawable.plus);
                viewBinderHelper.lockSwipe("" + getPosition(groupPosition, childPosition));
                holder.container.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onRecyclerViewClick.OnRecycleItemClick(view, 0, openArtistScreen);
                    }
                });
            } else {
                holder.tvTrackName.setText(tracks.get(childPosition).getRadioStationName());
                if (tracks.get(childPosition).getRadioStationNameLine2() != null && !tracks.get(childPosition).getRadioStationNameLine2().isEmpty()) {
                    holder.tvTrackName2.setVisibility(View.VISIBLE);
                    holder.tvTrackName2.setText(tracks.get(childPosition).getRadioStationNameLine2());
                } else {
                    holder.tvTrackName2.setVisibility(View.GONE);
                }
                Glide.with(holder.ivTrackImage.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage()).load(tracks.get(childPosition).getRadioStationImage()).
                        transition(DrawableTransitionOptions.withCrossFade()).into(holder.ivTrackImage);

                if (tracks.get(childPosition).getRadioStationType().equals(Constants.RadioStationType.USER_RADIO_STATION)) {
                    holder.tvRename.setVisibility(View.VISIBLE);

                    holder.tvDelete.setText("DELETE");
                } else {
                    holder.tvRename.setVisibility(View.GONE);
                    holder.tvDelete.setText("REMOVE");
                }

                holder.tvRename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        onRecyclerViewClick.OnRecycleItemClick(view, childPosition, radioStationsHashMap.get(Constants.RadioStationGROUP.ARTIST_STATIONS).get(childPosition));
                        holder.swipeRevealLayout.close(true);
                    }
                });
                holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRecyclerViewClick.OnRecycleItemClick(view, childPosition, radioStationsHashMap.get(Constants.RadioStationGROUP.ARTIST_STATIONS).get(childPosition));
                        // Removing the last artist station brings the group count from 4 back to 3
                        // on the rebind, because getGroupCount reads the list sizes each time.
                        radioStationsHashMap.get(Constants.RadioStationGROUP.ARTIST_STATIONS).remove(childPosition);
                        notifyDataSetChanged();
                    }
                });
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The station is read again from the map at tap time, and the swipe closes
                        // with animation afterwards.
                        onRecyclerViewClick.OnRecycleItemClick(view, childPosition, radioStationsHashMap.get(Constants.RadioStationGROUP.ARTIST_STATIONS).get(childPosition));
                        holder.swipeRevealLayout.close(true);
                    }
                });
            }
        }
        viewBinderHelper.setOpenOnlyOne(true);
    }

    /**
     * Holds only the title view, which onBindGroupViewHolder fills with the group's key constant.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvHeader = (TextView) itemView.findViewById(R.id.tvHeader);
        }
    }

    /**
     * A row with a swipe-reveal layout. The front container holds the image and up to two name
     * lines; the rename and delete actions sit behind it and show when the row is swiped.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTrackName;
        private TextView tvTrackName2;
        private ImageView ivTrackImage;
        private FrameLayout container;
        public FrameLayout mBehindViews;
        private SwipeRevealLayout swipeRevealLayout;
        private TextView tvRename, tvDelete;

        public ChildViewHolder(View v) {
            super(v);
            tvTrackName = (TextView) v.findViewById(R.id.ivRadioStationName);
            ivTrackImage = (ImageView) v.findViewById(R.id.ivRadioStationImage);
            tvTrackName2 = (TextView) v.findViewById(R.id.ivRadioStationName2);
            container = (FrameLayout) v.findViewById(R.id.container);
            swipeRevealLayout = (SwipeRevealLayout) v.findViewById(R.id.swipereviel);
            tvRename = (TextView) v.findViewById(R.id.tvRename);
            tvDelete = (TextView) v.findViewById(R.id.tvDelete);
            mBehindViews = (FrameLayout) v.findViewById(R.id.behind_views);

            // Swiping from the right edge reveals the actions behind the row. The listener only
            // logs open, close and slide events and changes no state.
            swipeRevealLayout.setDragEdge(SwipeRevealLayout.DRAG_EDGE_RIGHT);
            swipeRevealLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                @Override
                public void onClosed(SwipeRevealLayout view) {
                    AppLog.e(TAG, "CLOSED");
                }

                @Override
                public void onOpened(SwipeRevealLayout view) {
                    AppLog.e(TAG, "onOpened");
                }

                @Override
                public void onSlide(SwipeRevealLayout view, float slideOffset) {
                    AppLog.e(TAG, "onSlide");
                }
            });
        }
    }

    /**
     * Builds the number used as the row's swipe key by adding the sizes of earlier lists, fixed
     * offsets and the child index. With MY_STATIONS of size 3, COMMUNITY_STATIONS of size 2 and
     * GENRE_STATIONS of size 4: group 0 child 2 gives 0+2+1 = 3, and group 1 child 0 gives 3+0+0+1
     * = 4.
     */
    private int getPosition(int groupPosition, int childPosition) {
        if (groupPosition == 0) {
            return 0 + childPosition + 1;
        } else if (groupPosition == 1) {
            return radioStationsHashMap.get(Constants.RadioStationGROUP.MY_STATIONS).size() + 0 + childPosition + 1;
        } else if (groupPosition == 2) {
            // Continuing the example, group 2 child 0 gives 3+0+2+2+0+2 = 9. Group 2 always adds
            // the community size, whether it is showing genre or artist stations.
            return radioStationsHashMap.get(Constants.RadioStationGROUP.MY_STATIONS).size() + 0 + 2
                    + radioStationsHashMap.get(Constants.RadioStationGROUP.COMMUNITY_STATIONS).size() + childPosition + 2;
        } else if (groupPosition == 3) {
            // Group 3 also adds the genre size. With the sizes above, child 0 gives
            // 3+0+2+2+2+4+0+1 = 14 minus the unused zero terms, which is 3+2+2+4+1 = 12.
            return radioStationsHashMap.get(Constants.RadioStationGROUP.MY_STATIONS).size() + 0 + 2
                    + radioStationsHashMap.get(Constants.RadioStationGROUP.COMMUNITY_STATIONS).size() + 2
                    + radioStationsHashMap.get(Constants.RadioStationGROUP.GENRE_STATIONS).size() + childPosition + 1;
        } else {
            // Any group index outside 0 to 3 gets the key 0.
            return 0;
        }
    }
}
