/*
 * Login-flow screen where the user names up to three favourite artists by typing into three
 * autocomplete fields, one per slot. A slot searches the server when its IME search action fires,
 * or when it loses focus while holding text and no pick. The results fill that slot's dropdown,
 * and choosing one saves the artist as a favourite on the server and swaps the field for a label
 * with a clear button. Each slot keeps its own result list, adapter and selected artist, and the
 * clear buttons in onClick reset all three. The skip button calls getRampOn, which only acts once
 * all three slots have a pick and then moves to the second selection step. The screen also opens
 * genre browsing or a third-party sign-up popup, and passes an Apple Music token from
 * onActivityResult to the host activity.
 */
package com.app.coda.fragments.login.artistSelect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.app.coda.LoginActivity;
import com.app.coda.Models.LibraryUserTopArtist;
import com.app.coda.Models.UserProfile;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.FragmentUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.KeyboardUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseActivity;
import com.app.coda.baseclasses.BaseFragment;
import com.app.coda.constants.Constants;
import com.app.coda.customui.VideoPreviewDialog;
import com.app.coda.fragments.login.genreselect.FavoriteGenreFragment;
import com.app.coda.interfaces.UserService;
import com.apple.android.sdk.authentication.AuthenticationFactory;
import com.apple.android.sdk.authentication.AuthenticationManager;
import com.apple.android.sdk.authentication.TokenResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Needs a host that is both a BaseActivity and a LoginActivity, because onAttach casts the same
 * context to both and later code calls methods on each.
 */
public class LoginSelectArtistManually  extends BaseFragment implements View.OnClickListener {

    private TextView btnSkip;
    private AppCompatAutoCompleteTextView autoCompleteTextView1, autoCompleteTextView2, autoCompleteTextView3;
    /**
     * The first list holds the parsed ramp-on response; the numbered lists hold the latest search
     * results for slots 1 to 3, and item clicks read from them by dropdown position.
     */
    private ArrayList<LibraryUserTopArtist> libraryUserTopArtists,libraryUserTopArtists1,libraryUserTopArtists2,libraryUserTopArtists3;
    /**
     * A null selection means the slot has no pick yet; this gates the search on focus loss and the
     * all-three check in getRampOn.
     */
    private LibraryUserTopArtist selectedLibraryUserTopArtist1;
    private LibraryUserTopArtist selectedLibraryUserTopArtist2;
    private LibraryUserTopArtist selectedLibraryUserTopArtist3;
    private BaseActivity baseActivity;
    private LoginActivity loginActivity;
   /**
    * One adapter per slot, rebuilt on every successful search from that slot's fresh result list.
    */
   private CustomListAdapter customListAdapter1,customListAdapter2,customListAdapter3;
    /**
     * Per slot, the layout holding the chosen-artist label and its clear button; it replaces the
     * autocomplete field once a pick is made.
     */
    private LinearLayout llAutoCompletSelect11, llAutoCompletSelect2, llAutoCompletSelect3;
    private TextView tvSelect1, tvSelect2, tvSelect3;
    private ImageButton iv1, iv2, iv3;
    private LinearLayout llBrowsePopularArtist, llSocialLogin;

    public LoginSelectArtistManually() {
    }
    /**
     * Arguments are attached only when a non-null bundle is given, so getArguments() stays null
     * otherwise.
     */
    public static LoginSelectArtistManually newInstance(Bundle arg) {
        LoginSelectArtistManually loginSelectArtistManually = new LoginSelectArtistManually();
        if (arg != null) {
            loginSelectArtistManually.setArguments(arg);
        }
        return loginSelectArtistManually;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (authenticationManager == null) {
            authenticationManager = AuthenticationFactory.createAuthenticationManager(getActivity());
        }
        baseActivity = (BaseActivity) context;
        loginActivity = (LoginActivity) context;

    }

    private void login() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the screen, may show the welcome video dialog, and logs the screen view with an
        // empty parameter map.
        View view = inflater.inflate(R.layout.fragment_loginwith_thirdparty_new_flow, null);
        initView(view);
        HashMap<String, String> params = new HashMap<String, String>();
        // The welcome video appears only while the stored flag says it hasn't been shown and a
        // profile is saved; with no profile, nothing is shown.
        if (!PreferenceUtils.isAlredyShowWelcomeOnBoard(baseActivity)) {
            UserProfile userProfile = PreferenceUtils.getCodaProfile(getActivity());
            if (userProfile != null) {
                new VideoPreviewDialog(baseActivity, userProfile.getOnBoardVideoWelcome(), Constants.PrefrenceConstants.ONBOARDVIDEOWELCOME).show();
            }
        }
        FirebaseAnalytics.firebaseAnalitics(loginActivity.mFirebaseAnalytics, loginActivity, "importArtistsScreen", params);

        return view;
    }

    /**
     * Finds every view, registers this fragment as click listener for the clear buttons, skip,
     * browse and social-login rows, and wires the focus and editor listeners that start each
     * slot's search.
     */
    private void initView(View view) {
        if (authenticationManager == null) {
            authenticationManager = AuthenticationFactory.createAuthenticationManager(getActivity());
        }
        this.llSocialLogin = view.findViewById(R.id.llSocialLogin);
        this.llBrowsePopularArtist = view.findViewById(R.id.llBrowsePopularArtist);
        autoCompleteTextView1 = view.findViewById(R.id.autoCompleteTextView1);
        autoCompleteTextView1.setDropDownBackgroundResource(R.color.bg_color_one_nine);
        tvSelect1 = view.findViewById(R.id.tvSelected1);
        llAutoCompletSelect11 = view.findViewById(R.id.llAutoCompletSelect11);
        iv1 = view.findViewById(R.id.iv1);
        iv1.setOnClickListener(this);
        autoCompleteTextView2 = view.findViewById(R.id.autoCompleteTextView2);
        autoCompleteTextView2.setDropDownBackgroundResource(R.color.bg_color_one_nine);
        iv2 = view.findViewById(R.id.iv2);
        llAutoCompletSelect2 = view.findViewById(R.id.llAutoCompletSelect2);
        tvSelect2 = view.findViewById(R.id.tvSelected2);
        iv2.setOnClickListener(this);
        autoCompleteTextView3 = view.findViewById(R.id.autoCompleteTextView3);
        autoCompleteTextView3.setDropDownBackgroundResource(R.color.bg_color_one_nine);
        iv3 = view.findViewById(R.id.iv3);
        llAutoCompletSelect3 = view.findViewById(R.id.llAutoCompletSelect3);
        tvSelect3 = view.findViewById(R.id.tvSelected3);
        iv3.setOnClickListener(this);
        // Tapping this area clears focus from whichever field has it, which fires that field's
        // focus listener and so may start a search.
        view.findViewById(R.id.llClickME).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notiFy();
            }
        });

        // Hiding the soft keyboard also clears field focus. Example: the user types "Adele" into
        // field 2 and closes the keyboard; field 2 loses focus, selectedLibraryUserTopArtist2 is
        // null, so justSearch2 runs.
        KeyboardUtils.addKeyboardToggleListener(loginActivity, new KeyboardUtils.SoftKeyboardToggleListener() {

            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if (!isVisible) {
                    notiFy();
                }
                Log.d("keyboard", "keyboard visible: " + isVisible);
            }
        });

        llBrowsePopularArtist.setOnClickListener(this);
        llSocialLogin.setOnClickListener(this);
        btnSkip = view.findViewById(R.id.btnSkip);
        btnSkip.setOnClickListener(this);
        // On focus loss, search only when there is text and no artist chosen yet; an empty field
        // or an existing pick leaves the slot unchanged.
        autoCompleteTextView1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if (!autoCompleteTextView1.getText().toString().isEmpty()) {
                        if (selectedLibraryUserTopArtist1==null){
                            justSearch();
                        }
                    }
                }
            }
        });
        autoCompleteTextView2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if (!autoCompleteTextView2.getText().toString().isEmpty()) {
                        if (selectedLibraryUserTopArtist2 == null) {
                            justSearch2();
                        }
                    }
                }
            }
        });
        autoCompleteTextView3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if (!autoCompleteTextView3.getText().toString().isEmpty()) {
                        if (selectedLibraryUserTopArtist3 == null) {
                            justSearch3();
                        }
                    }
                }
            }
        });
        // Returning false leaves the editor action to the default handling after the search has
        // been started.
        autoCompleteTextView1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    justSearch();
                }
                return false;
            }
        });

        autoCompleteTextView2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    justSearch2();
                }
                return false;
            }
        });
        autoCompleteTextView3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    justSearch3();

                }
                return false;
            }
        });
    }

    /**
     * Searches slot 1. Blank or whitespace-only input shows an alert and makes no request.
     * Otherwise it sends justArtist=1 and the trimmed text, passing the stored user id as both
     * path arguments, and shows progress until either callback dismisses it.
     */
    private void justSearch() {
        CommonUtils.hideKeyboard(loginActivity, autoCompleteTextView1);
        if (autoCompleteTextView1.getText().toString().trim().isEmpty()) {
            UserMessageUtils.showAlertDialog(baseActivity, "Please enter artist name", "");
        } else {
            boolean checkingActivity = baseActivity instanceof LoginActivity;
            loginActivity.showProgress();
            UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(getActivity()).create(UserService.class);
            Map<String, String> params = new HashMap<String, String>();
            params.put("justArtist", "1");
            params.put("q", autoCompleteTextView1.getText().toString().trim());
            UserProfile userProfile = PreferenceUtils.getCodaProfile(baseActivity);
            // Both callbacks run later on the main thread; an unsuccessful response only dismisses
            // progress and leaves the old dropdown in place.
            userService.search(userProfile.getUserId(), userProfile.getUserId(), params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    loginActivity.dismissProgress();
                    if (response.isSuccessful()) {
                        CommonUtils.hideKeyboard(baseActivity, autoCompleteTextView1);
                        try {
                            // Parsing the body as a JSON object first means a non-object body
                            // throws JSONException, and that skips building the list and the
                            // dropdown.
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A new list per response keeps the click indices tied to the results
                            // now on screen; the reference kept by an older adapter is not
                            // affected.
                            libraryUserTopArtists1 = new ArrayList<>();
                            JSonParsingUtils.parseUserTopArtist(response.body(), libraryUserTopArtists1);
                            if (libraryUserTopArtists1 != null) {
                                try {
                                    customListAdapter1 = new CustomListAdapter(getActivity(), R.layout.raw_recammanded, libraryUserTopArtists1);
                                    autoCompleteTextView1.setAdapter(customListAdapter1);
                                    autoCompleteTextView1.showDropDown();
                                    // Clicking position i records libraryUserTopArtists1.get(i) as
                                    // the pick, saves it as a favourite, hides the field and shows
                                    // its name in the label. The field text is also set so that a
                                    // later clear can empty it.
                                    autoCompleteTextView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            selectedLibraryUserTopArtist1 = libraryUserTopArtists1.get(i);
                                            FirebaseAnalytics.firebaseAnalitics(baseActivity.mFirebaseAnalytics, baseActivity, "rampOnArtist1Selected", null);
                                            submitFavourite(selectedLibraryUserTopArtist1);
                                            autoCompleteTextView1.setVisibility(View.GONE);
                                            llAutoCompletSelect11.setVisibility(View.VISIBLE);
                                            tvSelect1.setText(libraryUserTopArtists1.get(i).getArtistName());
                                            autoCompleteTextView1.setText(libraryUserTopArtists1.get(i).getArtistName());
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loginActivity.dismissProgress();
                    CommonUtils.hideKeyboard(baseActivity, autoCompleteTextView1);

                }
            });
        }
    }

    /**
     * Requests related artists for the three picks and, on success, saves the raw response JSON to
     * preferences, parses it into libraryUserTopArtists and replaces the login container with the
     * second selection step. If any slot is still null the method does nothing, with no message.
     */
    private void getRampOn() {
        if (selectedLibraryUserTopArtist1 != null && selectedLibraryUserTopArtist2 != null && selectedLibraryUserTopArtist3 != null) {
            boolean checkingActivity = baseActivity instanceof LoginActivity;
            loginActivity.showProgress();
            UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(getActivity()).create(UserService.class);
            Map<String, String> params = new HashMap<String, String>();
            params.put("artistId1", selectedLibraryUserTopArtist1.getArtistId());
            params.put("artistId2", selectedLibraryUserTopArtist2.getArtistId());
            params.put("artistId3", selectedLibraryUserTopArtist3.getArtistId());
            UserProfile userProfile = PreferenceUtils.getCodaProfile(baseActivity);
            if (loginActivity!=null)
            loginActivity.showProgress();;
            // The callbacks check loginActivity for null before touching progress; an unsuccessful
            // response only dismisses progress and the user stays on this screen.
            userService.getRelatedArtistsRampOn(PreferenceUtils.getCodaProfile(baseActivity).getUserId(), PreferenceUtils.getCodaProfile(baseActivity).getUserId(), params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Log.e("TAG", "");
                    if (loginActivity!=null)
                        loginActivity.dismissProgress();
                    if (response.isSuccessful()) {
                        FirebaseAnalytics.firebaseAnalitics(baseActivity.mFirebaseAnalytics, baseActivity, "RampOnCompleted", null);
                        libraryUserTopArtists = new ArrayList<>();
                        PreferenceUtils.saveLibraryTopArtistJSOn(loginActivity, response.body());
                        // Parsing happens after the raw body is stored, so the saved JSON is the
                        // unparsed server text even if parsing yields nothing.
                        JSonParsingUtils.parseUserTopArtist(response.body(), libraryUserTopArtists);
                        FragmentUtils.replaceFragment(baseActivity, R.id.frmLogin, ArtistSelectSecondStepFragment.newInstance(null), Constants.FragmentTAG.FAVORITEGENREFRAGMENT, false);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    Log.e("TAG", "");
                    if (loginActivity!=null)
                        loginActivity.dismissProgress();

                }
            });
        }
    }

    /**
     * Same search flow as justSearch, for slot 2; it builds the adapter with the host activity as
     * context and sets the click listener before attaching the adapter.
     */
    private void justSearch2() {
        CommonUtils.hideKeyboard(loginActivity, autoCompleteTextView2);
        if (autoCompleteTextView2.getText().toString().trim().isEmpty()) {
            UserMessageUtils.showAlertDialog(baseActivity, "Please enter artist name", "");
        } else {
            boolean checkingActivity = baseActivity instanceof LoginActivity;
            loginActivity.showProgress();
            UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(getActivity()).create(UserService.class);
            Map<String, String> params = new HashMap<String, String>();
            params.put("justArtist", "1");
            params.put("q", autoCompleteTextView2.getText().toString().trim());
            UserProfile userProfile = PreferenceUtils.getCodaProfile(baseActivity);
            userService.search(userProfile.getUserId(), userProfile.getUserId(), params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    loginActivity.dismissProgress();
                    if (response.isSuccessful()) {
                        CommonUtils.hideKeyboard(baseActivity, autoCompleteTextView2);
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            libraryUserTopArtists2 = new ArrayList<>();
                            JSonParsingUtils.parseUserTopArtist(response.body(), libraryUserTopArtists2);
                            if (libraryUserTopArtists2 != null) {
                                customListAdapter2 = new CustomListAdapter(loginActivity, R.layout.raw_recammanded, libraryUserTopArtists2);
                                autoCompleteTextView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        selectedLibraryUserTopArtist2 = libraryUserTopArtists2.get(i);
                                        FirebaseAnalytics.firebaseAnalitics(baseActivity.mFirebaseAnalytics, baseActivity, "rampOnArtist2Selected", null);
                                        submitFavourite(selectedLibraryUserTopArtist2);
                                        autoCompleteTextView2.setVisibility(View.GONE);
                                        llAutoCompletSelect2.setVisibility(View.VISIBLE);
                                        tvSelect2.setText(libraryUserTopArtists2.get(i).getArtistName());
                                        autoCompleteTextView2.setText(libraryUserTopArtists2.get(i).getArtistName());
                                    }
                                });
                                autoCompleteTextView2.setAdapter(customListAdapter2);
                                autoCompleteTextView2.showDropDown();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loginActivity.dismissProgress();
                    CommonUtils.hideKeyboard(baseActivity, autoCompleteTextView2);
                }
            });
        }
    }

    /**
     * Same search flow as justSearch, for slot 3; on click it fills the field text before the
     * label, which has no effect on the result.
     */
    private void justSearch3() {
        CommonUtils.hideKeyboard(loginActivity, autoCompleteTextView3);
        if (autoCompleteTextView3.getText().toString().trim().isEmpty()) {
            UserMessageUtils.showAlertDialog(baseActivity, "Please enter artist name", "");
        } else {
            boolean checkingActivity = baseActivity instanceof LoginActivity;
            loginActivity.showProgress();
            UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(getActivity()).create(UserService.class);
            Map<String, String> params = new HashMap<String, String>();
            params.put("justArtist", "1");
            params.put("q", autoCompleteTextView3.getText().toString().trim());
            UserProfile userProfile = PreferenceUtils.getCodaProfile(baseActivity);
            userService.search(userProfile.getUserId(), userProfile.getUserId(), params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    loginActivity.dismissProgress();
                    if (response.isSuccessful()) {
                        CommonUtils.hideKeyboard(baseActivity, autoCompleteTextView3);
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            libraryUserTopArtists3 = new ArrayList<>();
                            JSonParsingUtils.parseUserTopArtist(response.body(), libraryUserTopArtists3);
                            if (libraryUserTopArtists3 != null) {
                                customListAdapter3 = new CustomListAdapter(getActivity(), R.layout.raw_recammanded, libraryUserTopArtists3);
                                // The click handler reads position i from libraryUserTopArtists3,
                                // the same list the adapter was built on, and then saves that
                                // artist as a favourite.
                                autoCompleteTextView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        selectedLibraryUserTopArtist3 = libraryUserTopArtists3.get(i);
                                        FirebaseAnalytics.firebaseAnalitics(baseActivity.mFirebaseAnalytics, baseActivity, "rampOnArtist3Selected", null);
                                        submitFavourite(selectedLibraryUserTopArtist3);
                                        autoCompleteTextView3.setVisibility(View.GONE);
                                        llAutoCompletSelect3.setVisibility(View.VISIBLE);
                                        autoCompleteTextView3.setText(libraryUserTopArtists3.get(i).getArtistName());
                                        tvSelect3.setText(libraryUserTopArtists3.get(i).getArtistName());
                                    }
                                });
                                autoCompleteTextView3.setAdapter(customListAdapter3);
                                autoCompleteTextView3.showDropDown();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loginActivity.dismissProgress();
                    CommonUtils.hideKeyboard(baseActivity, autoCompleteTextView3);
                }
            });
        }
    }




    @Override
    public void onClick(View view) {
        Map<String, String> params = new HashMap<String, String>();

        switch (view.getId()) {
            case R.id.btnSkip:
                // Clearing focus from field 3 fires its focus listener, which may start an
                // asynchronous search. getRampOn runs right after and checks the selections at
                // once, so a pick from that search only counts on a later tap.
                if (autoCompleteTextView3.hasFocus()) {
                    autoCompleteTextView3.clearFocus();
                }
                FirebaseAnalytics.firebaseAnalitics(baseActivity.mFirebaseAnalytics, baseActivity, "manualSelectFavArtists", null);
                getRampOn();
                break;


            // Resets slot 1 to empty: shows the input again, drops the pick, empties the result
            // list and notifies the adapter built on it, then focuses the field. With empty text,
            // a later loss of focus does not search.
            case R.id.iv1:
                llAutoCompletSelect11.setVisibility(View.GONE);
                autoCompleteTextView1.setText("");
                autoCompleteTextView1.setVisibility(View.VISIBLE);
                selectedLibraryUserTopArtist1 = null;
                if (libraryUserTopArtists1 != null && libraryUserTopArtists1.size() > 0) {
                    libraryUserTopArtists1.clear();
                }
                if (customListAdapter1 != null) {
                    customListAdapter1.notifyDataSetChanged();
                }
                autoCompleteTextView1.requestFocus();
                break;

            case R.id.iv2:
                llAutoCompletSelect2.setVisibility(View.GONE);
                autoCompleteTextView2.setText("");
                autoCompleteTextView2.setVisibility(View.VISIBLE);
                selectedLibraryUserTopArtist2 = null;
                if (libraryUserTopArtists2 != null && libraryUserTopArtists2.size() > 0) {
                    libraryUserTopArtists2.clear();
                }
                if (customListAdapter2 != null) {
                    customListAdapter2.notifyDataSetChanged();
                }
                autoCompleteTextView2.requestFocus();
                break;

            case R.id.iv3:
                llAutoCompletSelect3.setVisibility(View.GONE);
                autoCompleteTextView3.setText("");
                autoCompleteTextView3.setVisibility(View.VISIBLE);
                selectedLibraryUserTopArtist3 = null;
                if (libraryUserTopArtists3 != null && libraryUserTopArtists3.size() > 0) {
                    libraryUserTopArtists3.clear();
                }
                if (customListAdapter3 != null) {
                    customListAdapter3.notifyDataSetChanged();
                }
                autoCompleteTextView3.requestFocus();
                break;
            // Logs the tap and shows the third-party sign-up popup using the activity's fragment
            // manager.
            case R.id.llSocialLogin:
                FirebaseAnalytics.firebaseAnalitics(loginActivity.mFirebaseAnalytics, loginActivity, "rampOnAppleSpotifyLinkTapped", null);
                ThirdPartySignUpPopup signUpPopup = ThirdPartySignUpPopup.newInstance(null);
                signUpPopup.show(baseActivity.getSupportFragmentManager(), "ThirdPartySignUpPopup");
                break;
            // Replaces the login container with genre selection; the false argument is passed on
            // to FragmentUtils unchanged.
            case R.id.llBrowsePopularArtist:
                FragmentUtils.replaceFragment(baseActivity, R.id.frmLogin, FavoriteGenreFragment.newInstance(null), Constants.FragmentTAG.FAVORITEGENREFRAGMENT, false);
                break;
            default:
                break;
        }
    }

    /**
     * Marks the artist as a favourite with isFavorite=1, stars=5 and fromSetupScreen=1. Both
     * callbacks ignore the outcome, so the on-screen pick stays even if the request fails.
     */
    private void submitFavourite(LibraryUserTopArtist item) {
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(getActivity()).create(UserService.class);
        Map<String, String> params = new HashMap<String, String>();
        params.put("artistId", item.getArtistId());
        params.put("fromSetupScreen", "1");
        params.put("stars", "5");
        params.put("isFavorite", "1");
        // The stored profile is read twice for the user id; the call throws if no profile is
        // saved.
        userService.manageTopArtists(PreferenceUtils.getCodaProfile(loginActivity).getUserId(), PreferenceUtils.getCodaProfile(loginActivity).getUserId(), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Request code that onActivityResult matches to tell the Apple Music sign-in result apart from
     * other activity results.
     */
    private static final int REQUESTCODE_APPLEMUSIC_AUTH = 3456;
    private AuthenticationManager authenticationManager;

    /**
     * Shows progress, builds the Apple Music sign-in intent with the developer token from
     * resources and a visible start-screen message, and starts it for a result under
     * REQUESTCODE_APPLEMUSIC_AUTH.
     */
    private void connectToAppleMusic() {
        loginActivity.showProgress();
        Intent intent = authenticationManager.createIntentBuilder(getString(R.string.developer_token))
                .setHideStartScreen(false)
                .setStartScreenMessage("Coda needs to access your apple music so we can import your favorite here")
                .setContextId("YOUR_CONTEXT_ID")
                .build();

        startActivityForResult(intent, REQUESTCODE_APPLEMUSIC_AUTH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUESTCODE_APPLEMUSIC_AUTH) {
            TokenResult tokenResult = authenticationManager.handleTokenResult(data);
            if (!tokenResult.isError()) {
                String token = tokenResult.getMusicUserToken();
                // On success the music user token goes to the host activity's loginWithApple, with
                // true as its second argument.
                loginActivity.loginWithApple(token, true);
            } else {
                // On failure it logs a failedToAuthorize event tagged importType=apple, shows the
                // error text in a toast and writes debug logs.
                HashMap<String, String> map = new HashMap<>();
                map.put("importType", "apple");
                FirebaseAnalytics.firebaseAnalitics(loginActivity.mFirebaseAnalytics, loginActivity, "failedToAuthorize", map);

                tokenResult.getError();
                Toast.makeText(baseActivity, tokenResult.getError().toString(), Toast.LENGTH_SHORT).show();

                Log.d("token error", "error" + tokenResult.getError());
                Log.d("token error", "iserror" + tokenResult.isError());
                Log.d("token error", "iserror" + (tokenResult.getMusicUserToken() != null));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autoCompleteTextView1 != null) {
            autoCompleteTextView1.dismissDropDown();
        }
        if (autoCompleteTextView2 != null) {

            autoCompleteTextView2.dismissDropDown();
        }
        if (autoCompleteTextView3 != null) {

            autoCompleteTextView3.dismissDropDown();
        }
    }
    /**
     * Clears focus from any focused field. Each clear fires that field's focus listener, which
     * searches if text is present and no pick is recorded, so this also serves as an implicit
     * submit.
     */
    public void notiFy() {
        if (autoCompleteTextView1.isFocused()) {
            autoCompleteTextView1.clearFocus();
        }
        if (autoCompleteTextView2.isFocused()) {
            autoCompleteTextView2.clearFocus();
        }
        if (autoCompleteTextView3.isFocused()) {
            autoCompleteTextView3.clearFocus();
        }
    }
}
